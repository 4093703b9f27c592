/*
 * Lists coupons that Facebook friends have sent the member, grouped by shop in an expandable list,
 * and claims the ones the user picks, one request at a time. On resume it either starts a Facebook
 * login, whose onLogin callback fires the receiver request, or fires that request directly with
 * the stored member id. The 3007 reply is grouped by shop into a new adapter. The get button
 * drains the adapter's picks through submitNextCoupon, and each 3010 reply counts a success and
 * triggers the next send. Once the queue is empty, a summary dialog is shown, and any of its
 * buttons leaves the screen.
 */
package app.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.facebook.Session;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ECouponFBReceiverDataRoot;
import com.torlanix.data.model.ECouponFBSenderData;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.ecoupon.ECouponGetECouponAdapter;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public final class ECouponGetFragment extends BaseFragment implements
		ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener, View.OnClickListener,
		DialogInterface.OnClickListener, FacebookSessionHelper.FbLoginCallback {

	private Button getButton;
	private ExpandableListView listView;
	private ECouponGetECouponAdapter adapter;
	/**
	 * Claim progress for the latest button press; replaced on every click and read back by each
	 * 3010 reply, so it must exist before any such reply arrives.
	 */
	private CouponGetState couponState;
	private View progressContainer;

	private FacebookLoginHelper facebookHelper;

	/**
	 * Preferences holding the member id under key "id", which is sent with every receiver request.
	 */
	private FbUserPreferences appSetting;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.appSetting = new FbUserPreferences(getActivity());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ecoupon_getecoupon_layout,
				container, false);

		this.getButton = (Button) v.findViewById(R.id.ecoupon_getecoupon_btn);
		this.progressContainer = v
				.findViewById(R.id.ecoupon_getecoupon_progressbar_container);
		this.progressContainer.setVisibility(View.GONE);
		this.getButton.setOnClickListener(this);

		this.listView = (ExpandableListView) v.findViewById(R.id.listview);
		this.listView.setOnGroupClickListener(this);
		this.listView.setOnChildClickListener(this);

		this.facebookHelper = new FacebookLoginHelper(this);
		// Passing the saved state lets the helper restore an earlier session instead of always
		// starting a new one.
		this.facebookHelper.sessionHelper.openSession(savedInstanceState);

		return v;
	}

	@Override
	public final void onResume() {
		super.onResume();

		UiUtils.setActionBarTitleRes(getSherlockActivity()
				.getSupportActionBar(), getSherlockActivity(), false,
				R.string.ecoupon_getecoupon_actionbar_title);

		// When logged out, this fragment becomes the session listener so that onLogin loads the
		// list once login succeeds; otherwise the list is loaded at once, with "0" as the id if
		// none is stored.
		if (FacebookSessionHelper.isLoggedOut()) {
			this.facebookHelper.sessionHelper.listener = this;
			this.facebookHelper.sessionHelper
					.loginWithPermissions(FacebookLoginHelper.permissions);
		} else {
			Request request = UrlRouter.buildFbReceiverRequest(
					this.appSetting.prefs.getString("id", "0"), 813);
			fireRequest(request);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FacebookSessionHelper.saveSession(outState);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookSessionHelper sessionHelper = this.facebookHelper.sessionHelper;
		// Forwards the login activity's result to the active Facebook session, using the helper's
		// activity, so a login started from onResume can finish.
		Session.getActiveSession().onActivityResult(
				(Activity) sessionHelper.activity, requestCode, resultCode,
				data);
	}

	@Override
	public final void onStart() {
		super.onStart();
		FacebookSessionHelper sessionHelper = this.facebookHelper.sessionHelper;
		// The session callback is registered only between onStart and onStop, so session changes
		// reach the helper only while the fragment is visible.
		Session.getActiveSession().addCallback(sessionHelper);
		UrlRouter.sendScreenViewWithCustomData("待領折價券");
	}

	@Override
	public final void onStop() {
		super.onStop();
		FacebookSessionHelper sessionHelper = this.facebookHelper.sessionHelper;
		Session.getActiveSession().removeCallback(sessionHelper);
	}

	@Override
	public final void onRequestFinished(Request request, Bundle resultData) {
		// Only requests this fragment fired and still tracks are handled; each is dropped from the
		// list once its reply arrives.
		if (this.requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
					Boolean.FALSE);
			requestList.remove(request);

			switch (request.getRequestType()) {
			case 3007: {
				ECouponFBReceiverDataRoot fbReceiverData = (ECouponFBReceiverDataRoot) resultData
						.get("com.torlanix.extra.get.member.fb.receiver.data");
				if (fbReceiverData != null) {
					// group consecutive entries of the same shop
					ArrayList<ArrayList<ECouponFBSenderData>> shopGroup = new ArrayList<ArrayList<ECouponFBSenderData>>();
					ArrayList<ECouponFBSenderData> childs = new ArrayList<ECouponFBSenderData>();
					// Groups follow runs of equal ShopId in reply order, and equal shops are not
					// merged when apart: ShopIds 5,5,7,5 give the groups [5,5], [7], [5]. The size
					// check makes the first entry open a group even if its ShopId equals the start
					// value -1.
					int lastShopId = -1;

					for (ECouponFBSenderData senderData : fbReceiverData.FBReceiverData) {
						if (shopGroup.size() == 0 || lastShopId != senderData.ShopId) {
							childs = new ArrayList<ECouponFBSenderData>();
							shopGroup.add(childs);
							childs.add(senderData);
						} else {
							childs.add(senderData);
						}
						lastShopId = senderData.ShopId;
					}
					this.adapter = new ECouponGetECouponAdapter(shopGroup,
							getActivity());

					this.listView.setAdapter(this.adapter);
					// Groups are expanded after the adapter is set, since the count comes from
					// that adapter.
					expandAllGroups();
				}

				break;
			}
			case 3010:
				ReturnCode returnCode = (ReturnCode) resultData
						.get("com.torlanix.extra.set.member.receiver.coupon.gift");
				// Only the code API0001 counts as a success; any other code is a failure, but the
				// queue still moves on so every picked coupon is tried.
				if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
					this.couponState.successCount++;
				}

				submitNextCoupon();

				break;
			}
		}
	}

	/**
	 * Expand all group to adapter.
	 */
	private void expandAllGroups() {
		int groupCount = this.adapter.getGroupCount();

		for (int i = 0; i < groupCount; i++) {
			this.listView.expandGroup(i);
		}
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		this.adapter.onGroupClick(groupPosition);
		// Returning true consumes the click, so the list does not collapse or expand the group
		// itself; only the adapter reacts.
		return true;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		this.adapter.onChildClick(new ECouponGetECouponAdapter.AdapterPosition(
				groupPosition, childPosition));
		// Returning false leaves the list's own child-click handling in place after the adapter
		// has seen the position.
		return false;
	}

	@Override
	public final void onClick(View v) {
		this.couponState = new CouponGetState();

		UiUtils.showShortToast(getActivity(),
				getString(R.string.ecoupon_getecoupon_loading));

		// With no adapter yet, a null pick list or an empty one, an alert is shown and nothing is
		// sent.
		if (this.adapter == null
				|| this.adapter.getPickData() == null
				|| this.adapter.getPickData().size() <= 0) {
			AlertDialogHelper.showAlertDialog(getActivity(), "您尚未選取任何折價券", "",
					null, null, new NoOpDialogClickListener(this), null);
			return;
		}

		this.couponState.pickedCoupons = this.adapter.getPickData();
		// The total is fixed here, before submitNextCoupon starts removing entries, so the final
		// dialog can compare it with successCount.
		this.couponState.totalCount = this.couponState.pickedCoupons.size();

		submitNextCoupon();
	}

	private void submitNextCoupon() {
		// While coupons remain, the button is made unclickable and the progress view shown, so a
		// second press cannot start another run; the head entry is removed before sending, so each
		// picked coupon is sent once.
		boolean hasCoupon = (this.couponState.pickedCoupons.size() > 0) ? true
				: false;
		if (hasCoupon) {
			this.getButton.setClickable(false);
			this.progressContainer.setVisibility(View.VISIBLE);
			ECouponFBSenderData senderData = this.couponState.pickedCoupons
					.get(0);
			this.couponState.pickedCoupons.remove(0);
			Request request = UrlRouter.buildDateRangeRequest(
					senderData.ECouponId, senderData.Id,
					senderData.SenderFBId, senderData.ReceiverFBId);

			fireRequest(request);
		} else {
			// With the queue empty, the button and progress view are restored and a dialog chosen
			// by getResult is shown. For example, 3 picked with 2 successes gives partSuccess, and
			// its message is formatted with 3 - 2 = 1. UnKnown shows no dialog.
			this.getButton.setClickable(true);
			this.progressContainer.setVisibility(View.GONE);
			CouponGetState.CouponResult result = this.couponState.getResult();
			if (result == CouponGetState.CouponResult.allSuccess) {
				Activity activity = getActivity();
				String title = String
						.format(getString(R.string.ecoupon_getecoupon_dialog_success_title),
								this.couponState.successCount);
				String message = getString(R.string.ecoupon_getecoupon_dialog_all_success_message);
				AlertDialogHelper.showAlertDialog(activity, title, message, null, null,
						this, null);
			} else if (result == CouponGetState.CouponResult.partSuccess) {
				Activity activity = getActivity();
				String title = String
						.format(getString(R.string.ecoupon_getecoupon_dialog_success_title),
								this.couponState.successCount);
				String message = String
						.format(getString(R.string.ecoupon_getecoupon_dialog_part_success_message),
								this.couponState.totalCount
										- this.couponState.successCount);
				AlertDialogHelper.showAlertDialog(activity, title, message, null, null,
						this, null);
			} else if (result == CouponGetState.CouponResult.Fail) {
				Activity activity = getActivity();
				String title = getString(R.string.ecoupon_getecoupon_dialog_fail_title);
				String message = getString(R.string.ecoupon_getecoupon_dialog_fail_message);
				AlertDialogHelper.showAlertDialog(activity, title, message, null, null,
						this, null);
			}
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every result dialog uses this listener, so any of its buttons leaves the screen via
		// back.
		getActivity().onBackPressed();
	}

	@Override
	public final void onLogin(Session session) {
		// Makes the same receiver request onResume sends when already logged in.
		Request request = UrlRouter.buildFbReceiverRequest(
				this.appSetting.prefs.getString("id", "0"), 813);
		fireRequest(request);
	}

	@Override
	public final void onSessionClosed(Session session) {

	}

	@Override
	public final void onLoginCancel(Session session) {

	}

	/**
	 * getResult compares the counts: 4 and 4 gives allSuccess, 4 and 2 gives partSuccess, 4 and 0
	 * gives Fail, and UnKnown is left only for a success count above the total. A total of 0 would
	 * give allSuccess, but onClick stops before sending when nothing is picked.
	 */
	static final class CouponGetState {
		ArrayList<ECouponFBSenderData> pickedCoupons;
		int totalCount = 0;
		int successCount = 0;

		public final CouponResult getResult() {
			if (this.totalCount == this.successCount) {
				return CouponResult.allSuccess;
			} else if (this.totalCount > this.successCount
					&& this.successCount != 0) {
				return CouponResult.partSuccess;
			} else if (this.successCount == 0) {
				return CouponResult.Fail;
			}

			return CouponResult.UnKnown;
		}

		enum CouponResult {
			allSuccess, partSuccess, Fail, UnKnown;
		}
	}
}
