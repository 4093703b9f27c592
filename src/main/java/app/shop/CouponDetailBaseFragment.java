/*
 * Abstract base for a coupon detail screen that inflates the shared detail layout, binds its
 * views, sets the fixed section titles and text caps, and adds a share action whose context menu
 * sends the coupon by Facebook, LINE, SMS or mail. Subclasses load data in initData, which
 * onCreate calls, and receive results through onDataLoaded, onExchangeLoaded and onStatusLoaded,
 * which onRequestFinished picks by request type. The Facebook UI helper is driven by the
 * fragment's own lifecycle callbacks. The exchanging flag and the coupon's taken status together
 * decide whether back handling is passed to handleExchange.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.widget.FacebookDialog;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.event.LocationEvent;
import com.torlanix.shop.s000813.R;

public abstract class CouponDetailBaseFragment extends BaseFragment implements RefreshListener
{

    /**
     * Set in onCreateOptionsMenu; its action view is the view registered for the share context
     * menu.
     */
    protected MenuItem             shareMenuItem;
    /**
     * Latest location from onEvent; null until a LocationEvent arrives.
     */
    protected Location             location;
    private TextView               warningContent;
    protected ImageView            couponPic;
    protected TextView             titleBar;
    protected TextView             couponName;
    protected TextView             vipText;
    protected TextView             couponCount;
    protected TextView             explainContent;
    protected TextView             expireContent;
    protected TextView             branchStoreContent;
    protected TextView             commentContent;
    protected TextView             countDownText;
    protected Button               statusButton;
    protected View                 countDownView;
    protected CountDownController  countDown;
    protected TextView couponCode;

    private FacebookHelper         fbHelper;

    /**
     * Written through the synchronized setter; handleBack reads it only to log it.
     */
    private boolean                countingDown;
    /**
     * When true and the coupon is taken, handleBack hands control to handleExchange.
     */
    boolean exchanging;
    protected int tabIndex;

    private boolean created;
    /**
     * Must be loaded before a share item is chosen, because sharing reads its coupon, content and,
     * outside the mall case, shop without null checks.
     */
    protected PhpCouponItem couponItem;
    /**
     * Captured in onAttach; onCreateView and createDialog read strings through it, so they need
     * the fragment to be attached.
     */
    protected Activity             activity;
    @SuppressLint("HandlerLeak")
    private CountdownHandler       handler     = new CountdownHandler(this);

    /** UI **/
    private TextView explainTitle;
    private TextView expireTitle;
    private TextView branchStoreTitle;
    private TextView commentTitle;

    /** Formats a number of seconds as "mm\uff1ass". */
    static String formatCountDown(CouponDetailBaseFragment fragment, long seconds) {
        long minutes = seconds / 60L;
        long remainder = seconds % 60L;
        return (minutes / 10L == 0L ? "0" + minutes : "" + minutes) + "\uff1a"
                + (remainder / 10L == 0L ? "0" + remainder : "" + remainder);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Stored before onCreate runs, so the later lifecycle methods can use it.
        this.activity = activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up before initData so that subclass code runs with the Facebook helper and the
        // options menu already in place.
        fbHelper = new FacebookHelper(getActivity());
        fbHelper.uiHelper.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initData();
    }
    
    protected abstract void initData();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated without attaching; the container supplies only the layout parameters.
        View view = inflater.inflate(R.layout.coupon_detail_item, container, false);
        couponPic = UiUtils.findView(view, R.id.id_img_coupon_pic);
        titleBar = UiUtils.findView(view, R.id.id_tv_coupon_detail_titlebar);
        couponName = UiUtils.findView(view, R.id.id_tv_coupon_name);
        vipText = UiUtils.findView(view, R.id.id_tv_coupon_vip);
        couponCount = UiUtils.findView(view, R.id.id_tv_coupon_count);

        // The four description sections reuse one included layout, so each title and content is
        // found by the include id plus the shared child id.
        explainTitle = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_explain, R.id.id_tv_coupon_item_description_title);
        explainContent = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_explain, R.id.id_tv_coupon_item_description_content);
        expireTitle = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_expire, R.id.id_tv_coupon_item_description_title);
        expireContent = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_expire, R.id.id_tv_coupon_item_description_content);
        branchStoreTitle = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_branch_store, R.id.id_tv_coupon_item_description_title);
        branchStoreContent = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_branch_store, R.id.id_tv_coupon_item_description_content);
        commentTitle = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_comment, R.id.id_tv_coupon_item_description_title);
        commentContent = UiUtils.findNestedView(view, R.id.id_inc_coupon_detail_item_comment, R.id.id_tv_coupon_item_description_content);

        countDownText = UiUtils.findNestedView(view, R.id.id_inc_count_down, R.id.id_tv_count_down_txt);
        statusButton = UiUtils.findView(view, R.id.coupon_detail_status_btn);
        warningContent = UiUtils.findView(view, R.id.id_tv_coupon_warning_content);

        // A TextView applies these filters to setText as well, so explain text is cut to 100
        // characters and comment text to 300.
        explainContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
        commentContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300) });
        explainTitle.setText(activity.getString(R.string.coupon_explain));
        expireTitle.setText(activity.getString(R.string.coupon_expire));
        branchStoreTitle.setText(activity.getString(R.string.coupon_branch_store));
        commentTitle.setText(activity.getString(R.string.coupon_comment));
        warningContent.setText(activity.getString(R.string.coupon_warning_content));

        // Only logged-in users get background level 0 and the get-coupon label; other users keep
        // the layout defaults.
        boolean isMember = isLoggedIn();
        if (isMember) {
            statusButton.getBackground().setLevel(0);
            statusButton.setText(R.string.btn_label_getcoupon);
        }

        // The count-down include is looked up first because the code and countdown views are
        // searched inside it.
        countDownView = UiUtils.findView(view, R.id.id_inc_count_down);
        couponCode = UiUtils.findNestedView(view, R.id.id_inc_count_down, R.id.id_coupon_code);
        countDown = UiUtils.findView(countDownView, R.id.id_countdown);
        countDown.setStartTime(600);
        countDown.setOnClickListener(new CountDownClickListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), false,
                R.string.coupon_detail_title);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.salepage_share_type, menu);
    }

    @Override
    public boolean onContextItemSelected(final android.view.MenuItem item) {
        // Context item callbacks reach every attached fragment, so only the fragment visible to
        // the user acts on them.
        if (!this.getUserVisibleHint()) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.share_fb:
                FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(getActivity());
                // When UiUtils.isZero(813) holds, the mall texts are used; otherwise the shop
                // title goes into the share name.
                if (UiUtils.isZero(813)) {
                    // The link is the ref/813 URL followed by the coupon type and the content id,
                    // so content id 42 gives a link ending in /42.
                    builder.setName(getString(R.string.coupon_share_facebook, getString(R.string.default_text)
                            +getString(R.string.default_text_mall)))
                            .setCaption(couponItem.coupon.name)
                            .setLink(String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id))
                            .setDescription("tw.shopmall.example");
                } else {
                    builder.setName(getString(R.string.coupon_share_facebook, couponItem.shop.title))
                            .setCaption(couponItem.coupon.name)
                            .setLink(String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id))
                            .setDescription("tw.shopmall.example");
                }
                // A picture is attached only when the content uuid is not blank.
                if (!StringUtils.isBlank(couponItem.content.uuid)) {
                    builder.setPicture(couponItem.content.uuid);
                }
                // Tracking the pending call lets the dialog's result come back through the
                // forwarded onActivityResult.
                fbHelper.uiHelper.trackPendingDialogCall(builder.build().present());
                return true;
            case R.id.share_line:
                if (UiUtils.isZero(813)) {
                    Activity current = getActivity();
                    // The formatted string resource is parsed as a URI and opened with
                    // ACTION_VIEW.
                    Uri uri = Uri.parse(current.getString(R.string.coupon_mall_share_line,
                            couponItem.coupon.name, String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id)));
                    current.startActivity(new Intent("android.intent.action.VIEW", uri));
                } else {
                    Activity current = getActivity();
                    Uri uri = Uri.parse(current.getString(R.string.coupon_shop_share_line,
                            couponItem.shop.title, couponItem.content.title, String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id)));
                    current.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                return true;
            case R.id.share_sms:
                if (UiUtils.isZero(813)) {
                    LineShareHelper.sendSms(getActivity(),
                            R.string.coupon_mall_share_sms,
                            new Object[] { couponItem.content.title, String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id) });
                } else {
                    LineShareHelper.sendSms(getActivity(),
                            R.string.coupon_shop_share_sms,
                            new Object[] { couponItem.shop.title, couponItem.content.title, String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id) });
                }
                return true;
            case R.id.share_mail:
                if (UiUtils.isZero(813)) {
                    // The subject is formatted with a single empty-string argument; the body gets
                    // the coupon name and the share link.
                    LineShareHelper.sendEmail(getActivity(),
                            R.string.coupon_mall_share_email_subject, new Object[] { "" },
                            R.string.coupon_mall_share_email_content, new Object[] { couponItem.coupon.name, String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id) }
                            ,
                            getString(R.string.share_choose_e_mail_app));
                } else {
                    LineShareHelper.sendEmail(getActivity(),
                            R.string.coupon_shop_share_email_subject, new Object[] { "" },
                            R.string.coupon_shop_share_email_content, new Object[] { couponItem.shop.title, couponItem.coupon.name, String.format("http://tw.shopmall.example/ref/813/%s/%d", UiUtils.couponType, couponItem.content.id) }
                            ,
                            getString(R.string.share_choose_e_mail_app));
                }
                return true;
            default:
                // Unhandled items fall through to the default handling.
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_share, menu);
        // Tapping the action view calls showContextMenu on it, which opens the share menu because
        // the view is registered here.
        shareMenuItem = menu.findItem(R.id.action_share);

        // Register for context menu.
        registerForContextMenu(shareMenuItem.getActionView());
        shareMenuItem.getActionView().setOnClickListener(new ShowContextMenuListener(this));
    }


    /**
     * Synchronized so that writes from other threads are published to later synchronized access.
     */
    public final synchronized void setCountingDown(boolean isCountingDown) {
        countingDown = isCountingDown;
    }

    public final synchronized void setExchanging(boolean isExhcnging) {
        exchanging = isExhcnging;
    }

    @Override
    public void onRequestFinished(final Request request, final Bundle resultData) {
        // Results of requests not in requestList are ignored; a matched request is removed, so a
        // repeated callback for it is also ignored.
        if (!requestList.contains(request)) {
            return;
        }
        // The progress spinner is hidden before dispatch, whatever the request type.
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);

        requestList.remove(request);

        // Type 1503 goes to onDataLoaded, 1504 to onExchangeLoaded and 1505 to onStatusLoaded; any
        // other type is dropped after removal.
        switch (request.getRequestType()) {
            case 1503:
                onDataLoaded(resultData);
                break;
            case 1504:
                onExchangeLoaded(resultData);
                break;
            case 1505:
                onStatusLoaded(resultData);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the Facebook UI helper follows the fragment's resume and pause.
        fbHelper.uiHelper.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the helper together with the helper's own callback.
        fbHelper.uiHelper.onActivityResult(requestCode, resultCode, data, fbHelper.callback);
    }

    @Override
    public void onPause() {
        super.onPause();
        fbHelper.uiHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // fbHelper is created in onCreate, so only its uiHelper is null-checked here.
        if (fbHelper.uiHelper != null) {
            fbHelper.uiHelper.onDestroy();
        }
        // Subclass cleanup runs after the helper is torn down.
        releaseResources();
        created = false;
    }

    /**
     * Its return value becomes handleBack's result.
     */
    protected abstract boolean handleExchange();

    protected abstract void onDataLoaded(final Bundle resultData);
    protected abstract void onStatusLoaded(final Bundle resultData);
    protected abstract void onExchangeLoaded(final Bundle resultData);
    protected abstract void releaseResources();

    /**
     * The user counts as logged in when the auth cookie key has any stored value, even an empty
     * one.
     */
    protected final boolean isLoggedIn() {
        SessionManager sessionManager = SessionManager.getInstance(getActivity());
        return sessionManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;
    }

    protected final boolean isCouponUsed() {
        // Returns false when the item or its coupon is missing; otherwise returns the usage flag.
        return couponItem != null && couponItem.coupon != null ? couponItem.coupon.user_usage_status : false;
    }

    protected final boolean isCouponTaken() {
        // Returns false when the item or its coupon is missing; otherwise returns the take flag.
        return couponItem != null && couponItem.coupon != null ? couponItem.coupon.user_take_status : false;
    }

    @Override
    public final void refresh() {
        handler.sendEmptyMessage(1);
    }

    protected abstract void setupView();

    public void onEvent(final LocationEvent event) {
        location = event.getLocation();
    }

    /**
     * Builds arguments that carry the default tab index, then replaces the screen with
     * CouponListFragment2 through UiUtils.executeTransaction.
     */
    protected final void openCouponTab(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.defaultTab", tabIndex);

        // If the current arguments contain the loadHomeBtn key, the new arguments receive it as
        // true; otherwise the key is left out.
        if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            args.putBoolean("com.torlanix.extra.loadHomeBtn", getArguments().containsKey("com.torlanix.extra.loadHomeBtn"));
        }

        FragmentActivity current = getActivity();
        FragmentNavigator navigator = new FragmentNavigator(getActivity());
        navigator.fragment = Fragment.instantiate(activity, CouponListFragment2.class.getName(), args);
        UiUtils.executeTransaction(current, navigator);
    }

    /**
     * The dialog cannot be cancelled, and each button is added only when its listener is non-null,
     * so passing two nulls yields a dialog with no buttons.
     */
    protected final AlertDialog createDialog(final int titleRes, final int contentRes, final DialogInterface.OnClickListener negListener,
            final DialogInterface.OnClickListener posListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(titleRes));
        builder.setMessage(activity.getString(contentRes));
        builder.setCancelable(false);
        if (negListener != null) {
            builder.setNegativeButton(activity.getString(R.string.cancel), negListener);
        }
        if (posListener != null) {
            builder.setPositiveButton(activity.getString(R.string.ok), posListener);
        }
        return builder.create();
    }

    /**
     * Logs the current flags, then returns handleExchange's result only when the coupon is taken
     * and an exchange is in progress; in every other case it returns false.
     */
    public final boolean handleBack() {
        UiUtils.checkCallerStack("onBack(): isTaked():" + isCouponTaken() + "isUsed():" + isCouponUsed()
                + ", isCountDown:" + countingDown + ",isExchanging():" + exchanging);
        return isCouponTaken() && exchanging ? handleExchange() : false;
        
    }
}
