/*
 * Shows the detail page of one e-coupon whose id comes from the "bundle.id" argument: onResume
 * requests the detail, and the type 3001 result fills the banner, description, notice and an
 * action button. Whether that button appears at all is set by a ButtonBinder chosen in onCreate,
 * while its text, state and click behaviour come from a ButtonStatus chosen by the coupon's
 * TypeDef. When an auth cookie is stored, a member-status request follows, and its 3008 result
 * rebinds the button and banner with the member's own row. Results from the login screen (request
 * code 0) and the invite screen (request code 1) come back through onActivityResult and trigger
 * fresh requests or navigation. The Facebook session callback is added in onStart and removed in
 * onStop, so the two calls stay paired.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Session;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponIncludeDetail;
import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ECouponStatusList;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.ecoupon.ECouponInviteFriendActivity;
import com.torlanix.shop.s000813.R;

import java.util.HashMap;

public final class ECouponDetailFragment extends BaseLifecycleFragment implements View.OnClickListener, FacebookSessionHelper.FbLoginCallback {

    /**
     * Null until a 3001 result arrives; onResume fetches only while it is null, and onDestroyView
     * resets it so that a recreated view loads the detail again.
     */
    private ECouponIncludeDetail includeDetail;
    private ProgressBar progressBar;
    private View emptyView;
    private Button statusButton;
    private ECouponDetailBannerView bannerView;
    private SessionManager sessionManager;
    private ECouponHelper tracker;
    private TextView noticeText;
    private TextView descriptionText;
    private FacebookLoginHelper presenter;

    /**
     * Per-type button strategy: bindButton runs when the type is known, bindDetail when no one is
     * logged in, bindMemberStatus when member status arrives, performAction on click and
     * handleReturnCode on a successful 3002 result.
     */
    abstract class ButtonStatus {
        public abstract void handleReturnCode(ReturnCode returnCode);

        public abstract void performAction();
        public abstract void bindButton(Button button);
        public abstract void bindMemberStatus(Button button,
                        ECouponMemberECouponStatusList memberStatus, ECouponDetail detail);
        public abstract void bindDetail(Button button, ECouponDetail detail);
    }

    /**
     * Applied in onCreateView, before any coupon data exists, so it fixes the button's initial
     * look.
     */
    public interface ButtonBinder {
        void bindButton(Button button);
    }
    /**
     * Besides hiding the button, its presence is tested with instanceof throughout the fragment to
     * skip all ButtonStatus work, so buttonStatus stays null in this mode.
     */
    public static final class ButtonHider implements ButtonBinder {

        @Override
        public void bindButton(Button button) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Set only in the 3001 success branch and only when the binder is not a ButtonHider.
     */
    private ButtonStatus buttonStatus;
    private ButtonBinder buttonBinder;

    /**
     * isshoppingcart is unboxed by putBoolean, so passing null throws a NullPointerException.
     */
    public static ECouponDetailFragment newInstance(int id, Boolean isshoppingcart) {
        ECouponDetailFragment fragment = new ECouponDetailFragment();

        Bundle args = new Bundle();
        args.putInt("bundle.id", id);
        args.putBoolean("bundle.isshoppingcart", isshoppingcart);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only the presence of "bundle.discount.price" is tested later, not its value: even 0 hides
     * the button, overrides DiscountPrice and can select banner style 3.
     */
    public static ECouponDetailFragment newInstanceWithDiscount(int id, int discountPrice, Boolean isshoppingcart) {
        ECouponDetailFragment fragment = new ECouponDetailFragment();

        Bundle args = new Bundle();
        args.putInt("bundle.id", id);
        args.putInt("bundle.discount.price", discountPrice);
        args.putBoolean("bundle.isshoppingcart", isshoppingcart);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance or newInstanceWithDiscount.
        if (getArguments().getBoolean("bundle.isshoppingcart")
                        || getArguments().containsKey("bundle.discount.price")) {
            buttonBinder = new ButtonHider();
        } else {
            // The share menu helper is assigned only in this branch, together with the
            // listener-based binder.
            ShareDataProvider.DrawOutOption dataSource = new ShareDataProvider.DrawOutOption();

            this.helper = new ShareMenuHelper(this, dataSource);
            this.buttonBinder = new EcouponStatusBinder.ButtonStatusListener(this);
        }

        this.sessionManager = SessionManager.getInstance(getActivity());
        this.tracker = new ECouponHelper();

        // Facebook
        this.presenter = new FacebookLoginHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.ecoupon_detail_layout, container, false);

        this.progressBar = (ProgressBar) rootView.findViewById(R.id.ecoupon_detail_progressbar);
        this.bannerView = (ECouponDetailBannerView) rootView.findViewById(R.id.ecoupon_common_banner);
        this.emptyView = rootView.findViewById(R.id.empty_view);

        View.OnClickListener listener = new ShowPageOnClickListener(this);

        View view = rootView.findViewById(R.id.ecoupon_detail_howtouse);
        view.setOnClickListener(listener);

        view = rootView.findViewById(R.id.ecoupon_detail_promotion_explain);
        // Both description blocks reuse the same title and content ids, so each lookup is made
        // inside its own block view rather than the root.
        TextView textView =
                        (TextView) view.findViewById(R.id.id_tv_coupon_item_description_title);
        textView.setText(R.string.ecoupon_detail_explain);

        this.descriptionText =
                        (TextView) view.findViewById(R.id.id_tv_coupon_item_description_content);

        view = rootView.findViewById(R.id.ecoupon_detail_notic);
        textView =
                        (TextView) view.findViewById(R.id.id_tv_coupon_item_description_title);
        textView.setText(R.string.ecoupon_notic);

        this.noticeText =
                        (TextView) view.findViewById(R.id.id_tv_coupon_item_description_content);

        this.statusButton = (Button) rootView.findViewById(R.id.ecoupon_detail_status_btn);
        // Stays disabled until bindDetail or bindMemberStatus enables it from loaded data.
        this.statusButton.setEnabled(false);

        this.buttonBinder.bindButton(this.statusButton);

        // Facebook
        this.presenter.sessionHelper.openSession(savedInstanceState);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipping the request when detail is already loaded avoids refetching on every resume.
        if (this.includeDetail == null) {
            Request detailRequest =
                            UrlRouter.buildFieldRequest(getArguments().getInt("bundle.id"));

            fireRequest(detailRequest);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Session.getActiveSession().addCallback(this.presenter.sessionHelper);

        UrlRouter.sendScreenViewWithCustomData("\u6298\u50f9\u5238\u8a73\u7d30\u9801");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.includeDetail = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(this.presenter.sessionHelper);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the Facebook session first, so its own login results are
        // processed whatever the request code.
        Session.getActiveSession()
                        .onActivityResult((Activity) this.presenter.sessionHelper.activity, requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 0 is the login screen started by performAction; on return the member
            // status is queried whatever the result code, using the stored "id" or "0" when none
            // is stored.
            case 0:
                Request sourceRequest =
                                UrlRouter.buildMemberListSearchRequest(String.valueOf(getArguments()
                                                .getInt("bundle.id")), this.presenter.appSetting
                                                .prefs.getString("id", "0"));

                fireRequest(sourceRequest);

                break;

            // Request code 1 is the invite screen from startInviteActivity; result 1 refreshes
            // member status unless Facebook is logged out, while RESULT_CANCELED or 3 navigates to
            // the fragment from DialogFactory.createEcouponFragment(1, false).
            case 1:
                if (resultCode == 1) {
                    if (!FacebookSessionHelper.isLoggedOut()) {
                        Request sourceRequest2 =
                                        UrlRouter.buildMemberListSearchRequest(String
                                                        .valueOf(getArguments().getInt("bundle.id")),
                                                        this.presenter.appSetting.prefs.getString("id", "0"));

                        fireRequest(sourceRequest2);
                    }
                } else if ((resultCode == android.app.Activity.RESULT_CANCELED)
                                || (resultCode == 3)) {
                    FragmentActivity parentActivity = getActivity();
                    FragmentNavigator navigator = new FragmentNavigator(getActivity());

                    navigator.fragment = DialogFactory.createEcouponFragment(1, false);

                    UiUtils.executeTransaction(parentActivity, navigator);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Facebook
        FacebookSessionHelper.saveSession(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), false,
                        R.string.ecoupon_detail);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Hidden for any finished request, even ones this fragment ignores below.
        this.progressBar.setVisibility(View.GONE);

        // Requests not held in requestList are dropped; each tracked one is removed before
        // handling, so a duplicate delivery is ignored.
        if (!requestList.contains(request)) {
            return;
        }

        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);

        requestList.remove(request);

        switch (request.getRequestType()) {
            // 取得ECouponDetail
            case 3001: {
                this.includeDetail =
                (ECouponIncludeDetail) resultData.get("com.torlanix.extra.detail");

                // API0001 takes the success path; API0009 hides sharing and shows the empty view;
                // any other code shows the out-of-order alert whose click listener is
                // RestartMainOnClickListener.
                if (!this.includeDetail.ReturnCode.equals(ReturnCodeEnum.API0001
                                .toString())) {
                    if (this.includeDetail.ReturnCode.equals(ReturnCodeEnum.API0009
                                    .toString())) {
                        this.helper.setShareVisible(false);

                        this.emptyView.setVisibility(View.VISIBLE);
                    } else {

                        AlertDialogHelper.showAlertDialog(getActivity(),
                                        getString(R.string.ecoupon_dialog_outoforder), "", null,
                                        null, new RestartMainOnClickListener(this), null);

                    }
                } else {
                    // A success code with no ECouponDetail_2 gets the same out-of-order alert as
                    // an unexpected return code.
                    if (this.includeDetail.ECouponDetail_2 != null) {
                        if (this.helper != null) {
                            // TypeDef is lower-cased before each comparison, so "DrawOut" and
                            // "drawout" both match.
                            if (this.includeDetail.ECouponDetail_2.TypeDef.toLowerCase().equals(
                                            "drawout")) {
                                this.helper.setShareListener(new ShareDataProvider.DrawOutEvent());
                            }

                            this.helper.showCoupon(this.includeDetail);
                        }

                        // The price passed by the caller replaces the DiscountPrice from the
                        // server before the banner is filled.
                        if (getArguments().containsKey("bundle.discount.price")) {
                            int motherCouponFinalPrice =
                                            (Integer) getArguments().get(
                                                            "bundle.discount.price");

                            this.includeDetail.ECouponDetail_2.DiscountPrice =
                                            motherCouponFinalPrice;
                        }

                        // Type checks come before the discount check: drawout gives style 1, code
                        // 2, then a discount argument 3, otherwise 0; for example a gift coupon
                        // opened with a discount price gets style 3.
                        if (this.includeDetail.ECouponDetail_2.TypeDef.toLowerCase().equals(
                                        "drawout")) {
                            this.bannerView.removeAllViews();
                            this.bannerView.setup(this.bannerView.getContext(), 1);
                        } else if (this.includeDetail.ECouponDetail_2.TypeDef.toLowerCase()
                                        .equals("code")) {
                            this.bannerView.removeAllViews();
                            this.bannerView.setup(this.bannerView.getContext(), 2);
                        } else if (getArguments().containsKey("bundle.discount.price")) {
                            this.bannerView.removeAllViews();
                            this.bannerView.setup(this.bannerView.getContext(), 3);
                        } else {
                            this.bannerView.removeAllViews();
                            this.bannerView.setup(this.bannerView.getContext(), 0);
                        }

                        // Filled first without member data; a later 3008 result calls setData
                        // again with the member's row.
                        this.bannerView.setData(this.includeDetail.ECouponDetail_2, null, "");
                        this.bannerView.setDates();

                        // drawout uses NormalCouponStatus, gift uses GiftStatus, and code or any
                        // other type hides the button; code coupons also hide the share menu.
                        if (!(this.buttonBinder instanceof ButtonHider)) {
                            if (this.includeDetail.ECouponDetail_2.TypeDef.toLowerCase().equals(
                                            "drawout")) {
                                this.buttonStatus = new NormalCouponStatus();
                            } else if (this.includeDetail.ECouponDetail_2.TypeDef.toLowerCase()
                                            .equals("code")) {
                                this.buttonStatus = new HiddenButtonStatus();
                                this.helper.setShareVisible(false);
                            } else if (this.includeDetail.ECouponDetail_2.TypeDef.toLowerCase()
                                            .equals("gift")) {
                                this.buttonStatus = new GiftStatus(
                                                this.includeDetail.ECouponDetail_2);
                            } else {
                                this.buttonStatus = new HiddenButtonStatus();
                            }

                            this.buttonStatus.bindButton(this.statusButton);
                        }

                        // With an auth cookie, binding waits for the member-status request;
                        // without one, bindDetail runs now from the coupon data alone.
                        if (this.sessionManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
                            Request sourceRequest2 =
                                            UrlRouter.buildMemberListSearchRequest(String
                                                            .valueOf(getArguments().getInt(
                                                                            "bundle.id")),
                                                            this.presenter.appSetting.prefs.getString("id", "0"));

                            fireRequest(sourceRequest2);
                        } else {
                            if (!(this.buttonBinder instanceof ButtonHider)) {
                                this.buttonStatus.bindDetail(this.statusButton,
                                                this.includeDetail.ECouponDetail_2);
                            }
                        }

                        this.descriptionText.setText(this.includeDetail.ECouponDetail_2.Description);

                        // notice
                        this.noticeText.setText(Html.fromHtml(getString(R.string.ecoupon_detail_notice)));


                    } else {
                        AlertDialogHelper.showAlertDialog(getActivity(),
                                        getString(R.string.ecoupon_dialog_outoforder), "", null,
                                        null, new RestartMainOnClickListener(this), null);
                    }
                }

                break;
            }

            case 3002: {
                ReturnCode returnCode =
                                (ReturnCode) resultData
                                                .get("com.torlanix.extra.pickby.ecouponid");

                // Any non-success code returns without calling handleReturnCode, so no dialog is
                // shown for it.
                if (!returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                    return;
                }

                this.buttonStatus.handleReturnCode(returnCode);

                break;
            }

            case 3008: {
                ECouponStatusList result = (ECouponStatusList) resultData
                                .get("com.torlanix.extra.get.member.ecoupon.status.list");

                // Only the first entry of MemberECouponStatusList is used, both for the button and
                // for the banner.
                if ((result != null) && (result.MemberECouponStatusList != null)) {
                    if (!(this.buttonBinder instanceof ButtonHider)) {
                        this.buttonStatus.bindMemberStatus(this.statusButton,
                                        result.MemberECouponStatusList.get(0),
                                        this.includeDetail.ECouponDetail_2);
                    }

                    // The banner receives a one-entry map together with the key it is stored
                    // under, so it can look the row up.
                    HashMap<String, ECouponMemberECouponStatusList> rowData =
                                    new HashMap<String, ECouponMemberECouponStatusList>();

                    rowData.put("Key", result.MemberECouponStatusList.get(0));

                    this.bannerView.setData(this.includeDetail.ECouponDetail_2, rowData, "Key");
                }

                break;
            }

        }

    }

    /**
     * Also acts as the click listener of the dialog shown by handleReturnCode, so confirming it
     * navigates to the e-coupon fragment.
     */
    public final class NormalCouponStatus extends ButtonStatus implements
                    DialogInterface.OnClickListener {

        @Override
        public void bindButton(Button button) {
            button.setText(getString(R.string.ecoupon_i_want_get_ecoupon));
        }

        @Override
        public void performAction() {

            // The stored auth cookie decides login; when present, the request uses the coupon Id
            // and the app guid, which is "" when none has been saved.
            if (SessionManager.getInstance(getActivity()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
                SharedPreferences settings =
                                getActivity().getSharedPreferences(
                                                "com.torlanix.shared.preference", Context.MODE_PRIVATE);

                String guid = settings.getString("com.torlanix.app.guid", "");

                Request sourceRequest2 =
                                UrlRouter.buildECouponDetailRequest(
                                                ECouponDetailFragment.this.includeDetail.ECouponDetail_2.Id, guid);

                fireRequest(sourceRequest2);


                progressBar.setVisibility(View.VISIBLE);
                UrlRouter.sendEvent("ui_action", "button_press", "\u9818\u53d6\u4e00\u822c\u5238");

            } else {
                // Without login, the login screen opens inside ContentFragmentHolder with request
                // code 0, and onActivityResult then queries member status.
                Intent intent = new Intent(ECouponDetailFragment.this.getActivity(), ContentFragmentHolder.class);
                intent.setAction("com.torlanix.CONTENT_REDIRECT");
                intent.putExtra("com.torlanix.extra.targetName", LoginTabFragment.class.getName());

                Bundle bundle = new Bundle();
                bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);

                intent.putExtra("com.torlanix.extra.targetArguments", bundle);

                startActivityForResult(intent, 0);
            }
        }

        @Override
        public void handleReturnCode(ReturnCode returnCode) {
            AlertDialogHelper.showAlertDialog(getActivity(), getString(R.string.ecoupon_get_title),
                            returnCode.Message, null, null, this, null);
        }

        /**
         * Steps run in order and later ones win: enable, then disable when already picked, then
         * the out-of-coupon text when the count is 0, then hide once EndDateTime has passed; a
         * picked coupon with a count of 0 ends up showing the out-of-coupon text.
         */
        @Override
        public void bindMemberStatus(Button button, ECouponMemberECouponStatusList memberStatus,
                        ECouponDetail detail) {

            button.setEnabled(true);

            // 是否可領取？
            if (memberStatus.HasNormalCoupon) {
                button.setEnabled(false);
                button.getBackground().setLevel(1);
                button.setText(getString(R.string.ecoupon_detail_u_already_pick));
                button.setTextColor(getResources().getColor(R.color.font_common_disabled));
            }

            if ((detail.CouponTotalCount == 0)) {
                showOutOfCoupon(button);
            }

            // EndDateTime is parsed by DateUtils2 and compared with the current time in
            // milliseconds; an expired coupon's button is hidden whatever its other state.
            if (System.currentTimeMillis() > DateUtils2.parseDateTime(detail.EndDateTime)) {
                button.setVisibility(View.GONE);
            }
        }

        /**
         * Disables the button and sets background level 1 with the disabled font colour, the same
         * look as the already-picked state.
         */
        private void showOutOfCoupon(Button button) {
            button.setEnabled(false);
            button.getBackground().setLevel(1);
            button.setText(getString(R.string.ecoupon_detail_out_of_coupon));
            button.setTextColor(getResources().getColor(R.color.font_common_disabled));
        }

        /**
         * Used when no one is logged in, so only stock and end time decide the state.
         */
        @Override
        public void bindDetail(Button button, ECouponDetail detail) {
            if ((detail.CouponTotalCount == 0)) {
                showOutOfCoupon(button);
            } else {
                button.setEnabled(true);
            }

            if (System.currentTimeMillis() > DateUtils2.parseDateTime(detail.EndDateTime)) {
                button.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            FragmentActivity parentActivity = getActivity();
            FragmentNavigator navigator = new FragmentNavigator(getActivity());

            navigator.fragment = DialogFactory.createEcouponFragment(1, false);

            UiUtils.executeTransaction(parentActivity, navigator);
        }
    }


    /**
     * Used for code coupons and unknown types; every callback except bindButton does nothing.
     */
    public final class HiddenButtonStatus extends ButtonStatus {
        @Override
        public void bindButton(Button button) {
            button.setVisibility(View.GONE);
        }

        @Override
        public void performAction() {
        }

        @Override
        public void handleReturnCode(ReturnCode returnCode) {
        }

        @Override
        public void bindMemberStatus(Button button, ECouponMemberECouponStatusList memberStatus,
                        ECouponDetail detail) {
        }

        @Override
        public void bindDetail(Button button, ECouponDetail detail) {
        }
    }

    /**
     * Keeps the coupon detail to pass to the invite screen; whether the member already holds the
     * coupon decides whether a click picks it or shares it.
     */
    public final class GiftStatus extends ButtonStatus {

        private ECouponDetail couponDetail;
        /**
         * Stays false until bindMemberStatus runs, so without member data a click is treated as
         * picking.
         */
        private boolean hasCoupon = false;

        public GiftStatus(ECouponDetail detail) {
            couponDetail = detail;
        }

        @Override
        public void bindButton(Button button) {
            button.setText(getString(R.string.ecoupon_i_want_get_ecoupon_and_share_to_friend));
            button.setBackgroundResource(R.drawable.btn_ecoupon_gift_status);
        }

        @Override
        public void performAction() {
            if (SessionManager.getInstance(getActivity()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
                if (hasCoupon) {
                    startInviteActivity(false, 1);
                    UrlRouter.sendEvent("ui_action", "button_press", "轉贈好友券");
                } else {
                    startInviteActivity(true, 1);
                    UrlRouter.sendEvent("ui_action", "button_press", "領取好友券");
                }

            } else {
                Intent intent = new Intent(ECouponDetailFragment.this.getActivity(), ContentFragmentHolder.class);
                intent.setAction("com.torlanix.CONTENT_REDIRECT");
                intent.putExtra("com.torlanix.extra.targetName", LoginTabFragment.class.getName());

                Bundle bundle = new Bundle();
                bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);

                intent.putExtra("com.torlanix.extra.targetArguments", bundle);

                startActivityForResult(intent, 0);
            }

        }

        /**
         * The dialog flag is put only when true, so in the share case the extra is absent rather
         * than false; the request code comes back to onActivityResult.
         */
        private void startInviteActivity(boolean showDialog, int requestCode) {
            Intent inviteIntent = new Intent(getActivity(), ECouponInviteFriendActivity.class);

            inviteIntent.putExtra(
                    "bundle.extra.data",
                    couponDetail);

            if (showDialog) {
                inviteIntent.putExtra(
                        "bundle.extra.should.show.dialog", true);
            }

            startActivityForResult(
                    inviteIntent,
                    requestCode);
        }

        @Override
        public void handleReturnCode(ReturnCode returnCode) {
        }

        @Override
        public void bindMemberStatus(Button button, ECouponMemberECouponStatusList memberStatus,
                        ECouponDetail detail) {
            // Order matters: the share text, then the out-of-coupon state, then the 50-send limit,
            // then expiry each override earlier steps; for example SendCount 50 disables the
            // button with the maximum text even if stock remains.
            hasCoupon = memberStatus.HasNormalCoupon;

            button.setEnabled(true);

            if (memberStatus.HasNormalCoupon) {
                button.setText(getString(R.string.ecoupon_detail_share_friend));
            }

            if ((detail.CouponTotalCount == 0)) {
                showOutOfCoupon(button);
            }

            /**
             * 好友券贈送已達50張
             */
            if (memberStatus.CouponGiftSummary != null) {
                // A null CouponGiftSummary skips the limit check entirely.
                if (memberStatus.CouponGiftSummary.SendCount >= 50) {
                    button.getBackground().setLevel(1);
                    button.setEnabled(false);
                    button.setTextColor(getResources().getColor(R.color.font_common_disabled));
                    button.setText(getString(R.string.ecoupon_detail_maximum_friend));
                }
            }

            /**
             * check endTime 是否已經過期
             */
            if (System.currentTimeMillis() > DateUtils2.parseDateTime(detail.EndDateTime)) {
                button.setVisibility(View.GONE);
            }
        }

        /**
         * Same effect as NormalCouponStatus.showOutOfCoupon, kept separately in this class.
         */
        private void showOutOfCoupon(Button button) {
            button.getBackground().setLevel(1);
            button.setTextColor(getResources().getColor(R.color.font_common_disabled));
            button.setEnabled(false);
            button.setText(getString(R.string.ecoupon_detail_out_of_coupon));
        }

        @Override
        public void bindDetail(Button button, ECouponDetail detail) {
            if ((detail.CouponTotalCount == 0)) {
               showOutOfCoupon(button);
            } else {
                button.setEnabled(true);
            }

            /**
             * check endTime 是否已經過期
             */
            if (System.currentTimeMillis() > DateUtils2.parseDateTime(detail.EndDateTime)) {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clicks are ignored while the button is hidden by ButtonHider or before a ButtonStatus has
     * been chosen.
     */
    @Override
    public void onClick(View v) {
        if (!(this.buttonBinder instanceof ButtonHider)) {
            if (buttonStatus != null) {
                buttonStatus.performAction();
            }
        }
    }

    /**
     * Unlike onResume, this refetches even when detail is already loaded, so the 3001 result
     * rebinds the whole page after a Facebook login.
     */
    @Override
    public void onLogin(Session session) {
        Request detailRequest =
                        UrlRouter.buildFieldRequest(getArguments().getInt("bundle.id"));

        fireRequest(detailRequest);
    }

    @Override
    public void onSessionClosed(Session session) {
    }

    @Override
    public void onLoginCancel(Session session) {
    }
}
