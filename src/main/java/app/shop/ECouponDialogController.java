/*
 * Drives the coupon pop-ups for one activity. fetchECouponList sends the first request, and
 * onRequestFinished reacts to each result by either showing a dialog or sending the next request
 * in the chain, handling result types 3000, 3003 and 3009. Every request it starts is added to
 * pendingRequests, and callbacks for requests not in that list are ignored, so the host can
 * forward all of its RequestManager callbacks here. The pending list survives recreation through
 * saveState and restoreState. restoreState must run before any request is sent, because it creates
 * both requestManager and the list. The coupon picked for a dialog stays in selectedECoupon until
 * the login event hands it to the invite screen.
 */
package app.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponMemberFBReceiverDataCount;
import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.data.model.ECouponShopECoupon;
import com.torlanix.data.model.ECouponShopECouponList;
import com.torlanix.ecoupon.ECouponInviteFriendActivity;
import com.torlanix.event.LoginStickyEvent;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 如果需要显示ECoupon Dialog，使用同样的该类。
 * 使用注意：
 * <p>
 * 1. 在对应Activity中实例化
 * 2. 在onCreate中如果有savedInstanceState是restoreState
 * 3. 在onSaveInstanceState中进行saveState
 * 4. 在需要显示dialog的地方进行fetchECouponList()
 * 5. 在onRequestFinished中判断是否为ECouponDialogController需要的类别Request
 * </p>
 */
public final class ECouponDialogController implements RequestManager.RequestListener {

    /**
     * 对应activity
     */
    public FragmentActivity         activity;

    /**
     * 对应request manager
     */
    private ShopRequestManager      requestManager;
    /**
     * request list，
     * 如果在onRequestFinished中为ECoupon dialog相关则进行判断处理，否则不处理
     */
    private ArrayList<Request>      pendingRequests;

    /**
     * Holds the prefs this class writes the last-trigger time into, and the saved coupon lists
     * that onRequestFinished compares new results against.
     */
    public LineShareHelper          dialogHelper;
    public FacebookLoginHelper      stateWriter;

    public boolean                  enabled             = true;

    /**
     * requestManager and pendingRequests are still null after this, so restoreState has to be
     * called before fetchECouponList, executeRequest or any callback.
     */
    public ECouponDialogController(MainActivity activity) {
        this.activity = activity;
        dialogHelper = new LineShareHelper(this.activity);
    }

    /**
     * 从savedInstanceState读取还需要等待回应的Request
     */
    public final void restoreState(Bundle savedInstanceState) {
        // The manager is obtained here rather than in the constructor, which is why restoreState
        // is needed even on a fresh start with a null bundle.
        requestManager = ShopRequestManager.getInstance(activity);

        if (savedInstanceState != null) {
            // The key must match the one saveState writes, so requests sent before recreation are
            // still recognised when their results arrive.
            pendingRequests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            pendingRequests = new ArrayList<Request>();
        }
    }

    /**
     * 发送获取ECoupon的Request，结果在onRequestFinished中处理
     */
    public void fetchECouponList() {
        // The request is sent only when UiUtils.isZero(813) returns false; otherwise nothing is
        // sent and no dialog can follow.
        if (!UiUtils.isZero(813)) {
            Request request = UrlRouter.buildSpecTypeRequest(813);
            // Both steps are needed: this is registered as the listener, and the request is
            // tracked, because onRequestFinished drops any result whose request is missing from
            // the list.
            requestManager.execute(request, this);
            pendingRequests.add(request);
        }
    }

    /**
     * 去掉RequestManager订阅
     */
    public final void unregister() {
        // The listener is detached only while some request is still pending; with an empty list
        // nothing is removed.
        if (!pendingRequests.isEmpty()) {
            requestManager.removeRequestListener(this);
        }
    }

    /**
     * 将等待中的Request存入savedInstanceState，在restoreState中被读出，
     * 并保存登录相关的状态
     */
    public final void saveState(Bundle savedInstanceState) {
        savedInstanceState.putParcelableArrayList("savedStateRequestList", pendingRequests);

        // Login-session state is written into the same bundle alongside the pending requests.
        FacebookSessionHelper.saveSession(savedInstanceState);
    }

