/*
 * Loads one coupon's details, shows them, and moves a single status button through its states: get
 * the coupon, use it, finish using it, or disabled. onResume fires the detail request, and
 * onDataLoaded fills the views and picks the button state from the login state and the coupon's
 * taken, used and exchanging flags. The take and exchange results come back through onStatusLoaded
 * and onExchangeLoaded, which change the button again and may start the count-down. Coupons whose
 * shop id is non-zero are handed off to a separate shop app, whose package name is built from that
 * id.
 */
package app.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponStatus;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponDetailFragment extends CouponDetailBaseFragment {

    /**
     * Launches the shop app with the shop-using action flag set; it goes through launchShopApp, so
     * it needs couponItem to be loaded.
     */
    static void openShopUsing(CouponDetailFragment fragment) {
        fragment.launchShopApp("com.torlanix.coupon.shopUsing", true, true);
    }

    /**
     * Delegates to buildShopPackageName, so the result depends only on the item's shop id.
     */
    static String shopPackageNameOf(CouponDetailFragment fragment, PhpCouponItem item) {
        return buildShopPackageName(item);
    }

    /**
     * A logged-in user sends the take request (operation 1505) right away. Otherwise the user is
     * routed to a new instance of this fragment with the mall-taking flag set, which sends that
     * request itself in onDataLoaded.
     */
    static void takeCoupon(CouponDetailFragment fragment) {
        if (fragment.isLoggedIn()) {
            // tabIndex holds the coupon id that initData read from the arguments, not a tab
            // position.
            int couponId = fragment.tabIndex;
            Request request = new Request(1505);
            request.put("com.torlanix.data.operation.coupon.take.couponId", String.valueOf(couponId));
            request.setMemoryCacheEnabled(true);
            fragment.fireRequest(request);
            return;
        }

        // Uses the same argument key as newInstance, so the routed fragment's initData finds the
        // coupon id.
        Bundle b = new Bundle();
        b.putInt("com.torlanix.coupon.couponId", fragment.tabIndex);
        b.putBoolean("com.torlanix.coupon.mallTaking", true);
        UrlRouter.openContentFragment(fragment.getActivity(), CouponDetailFragment.class.getName(), b, false, 0);
    }

    /**
     * Keeps the dialog in exchangeDialog so setupView can cancel it later.
     */
    static void showExchangeDialog(CouponDetailFragment fragment) {
        fragment.exchangeDialog = fragment.createDialog(R.string.coupon_exchange_dialog_title, R.string.coupon_exchange_dialog_desc, fragment.confirmTakeListener, fragment.exchangeListener);
        fragment.exchangeDialog.show();
    }

    static void openShopTaking(CouponDetailFragment fragment) {
        fragment.launchShopApp("com.torlanix.coupon.shopTaking", true, true);
    }

    @Override
    protected final void setupView() {
        // Dialog ok
        this.okDialog = this.createDialog(R.string.coupon_exchange_dialog_ok_title, R.string.coupon_exchange_dialog_ok_desc, null, this.okListener);
        this.okDialog.show();

        // dismiss dialogs if necessary
        if (this.confirmDialog != null)
            this.confirmDialog.cancel();

        // exchangeDialog stays null until showExchangeDialog has run, so the check is needed on a
        // first exchange without it.
        if (this.exchangeDialog != null)
            this.exchangeDialog.cancel();
    }

    @Override
    protected final boolean handleExchange() {
        // Show dialog: 確認要兌換此優惠卷?
        this.confirmDialog = this.createDialog(R.string.coupon_exchange_confirm_dialog_title, R.string.coupon_exchange_confirm_dialog_desc, this.confirmTakeListener, this.confirmCancelListener);
        this.confirmDialog.show();

        // Reports whether the confirm dialog actually reached the screen after show().
        return this.confirmDialog.isShowing();
    }

    /**
     * Package-visible because the static showExchangeDialog helper assigns it.
     */
    Dialog exchangeDialog;

    @Override
    protected final void onExchangeLoaded(Bundle resultData) {
        PhpCouponStatus result = resultData.getParcelable("com.torlanix.extra.php.coupon.use");
        // A null result or any status other than "success" falls through to the error branch.
        if (result != null && StringUtils.isEqual(result.status, "success")) {
            if (this.couponItem != null && this.couponItem.coupon != null) {
                this.couponItem.coupon.user_usage_status = true;
            }
            
            // An empty code keeps the code text already on screen.
            if (!result.code.isEmpty()){
                this.couponCode.setText(this.getString(R.string.coupon_code) + result.code);
            }

            // Exchanging
            this.setExchanging(true);
            // Show Count-Down View
            this.countDownView.setVisibility(View.VISIBLE);

            // Set status to：使用結束
            this.statusButton.getBackground().setLevel(2);
            // Level 2 with the finish label is the same state onDataLoaded restores while
            // exchanging is true.
            this.statusButton.setText(R.string.btn_label_couponfinish);
            // Set Listener
            this.statusButton.setOnClickListener(this.finishListener);
            this.statusButton.setEnabled(true);

            // The communicator is set before startCountDown so the count-down can report back to
            // this fragment.
            this.countDown.setUICommunicator(this);

            this.countDown.startCountDown();
            this.setCountingDown(true);
        } else {
            // If there is no result, the error dialog gets a null message.
            String errorMessage = result != null ? result.msg : null;
            new AnnouncementOperation.ErrorDialogBuilder(this.getActivity()).setTitleRes(R.string.dialog_error_title).setMessage(errorMessage).show3();
        }
    }

    @Override
    protected final void onStatusLoaded(Bundle resultData) {
        PhpCouponStatus result = resultData.getParcelable("com.torlanix.extra.php.coupon.take");
        if (result != null && StringUtils.isEqual(result.status, "success")) {
            // A zero shop id means the coupon is taken and used inside this app, so no shop app is
            // involved.
            if (UiUtils.isZeroValue(this.couponItem.shop.id)) {
                if (this.couponItem != null && this.couponItem.coupon != null) {
                    this.couponItem.coupon.user_take_status = true;
                }

                // Set button exchange
                this.statusButton.getBackground().setLevel(1);
                this.statusButton.setText(R.string.btn_label_usecoupon);
                this.statusButton.setEnabled(true);
                this.statusButton.setOnClickListener(this.useCouponListener);
                UiUtils.showToast(this.activity, this.getString(R.string.coupon_receive_success));
                return;
            }

            // Checking installation first matters because launchShopApp uses the launch intent
            // without a null check.
            if (this.isShopAppInstalled()) {
                this.launchShopApp("com.torlanix.coupon.shopTaking", true, true);
            } else {
                this.showInstallShopAppDialog();
            }
        } else {
            String errorMessage = result != null ? result.msg : null;
            new AnnouncementOperation.ErrorDialogBuilder(this.getActivity()).setTitleRes(R.string.dialog_error_title).setMessage(errorMessage).show3();
        }
    }

    @Override
    protected final void onDataLoaded(Bundle resultData) {
        PhpCouponItem couponItem = resultData.getParcelable("com.torlanix.extra.php.coupon.detail");

        if (couponItem != null) {
            // Stored before the views are filled, because isCouponTaken, buildShopPackageName and
            // the dialogs read this.couponItem.
            this.couponItem = couponItem;

            if (couponItem.content != null) {
                this.titleBar.setText(StringUtils.emptyIfBlank(couponItem.content.title));
                // A blank image id becomes an empty string rather than null before it is passed to
                // the image loader.
                ImageLoader.getInstance().displayImage(StringUtils.defaultIfBlank(couponItem.content.uuid, ""), this.couponPic);
            }

            if (couponItem.coupon != null) {
                // 檢查是否為限量卷
                // type 0-不限量、1-限量
                this.statusButton.getBackground().setLevel(0);
                // Example: type_id 1 with count_limit 100 and usage_limit 100 fails the check, so
                // the button becomes disabled at level 3; type_id 0 is always enabled regardless
                // of the counts.
                if (couponItem.coupon.type_id == 0 || (couponItem.coupon.type_id == 1 && couponItem.coupon.count_limit > couponItem.coupon.usage_limit)) {
                    this.statusButton.setText(R.string.btn_label_getcoupon);
                    this.statusButton.setEnabled(true);
                    this.statusButton.setOnClickListener(this.getCouponListener);
                } else {
                    this.statusButton.getBackground().setLevel(3);
                    this.statusButton.setText(R.string.btn_label_out_of_coupon);
                    this.statusButton.setEnabled(false);
                }

                // Reads couponItem.shop without a null check, so the detail payload must carry a
                // shop.
                this.couponName.setText(StringUtils.emptyIfBlank(couponItem.shop.title));
                
                String kindOfCoupon = couponItem.coupon.kind;
                // A VIP coupon shows the VIP label and hides the share menu item, so shareMenuItem
                // must already exist when data arrives.
                if (kindOfCoupon != null && kindOfCoupon.equals("vip")){
                    this.vipText.setVisibility(View.VISIBLE);
                    this.shareMenuItem.setVisible(false);
                }
                // When the type text equals the fixed literal, the count view is hidden, though
                // its text is still set on the next line.
                if (couponItem.coupon.type.equals("\u4e0d\u9650\u91cf")) {
                    this.couponCount.setVisibility(View.GONE);
                }

                this.couponCount.setText(StringUtils.valueIfNonZero(Integer.valueOf(couponItem.coupon.count_limit), this.activity.getString(R.string.coupon_total_count, Integer.valueOf(couponItem.coupon.count_limit))));
                this.explainContent.setText(StringUtils.emptyIfBlank(couponItem.coupon.description));
                // With both dates blank the expiry text is " ~", because only the start falls back
                // to a space.
                String btime = StringUtils.defaultIfBlank(couponItem.coupon.use_start_date, " ");
                String etime = StringUtils.emptyIfBlank(couponItem.coupon.use_end_date);
                this.expireContent.setText(btime + "~" + etime);
                this.branchStoreContent.setText(StringUtils.emptyIfBlank(couponItem.coupon.store));
                this.commentContent.setText(StringUtils.emptyIfBlank(couponItem.coupon.remark));

                PhpCouponItem item = couponItem;
                // If already used coupon ? Coupon is used : show USE COUPON
                if (this.isLoggedIn() && this.isCouponTaken() && this.isCouponUsed()) {
                    // exchanging is set by onExchangeLoaded and cleared in releaseResources, so a
                    // reload during the count-down keeps the finish button.
                    if (this.exchanging) {
                        // Set button final
                        this.statusButton.getBackground().setLevel(2);
                        this.statusButton.setText(R.string.btn_label_couponfinish);
                        this.statusButton.setEnabled(true);
                        this.statusButton.setOnClickListener(this.finishListener);
                    } else {
                        // Set button exchanged
                        this.statusButton.getBackground().setLevel(3);
                        this.statusButton.setText(R.string.btn_label_usedcoupon);
                        this.statusButton.setEnabled(false);
                    }
                } else if (this.isLoggedIn() && this.isCouponTaken()) {
                    // Set button exchange
                    this.statusButton.getBackground().setLevel(1);
                    // A taken coupon from a real shop goes to the shop listener, while a zero-id
                    // shop coupon is used here.
                    this.statusButton.setText(R.string.btn_label_usecoupon);
                    this.statusButton.setEnabled(true);
                    if (!UiUtils.isZeroValue(item.shop.id)) {
                        this.statusButton.setOnClickListener(this.goToShopListener);
                    }
                    else
                    {
                        this.statusButton.setOnClickListener(this.useCouponListener);
                    }
                } else {

                    // Not taken and no shop: a normal visit just enables the get button, but a
                    // visit routed from takeCoupon after login sends the take request at once.
                    if (UiUtils.isZeroValue(item.shop.id)) {
                        if (!getArguments().getBoolean("com.torlanix.coupon.mallTaking", false)) {
                            this.statusButton.setOnClickListener(this.getCouponListener);
                            this.statusButton.setEnabled(true);
                            return;

                        } else {
                            // Same request as takeCoupon's logged-in path; its outcome is handled
                            // by onStatusLoaded, which reads the take result.
                            int couponId = this.tabIndex;
                            Request request = new Request(1505);
                            request.put("com.torlanix.data.operation.coupon.take.couponId", String.valueOf(couponId));
                            request.setMemoryCacheEnabled(true);
                            this.fireRequest(request);
                            return;
                        }
                    }

                    // Coupons with a non-zero shop id use the take listener instead of the get
                    // listener.
                    this.statusButton.setOnClickListener(this.takeListener);
                    this.statusButton.setEnabled(true);
                }
            }
        } else {
            // A missing detail payload shows the taken-over message instead of the views.
            new AnnouncementOperation.ErrorDialogBuilder(this.getActivity()).setTitleRes(R.string.dialog_error_title)
                    .setMessage(this.activity.getString(R.string.coupon_taked_over))
                    .setPositiveListener(new BackPressDialogListener2(this)).show3();
        }
    }

    /**
     * Each listener is created once with this fragment and reused whenever the button changes
     * state.
     */
    private ToggleClickListener2 takeListener = new ToggleClickListener2(this);

    private ButtonClickListener finishListener = new ButtonClickListener(this);
    
    private CancelScanClickListener useCouponListener = new CancelScanClickListener(this);

    private ButtonClickListener2 getCouponListener = new ButtonClickListener2(this);

    private ExpandClickListener goToShopListener = new ExpandClickListener(this);

    private CancelDialogListener2 confirmCancelListener = new CancelDialogListener2(this);

    /**
     * Package-visible so the static showExchangeDialog helper can pass it to createDialog.
     */
    DismissDialogListener confirmTakeListener = new DismissDialogListener(this);

    CouponUseClickListener exchangeListener = new CouponUseClickListener(this);

    private Dialog confirmDialog;

    private Dialog okDialog;

    private ExitDialogListener3 okListener = new ExitDialogListener3(this);

    /**
     * The coupon id goes only into the arguments; initData copies it into tabIndex.
     */
    public static CouponDetailFragment newInstance(int couponId) {
        CouponDetailFragment f = new CouponDetailFragment();

        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.couponId", couponId);
        f.setArguments(args);

        return f;
    }

    @Override
    protected final void initData() {
        this.tabIndex = this.getArguments().getInt("com.torlanix.coupon.couponId");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports a screen view on every start, not just the first.
        UrlRouter.sendScreenViewWithCustomData("優惠券資訊頁");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so events reach the fragment only while it
        // is resumed.
        EventBus eventBus = EventBus.getInstance();
        eventBus.register(this, eventBus.defaultMethodName, false, 0);

        // The detail request (operation 1503) is sent on every resume, so the button state is
        // rebuilt after returning from the shop app.
        int couponId = this.tabIndex;
        Request request = new Request(1503);
        request.put("com.torlanix.extra.coupon.couponId", String.valueOf(couponId));
        request.setMemoryCacheEnabled(true);
        this.fireRequest(request);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getInstance().unregister(this);
    }

    /**
     * release all objects with resources to avoid memory leak.
     */
    @Override
    protected final void releaseResources() {
        // Stop timer of Count-Down View
        if (this.countDown.timer != null) {
            // The timer is cancelled and set to null, so the check above skips it on a second
            // release.
            this.countDown.timer.cancel();
            this.countDown.timer = null;
        }
        // The count-down and both flags are cleared, so a later onDataLoaded no longer shows the
        // finish button.
        this.countDown.setCountDown(false);

        // Reset flag
        this.setExchanging(false);
        this.setCountingDown(false);
    }

    /**
     * Builds the extras the shop app receives: a coupon-type notify message carrying the coupon
     * id, the id again as an int, needLogin set to true, and a flag whose key is the action
     * string. Callers must ensure the app exists, since getLaunchIntentForPackage returns null for
     * an unknown package.
     */
    final void launchShopApp(String action, boolean needLogin, boolean isToggle) {
        Bundle b = new Bundle();

        NotifyMessage notifyMsg = new NotifyMessage();
        notifyMsg.TargetType = AppPageType.Coupon.toString();
        notifyMsg.CustomField1 = String.valueOf(this.tabIndex);
        b.putParcelable("com.torlanix.o2o.notify.message", notifyMsg);

        b.putInt("com.torlanix.coupon.couponId", this.tabIndex);
        b.putBoolean("com.torlanix.coupon.needLogin", true);
        b.putBoolean(action, true);

        PackageManager manager = this.activity.getPackageManager();
        Intent shopApp = manager.getLaunchIntentForPackage(CouponDetailFragment.buildShopPackageName(this.couponItem));
        shopApp.putExtras(b);
        this.startActivity(shopApp);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that is
     * caught, so pInfo stays null and the method returns false.
     */
    final boolean isShopAppInstalled() {
        PackageInfo pInfo = null;

        try {
            pInfo = this.activity.getPackageManager().getPackageInfo(CouponDetailFragment.buildShopPackageName(this.couponItem), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pInfo != null;
    }

    /**
     * Appends the shop id to a fixed prefix, zero-padded on the left to six digits.
     */
    private static String buildShopPackageName(PhpCouponItem couponItem) {
        // build package name
        StringBuffer packageName = new StringBuffer();
        final int base = 6;
        packageName.append("com.torlanix.shop.s");

        // count the digits of the shop id
        int remaining = couponItem.shop.id;
        final int shopId = remaining;
        int shopIdLength = 0;
        // Counts the decimal digits by repeated division; a zero or negative id counts as zero
        // digits.
        while (remaining > 0) {
            remaining /= 10;
            shopIdLength++;
        }
        // Example: shop id 813 has 3 digits, so 3 zeros are added and the name ends in "s000813";
        // an id of 7 or more digits gets no padding.
        final int captureLength = base - shopIdLength;
        if (shopIdLength < base) {
            for (int i = 0; i < captureLength; i++) {
                packageName.append("0");
            }
        }
        packageName.append(String.valueOf(shopId));

        UiUtils.checkCallerStack("shop packagename + id:" + packageName.toString());

        return packageName.toString();
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must choose install or
     * cancel.
     */
    final void showInstallShopAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setCancelable(false);

        builder.setTitle(this.activity.getString(R.string.coupon_install_shopapp_dialog_title));
        // Quotes the shop title between the head and tail strings, so couponItem and its shop must
        // be loaded.
        builder.setMessage(this.activity.getString(R.string.coupon_install_shopapp_dialog_message_head) + "\"" + this.couponItem.shop.title + "\"" + this.activity.getString(R.string.coupon_install_shopapp_dialog_message_tail));
        builder.setPositiveButton(this.activity.getString(R.string.install), new InstallShopAppListener(this));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new DialogCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
