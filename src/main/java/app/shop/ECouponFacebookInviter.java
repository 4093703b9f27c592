/*
 * Sends coupon requests through the shop request manager and remembers each one until its result
 * arrives. When a request of type 3012 finishes with a full gift member list, it builds the friend
 * list and collects the ids of friends in the waiting state. It then formats an invite message and
 * opens a Facebook request dialog for those friends, with this object as the completion listener.
 * Connection, data and custom errors and the dialog result are all ignored.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponGiftMemberListRoot;
import com.torlanix.facebook.helper.FacebookFriend;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.List;

public final class ECouponFacebookInviter implements RequestManager.RequestListener, WebDialog.OnCompleteListener {

	private ECouponGiftMemberListRoot memberListRoot;
	/**
	 * Requests sent through sendRequest and not yet finished; onRequestFinished acts only on
	 * these.
	 */
	private ArrayList<Request> pendingRequests;
	private FragmentActivity activity;
	private ShopRequestManager requestManager;
	private CouponFriendListBuilder friendListBuilder;
	private ShareDataProvider.LimitedFactory shareModel;
	public ECouponDetail detail;
	public FacebookLoginHelper shareHelper;

	public ECouponFacebookInviter(FragmentActivity activity, ECouponDetail detail, FacebookLoginHelper login) {
		this.activity = activity;
		this.requestManager = ShopRequestManager.getInstance(TorlaNixApp.getInstance());
		this.pendingRequests = new ArrayList<Request>();
		this.friendListBuilder = new CouponFriendListBuilder(0);
		this.detail = detail;
		this.shareHelper = login;
		this.shareModel = new ShareDataProvider.LimitedFactory();
		this.shareModel.setData(this.detail);
	}

	@Override
	public final void onRequestFinished(Request request, Bundle data) {
		// Results for requests not sent through sendRequest, or already handled, are dropped.
		if (!this.pendingRequests.contains(request))
			return;
		this.pendingRequests.remove(request);
		switch (request.getRequestType()) {
		case 3012:
			this.memberListRoot = (ECouponGiftMemberListRoot) data
					.get("com.torlanix.extra.gift.member.list");
			// Each level of the member list is checked, so a partial reply shows no dialog.
			boolean hasGiftList = this.memberListRoot != null
					&& this.memberListRoot.ECouponGiftMemberList_2 != null
					&& (this.memberListRoot.ECouponGiftMemberList_2.ECouponMemberGiftList_2 != null);

			if (hasGiftList) {
				// The current user's name and id come from the stored preferences, defaulting to
				// "" and "0".
				List<ECouponItem> couponItemList = this.friendListBuilder.buildFriendList(
						this.memberListRoot.ECouponGiftMemberList_2,
						this.shareHelper.appSetting.prefs.getString("name", ""),
						this.shareHelper.appSetting.prefs.getString("id", "0"));
				List<String> writtenList = new ArrayList<String>();
				for (ECouponItem couponItem : couponItemList) {
					// Only waiting items add an id, and their friend is cast to FriendModel to
					// read it.
					if (couponItem instanceof ECouponItem.WaitingItem) {
						writtenList.add(((FacebookFriend.FriendModel) couponItem.getFriend()).getId());
					}
				}
				String shopName;
				// Chooses between the mall message string and the coupon's own ShopName, depending
				// on UiUtils.isZero(813).
				if (UiUtils.isZero(813)) {
					shopName = activity.getString(R.string.ecoupon_share_mall_message);
				} else {
					shopName = this.detail.ShopName;
				}
				// DiscountPrice is passed twice, so the format string can use it in two places.
				String inviteMessage = String.format(this.activity.getString(R.string.ecoupon_invite_msg), new Object[] {
						shopName, Integer.valueOf(this.detail.DiscountPrice), Integer.valueOf(this.detail.DiscountPrice) });
				this.shareHelper.showRequestDialog(writtenList, inviteMessage,
						this.activity.getString(R.string.ecoupon_invite_title), this);
			}
			break;
		}
	}

	@Override
	public final void onRequestConnectionError(Request request, int statusCode) {
	}

	@Override
	public final void onRequestDataError(Request request) {
	}

	@Override
	public final void onRequestCustomError(Request request, Bundle resultData) {
	}

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
	}

	/**
	 * Every request must go through here, or onRequestFinished ignores its result.
	 */
	public final void sendRequest(Request request) {
		this.requestManager.execute(request, this);
		this.pendingRequests.add(request);
	}

}