    /**
     * 在网络错误相关是提示用户
     */
    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {
        // Only requests this controller sent are handled, and removing them means a later result
        // for the same request is ignored; statusCode does not change the message shown.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            UiUtils.showThrottledToast(activity.getApplicationContext(), activity.getText(R.string.network_error));
        }
    }

    @Override
    public final void onRequestDataError(Request request) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            UiUtils.showThrottledToast(activity.getApplicationContext(), activity.getText(R.string.network_error));
        }
    }

    /**
     * Custom errors get no handling here, and the request stays in pendingRequests.
     */
    @Override
    public final void onRequestCustomError(Request request, Bundle resultData) {

    }

    /**
     * 执行Request并等待其回应
     */
    public final void executeRequest(Request request) {
        // This is the same pairing as fetchECouponList: execute with this as the listener, then
        // track the request so its result is accepted.
        requestManager.execute(request, this);
        pendingRequests.add(request);
    }

    /**
     * 以不同的requestType为准，提示用户相对应的ECoupon Dialog
     */
    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The request is removed before acting, so each tracked request is handled once even when
        // the branch below sends a follow-up request.
        if (!this.pendingRequests.contains(request)) {
            return;
        }

        this.pendingRequests.remove(request);

        switch (request.getRequestType()) {
            // The dialog shows only for a non-empty list in which the helper finds a new feedback
            // coupon, and the list is saved first. In both other cases the chain moves on with a
            // member request built from the "id" preference, or "0" when none is stored.
            case 3000:
                ECouponMemberList data = resultData.getParcelable("com.torlanix.extra.membercouponlist");
                if (data.ECouponList != null && data.ECouponList.size() > 0) {
                    if (dialogHelper.hasNewFeedbackCoupon(data)) {
                        dialogHelper.saveFeedbackCoupons(data);
                        UiUtils.checkCallerStack("show Dialog by ECOUPON_LIST");
                        showNewECouponDialog();
                    } else {
                        this.executeRequest(UrlRouter.buildFbMemberRequest(new FbUserPreferences(activity).prefs.getString("id", "0"), 813));
                    }
                } else {
                    this.executeRequest(UrlRouter.buildFbMemberRequest(new FbUserPreferences(activity).prefs.getString("id", "0"), 813));
                }
                break;

            case 3003:
                // Nothing is shown unless the list has at least one shop and the helper reports a
                // new promotion coupon; the list is kept in the field either way.
                shopECouponList = (ECouponShopECouponList) resultData.get("com.torlanix.extra.getlistwithoutcode");
                if (shopECouponList.ShopECouponList.size() > 0 && dialogHelper.hasNewPromotionCoupon(shopECouponList)) {
                    UiUtils.checkCallerStack("show Dialog by GET_ECOUPONLIST_WITHOUTCODE");

                    // 找出第一张尚未缓存过的礼物券
                    int giftIndex = -1;
                    ECouponShopECoupon giftShop = null;
                    ECouponShopECouponList cachedList = dialogHelper.loadPromotionCoupons();
                    // The label sits on the if/else itself, so break search leaves both nested
                    // loops and the whole if/else at once and keeps the first match; giftIndex
                    // stays -1 when no gift is found.
                    search:
                    if (cachedList != null) {
                        // With a cache, a coupon qualifies only if its Id, as a string, is not a
                        // key of the cached map, and TypeDef matches "gift" ignoring case.
                        // Example: cached ids {"12"} and shop coupons [12 gift, 15 gift] give
                        // giftIndex 1.
                        HashMap<String, Integer> cachedIds = LineShareHelper.buildShopIdMap(cachedList);
                        for (ECouponShopECoupon coupon : shopECouponList.ShopECouponList) {
                            for (int i = 0; i < coupon.ECouponList.size(); i++) {
                                if (!cachedIds.containsKey(String.valueOf(coupon.ECouponList.get(i).Id))
                                        && coupon.ECouponList.get(i).TypeDef.toLowerCase().equals("gift")) {
                                    giftIndex = i;
                                    giftShop = coupon;
                                    break search;
                                }
                            }
                        }
                    } else {
                        // Without a cache, the first gift coupon of any shop is taken.
                        for (ECouponShopECoupon coupon : shopECouponList.ShopECouponList) {
                            for (int i = 0; i < coupon.ECouponList.size(); i++) {
                                if (coupon.ECouponList.get(i).TypeDef.toLowerCase().equals("gift")) {
                                    giftIndex = i;
                                    giftShop = coupon;
                                    break search;
                                }
                            }
                        }
                    }

                    if (giftIndex >= 0) {
                        // giftIndex points into giftShop's own list, which is why the shop is kept
                        // alongside the index.
                        selectedECoupon = giftShop.ECouponList.get(giftIndex);

                        CancelClickListener2 cancelClickListener = new CancelClickListener2(this);

                        // The title reads currency sign, then discount price, then the member-only
                        // text; the positive-button listener and the cancel listener are both
                        // built from this controller.
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.dollar_sign)
                                        + selectedECoupon.DiscountPrice
                                        + activity.getString(R.string.ecoupon_memberonly_ecoupon_dialog))
                                .setPositiveButton(R.string.ecoupon_dialog_immediately, new ImmediateClickListener(this))
                                .setOnCancelListener(cancelClickListener)
                                .create();

                        // Touching outside no longer dismisses the dialog, but the back key still
                        // cancels it and reaches cancelClickListener.
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();
                    } else {
                        // No uncached gift was found, so the helper picks a coupon instead. Its
                        // index is read against the first shop's list only, and a negative value
                        // shows nothing.
                        int newECouponIndex = dialogHelper.findDrawoutIndex(shopECouponList);
                        if (newECouponIndex >= 0) {
                            selectedECoupon = shopECouponList.ShopECouponList.get(0).ECouponList.get(newECouponIndex);

                            // Unlike the gift dialog, this path records the trigger time and
                            // caches the promotion list before showing the share dialog.
                            long now = System.currentTimeMillis();
                            SharedPreferences.Editor editor = this.dialogHelper.prefs.edit();
                            editor.putLong("com.ecouponshare.last.trigger", now);
                            editor.commit();
                            this.dialogHelper.savePromotionCoupons(shopECouponList);

                            // Shop-app share options are used here, while showNewECouponDialog
                            // uses friend-share options.
                            ECouponShareOptions option = new ECouponShareOptions.ShopAppOption(activity);
                            ShareOptionDialog.Builder builder = new ShareOptionDialog.Builder(activity, option);
                            builder.setMessage(activity.getString(R.string.dollar_sign)
                                    + selectedECoupon.DiscountPrice
                                    + activity.getString(R.string.ecoupon_memberonly_ecoupon_dialog)).setOptions(
                                    option.getItems()).show();
                        }
                    }
                }
                break;

            case 3009:
                ECouponMemberFBReceiverDataCount receiverDataCount = (ECouponMemberFBReceiverDataCount) resultData
                        .get("com.torlanix.extra.get.member.fb.receiver.data.count");
                // A positive receiver count shows the new-coupon dialog. Zero or less sends a
                // request from buildFbRequest, tracked the same way executeRequest would track it.
                if (receiverDataCount.FBReceiverDataCount > 0) {
                    UiUtils.checkCallerStack("show Dialog by FB_RECEIVER_DATA_COUNT");
                    showNewECouponDialog();
                } else {
                    Request newRequest = UrlRouter.buildFbRequest(813);
                    requestManager.execute(newRequest, this);
                    pendingRequests.add(newRequest);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Set in the type 3003 branch and read by onEventMainThread for the invite screen; it keeps
     * its previous value, possibly null, when that branch picks nothing.
     */
    ECouponDetail            selectedECoupon;
    ECouponShopECouponList shopECouponList;

    private void showNewECouponDialog() {
        long now = System.currentTimeMillis();
        // commit writes synchronously, so the trigger time is stored before the dialog appears.
        SharedPreferences.Editor editor = this.dialogHelper.prefs.edit();
        editor.putLong("com.ecouponshare.last.trigger", now);
        editor.commit();

        ECouponShareOptions option = new ECouponShareOptions.FriendShareOption(activity);
        ShareOptionDialog.Builder builder = new ShareOptionDialog.Builder(activity, option);
        builder.setMessage(activity.getString(R.string.ecoupon_you_have_new_ecoupon_dialog)).setOptions(option.getItems())
                .show();
    }

    /**
     * 在用户登录完成的消息处收到，根据params判断是否要显示
     */
    public final void onEventMainThread(LoginStickyEvent event) {
        // Only login events whose params carry the "loginFromEcouponAppCheck" key are handled;
        // other events are left on the bus untouched.
        if (event.getParams() != null && event.getParams().containsKey("loginFromEcouponAppCheck")) {
            // Clearing the sticky event and unregistering both happen before the launch. The
            // intent carries selectedECoupon, and the result returns to the host activity under
            // request code 2.
            EventBus.getDefault().removeStickyEvent(event);
            EventBus.getDefault().unregister(this);

            Intent intent = new Intent(this.activity, ECouponInviteFriendActivity.class);
            intent.putExtra("bundle.extra.data",
                    this.selectedECoupon);
            intent.putExtra("bundle.extra.should.show.dialog", true);
            activity.startActivityForResult(intent, 2);
        }
    }
}
