/*
 * Shared base for eCoupon list screens. It ties Facebook session callbacks and event bus
 * registration to the fragment lifecycle, and it turns coupon events into requests, dialogs or
 * navigation. Subclasses supply requestMix, handleGiftFriendCoupon and showLoginPrompt, which
 * handleBannerEvent and handleListStatusEvent call. Most helpers read either the expandable
 * adapter, which onDestroyView clears, or shopECouponList, so they need a live view and loaded
 * coupon data. Wherever TypeDef is checked, a gift coupon is one whose TypeDef equals "gift"
 * ignoring case.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.BaseExpandableListAdapter;

import com.facebook.Session;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ECouponShopECoupon;
import com.torlanix.data.model.ECouponShopECouponList;
import com.torlanix.data.model.ECouponStatusList;
import com.torlanix.event.ECouponFBpushEvent;
import com.torlanix.event.ECouponListEvent;
import com.torlanix.event.ECouponListStatusEvent;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Default implementation, utilities for eCoupon fragments
 */
public abstract class AbstractECouponFragment extends BaseRequestFragment
{
    /**
     * Flattens the coupon ids of every shop entry in list order and keeps duplicates.
     * shopECouponList must be set before this runs.
     */
    ArrayList<Integer> collectEcouponIds()
    {
        ArrayList<Integer> ids = new ArrayList<>();
        for (ECouponShopECoupon shopECoupon : this.shopECouponList.ShopECouponList) {
            for (ECouponDetail coupon : shopECoupon.ECouponList) {
                ids.add(coupon.Id);
            }
        }
        return ids;
    }
    /**
     * Progress holder created when a banner tap fires a coupon detail request.
     */
    protected ProgressDialogs.ListItemHolder requestDialog;
    protected ECouponHelper screenState;
    protected FacebookLoginHelper facebookHelper;
    /**
     * Rebuilt with the gift coupon's discount price each time handleListStatusEvent finds a gift
     * group.
     */
    protected CouponFriendListBuilder giftDiscountInfo;
    protected SessionManager sessionStore;
    protected BaseExpandableListAdapter expandableAdapter;
    /**
     * Read by collectEcouponIds and allGiftCouponsAvailable. It is not assigned in this class.
     */
    protected ECouponShopECouponList shopECouponList;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.screenState = new ECouponHelper();
        this.facebookHelper = new FacebookLoginHelper(this);
        this.sessionStore = SessionManager.getInstance(getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EventBus eventBus = EventBus.getDefault();
        // Registered in onResume and unregistered in onPause, so bus events reach this fragment
        // only while it is resumed.
        eventBus.register(this, eventBus.defaultMethodName, false, 0);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        FacebookSessionHelper sessionHelper = this.facebookHelper.sessionHelper;
        // Paired with the removal in onStop, so the session helper listens only between start and
        // stop.
        Session.getActiveSession().addCallback(sessionHelper);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this runs, the adapter-based helpers (submitMixCoupons, fetchGiftMembers,
        // handleListStatusEvent) must not run until a new adapter is assigned.
        this.expandableAdapter = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        FacebookSessionHelper sessionHelper = this.facebookHelper.sessionHelper;
        Session.getActiveSession().removeCallback(sessionHelper);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Writes the Facebook session state into the bundle so it can be restored with the
        // fragment.
        FacebookSessionHelper.saveSession(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected abstract void requestMix();

    protected abstract void handleGiftFriendCoupon(ECouponDetail detail, int sexLimited, boolean isHavingCoupon);

    /**
     * Scans the five adapter items just before position; for example, position 12 checks indexes 7
     * to 11. Owned and friend-received coupons count toward the total, and only send items among
     * them add their id. The group at index id supplies the master coupon id.
     */
    protected final void submitMixCoupons(int id, int position)
    {
        StringBuffer ids = new StringBuffer();
        int count = 0;
        for (int i = position-5; i < position; i++) {
            // Any adapter other than the promotion adapter ends the method with no toast and no
            // navigation.
            if (!(this.expandableAdapter instanceof ECouponPromotionAdapter)) {
                return;
            }
            ECouponItem item = ((ECouponPromotionAdapter)this.expandableAdapter).items.get(i);
            if (item instanceof ECouponItem.HasEcouponItem || item instanceof ECouponItem.FriendReceivedItem) {
                count++;
                if (item instanceof ECouponItem.CouponSendItem) {
                    ids.append(((ECouponItem.CouponSendItem)item).getId() + ",");
                }
            }
        }
        // With fewer than five qualifying items, a toast shows how many are still missing; for
        // example, 3 found gives 2.
        if (count < 5) {
            UiUtils.showShortToast(getActivity(), String.format(getActivity().getString(R.string.ecoupon_common_banner_toast), 5-count));
            return;
        }
        int ecouponId = ((ECouponDetail)this.expandableAdapter.getGroup(id)).Id;
        // Drops the trailing comma from the appended ids, so "12,34," becomes "12,34".
        String slaveIds = ids.deleteCharAt(ids.length()-1).toString();
        FragmentActivity activity = getActivity();
        FragmentNavigator navigator = new FragmentNavigator(getActivity());
        navigator.fragment = ECouponShakeFragment.newInstance(ecouponId, slaveIds);
        // Added to the back stack so that pressing back returns to this list.
        navigator.addToBackStack = true;
        UiUtils.executeTransaction(activity, navigator);
    }

    /**
     * Sends a type 3012 member list request for the first gift group only. It uses the saved
     * Facebook id, or "0" when none is stored. With no gift group, nothing is sent.
     */
    protected final void fetchGiftMembers()
    {
        int i = 0;
        while (true) {
            if (i >= this.expandableAdapter.getGroupCount()) {
                return;
            }
            if (this.expandableAdapter.getGroup(i) instanceof ECouponDetail) {
                ECouponDetail detail = (ECouponDetail) this.expandableAdapter.getGroup(i);
                if (detail.TypeDef.toLowerCase().equals("gift")) {
                    ECouponFacebookInviter fetcher = new ECouponFacebookInviter(getActivity(), detail, this.facebookHelper);
                    fetcher.sendRequest(UrlRouter.buildRequest(3012, "com.gift.member.list.ecoupon.id", fetcher.detail.Id, "com.gift.member.list.fbId", fetcher.shareHelper.appSetting.prefs.getString("id", "0")));
                    return;
                }
            }
            i++;
        }
    }

    protected final boolean allGiftCouponsAvailable()
    {
        // Looks only at the first shop entry. Any gift coupon there with a total count of zero
        // makes the result false, and an empty coupon list gives true.
        for (int i = 0; i < this.shopECouponList.ShopECouponList.get(0).ECouponList.size(); i++) {
            if (this.shopECouponList.ShopECouponList.get(0).ECouponList.get(i).TypeDef.toLowerCase().equals("gift") && this.shopECouponList.ShopECouponList.get(0).ECouponList.get(i).CouponTotalCount == 0) {
                return false;
            }
        }
        return true;
    }

    protected abstract void showLoginPrompt(boolean hasLogin);

    /**
     * Keys are the decimal string of ECouponId, so 42 becomes "42". When an id repeats, the last
     * entry wins.
     */
    protected static HashMap<String, ECouponMemberECouponStatusList> mapByECouponId(ECouponStatusList statusPkg)
    {
        HashMap<String, ECouponMemberECouponStatusList> couponIdMap = new HashMap<>();
        for (ECouponMemberECouponStatusList couponStatusPkg : statusPkg.MemberECouponStatusList) {
            couponIdMap.put(String.valueOf(couponStatusPkg.ECouponId), couponStatusPkg);
        }
        return couponIdMap;
    }

    protected final void handleBannerEvent(ECouponListEvent event)
    {
        UiUtils.checkCallerStack(event.getBannerType().toString());
        // A stored auth cookie counts as being logged in.
        boolean hasLogin = this.sessionStore.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;
        if (hasLogin) {
            if (event.getBannerType() == ECouponListEvent.BannerType.DontHaveDrawOut) {
                UrlRouter.sendEvent("ui_action", "button_press", "領取一般券");
                this.requestDialog = new ProgressDialogs.ListItemHolder(getActivity());
                // Requests the tapped coupon's detail together with the app guid stored in shared
                // preferences.
                fireRequest(UrlRouter.buildECouponDetailRequest(event.getDetail().Id, getActivity().getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", "")));
                return;
            } else if (event.getBannerType() == ECouponListEvent.BannerType.HasCouponGift && event.getDetail().CouponTotalCount > 0) {
                UrlRouter.sendEvent("ui_action", "button_press", "轉贈好友券");
                handleGiftFriendCoupon(event.getDetail(), 2, false);
                return;
            } else if (event.getBannerType() == ECouponListEvent.BannerType.DontHaveCouponGift && event.getDetail().CouponTotalCount > 0) {
                UrlRouter.sendEvent("ui_action", "button_press", "領取好友券");
                handleGiftFriendCoupon(event.getDetail(), 2, true);
                return;
            }
        } else {
            // When logged out, the draw-out banner calls the prompt with false and every other
            // banner type calls it with true.
            if (event.getBannerType() == ECouponListEvent.BannerType.DontHaveDrawOut) {
                showLoginPrompt(false);
                return;
            }
            showLoginPrompt(true);
        }
    }

    /**
     * Returns true as soon as one entry has a gift summary whose feedback count differs from its
     * send count, for example 3 sent and 1 feedback. Entries with null summaries are skipped, and
     * an empty list gives false.
     */
    protected static boolean hasPendingFeedback(ECouponStatusList statusPkg)
    {
        for (ECouponMemberECouponStatusList couponStatusPkg : statusPkg.MemberECouponStatusList) {
            if (couponStatusPkg.CouponGiftSummary == null || couponStatusPkg.CouponGiftSummary.FeedbackCount == couponStatusPkg.CouponGiftSummary.SendCount) {
            }
            else {
                return true;
            }
        }
        return false;
    }

    protected final void handleListStatusEvent(ECouponListStatusEvent event)
    {
        // Any status other than Login looks for the first gift group, stores a builder for its
        // discount price and requests its member list. Login goes to requestMix instead.
        if (event.currentStatus != ECouponListStatusEvent.Status.Login) {
            FbUserPreferences fbSettings = new FbUserPreferences(getActivity());
            for (int i = 0; i < this.expandableAdapter.getGroupCount(); i++) {
                if (this.expandableAdapter.getGroup(i) instanceof ECouponDetail) {
                    ECouponDetail detail = (ECouponDetail) this.expandableAdapter.getGroup(i);
                    if (detail.TypeDef.toLowerCase().equals("gift")) {
                        this.giftDiscountInfo = new CouponFriendListBuilder(detail.DiscountPrice);
                        fireRequest(UrlRouter.buildRequest(3012, "com.gift.member.list.ecoupon.id", detail.Id, "com.gift.member.list.fbId", fbSettings.prefs.getString("id", "0")));
                        return;
                    }
                }
            }
            // No gift group was found, so nothing is requested.
            return;
        }
        requestMix();
    }

    protected final void handleFbPushEvent(ECouponFBpushEvent event)
    {
        // The share dialog opens only for a gift coupon detail; any other parameter is ignored.
        ECouponShareOptions shareOptions = null;
        if (event.getParam() instanceof ECouponDetail) {
            ECouponDetail detail = (ECouponDetail) event.getParam();
            if (detail.TypeDef.toLowerCase().equals("gift")) {
                shareOptions = new ECouponShareOptions.ECouponPushOptions(getActivity(), detail, event.getId());
            }
        }
        if (shareOptions != null) {
            new ShareOptionDialog.Builder(getActivity(), shareOptions).setTitle(getActivity().getString(R.string.ecoupon_enhancefbpush)).setOptions(shareOptions.getItems()).show();
        }
    }

    protected final String joinEcouponIds()
    {
        // ArrayList.toString gives "[1, 2, 3]", which becomes "1,2,3"; an empty list gives an
        // empty string.
        return collectEcouponIds().toString().replace("[", "").replace("]", "").replace(", ", ",");
    }
}
