/*
 * Shows a shop's e-coupon promotions in an expandable list, choosing between two layouts and two
 * adapters with UiUtils.isZero(813). The flow is driven by requests: onResume, onLogin,
 * pull-to-refresh and dialog dismissal fire the list request. Its result in onRequestCompleted
 * builds the adapter and calls requestMemberStatus, whose results fill the adapter's status map
 * and the header. Sticky events left by the login and activity-result screens are read and removed
 * in onResume. EventBus main-thread handlers pass list, banner and push events to the base class.
 * expandableAdapter and shopECouponList are shared across these handlers, so the click handlers
 * depend on the list result having arrived.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Session;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponGiftMemberListRoot;
import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ECouponMemberFBReceiverDataCount;
import com.torlanix.data.model.ECouponShopECoupon;
import com.torlanix.data.model.ECouponShopECouponList;
import com.torlanix.data.model.ECouponStatusList;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.ecoupon.ECouponInviteFriendActivity;
import com.torlanix.event.ECouponActivityResultStickyEvent;
import com.torlanix.event.ECouponFBpushEvent;
import com.torlanix.event.ECouponListEvent;
import com.torlanix.event.ECouponListStatusEvent;
import com.torlanix.event.LoginStickyEvent;
import com.torlanix.event.TorlanixDialogFragmentDismissEvent;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ECouponPromotionListFragment2 extends AbstractECouponFragment
		implements
		View.OnClickListener,
		ExpandableListView.OnGroupClickListener,
		FacebookSessionHelper.FbLoginCallback,
		ExpandableListView.OnChildClickListener {

	private ProgressBar progressBar;
	private ImageView emptyView;
	private TextView headerText;
	private View headView;
	/**
	 * Set when a header click sends the user to log in. The next receiver-count result uses it to
	 * decide whether to show the "not got a coupon yet" dialog, and then clears it.
	 */
	private boolean hasNoCoupon = false;

	/**
	 * Holds the last gift member list received. hasGiftMemberList checks its nested lists before
	 * the adapter items are rebuilt from it.
	 */
	private ECouponGiftMemberListRoot giftMemberList;

	ExpandableListView listView;


	/**
	 * Stays hidden until a member status result has pending feedback and all gift coupons are
	 * available. A click fetches gift members through SendNotificationClickListener.
	 */
	private Button pushBtn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView;
		// In the isZero branch the layout is inflated on its own. Otherwise it is attached inside
		// a SwipeRefreshLayout, and inflate with attachToRoot returns that container, so rootView
		// is the swipe layout and onRefresh reloads the list.
		if(UiUtils.isZero(813)) {
			rootView = inflater.inflate(
					R.layout.ecoupon_promotionlist_malllayout, container, false);
		} else {
			refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_widget, container, false);
			rootView = inflater.inflate(R.layout.ecoupon_promotionlist_malllayout, refreshLayout, true);

			refreshLayout.setColorScheme(R.color.bar_navi_refresh, R.color.bar_navi_refresh,
					R.color.bar_navi_refresh, R.color.bar_navi_refresh);
			refreshLayout.setOnRefreshListener(this);
		}
		pushBtn = (Button) rootView.findViewById(R.id.ecoupon_global_push); 
		pushBtn.setOnClickListener(new SendNotificationClickListener(this));
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.shopping_cart_list_progressbar);
		emptyView = (ImageView) rootView.findViewById(R.id.empty_view);
		listView = (ExpandableListView) rootView
				.findViewById(R.id.ecoupon_promotionlist_listview);
		if (!UiUtils.isZero(813)) {
			// The scroll listener is installed only alongside the swipe layout.
			listView.setOnScrollListener(new ScrollEnableListener(this));
		}
		headView = rootView.findViewById(R.id.ecoupon_promotionlist_headview);
		headerText = (TextView) (headView
				.findViewById(R.id.ecoupon_promotion_header));
		headView.setOnClickListener(this);

		// The Facebook session is opened from the saved state before the view is returned; onLogin
		// later fires the list request if no adapter exists yet.
		facebookHelper.sessionHelper.openSession(savedInstanceState);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A LoginStickyEvent is consumed once: removing it stops a later resume from running this
		// branch again.
		LoginStickyEvent le = EventBus.getDefault().getStickyEvent(
				LoginStickyEvent.class);
		if (le != null) {
			UiUtils.checkCallerStack("Login shouldAccessToken "
					+ le.getParams().getBoolean(
							"bundle.should.accesstoken"));
			EventBus.getDefault().removeStickyEvent(LoginStickyEvent.class);
			// If Facebook is logged out and the event asked for an access token, login is started.
			// Otherwise the list is reloaded, and when status data is already present the More
			// status is replayed.
			if (FacebookSessionHelper.isLoggedOut()
					&& le.getParams().getBoolean(
							"bundle.should.accesstoken")) {
				Intent mIntent = new Intent(getActivity(),
						EcouponLoginActivity.class);
				mIntent.setAction(EcouponLoginActivity.ACTION_LOGIN);
				startActivity(mIntent);
			} else {
				fireRequest(UrlRouter.buildFbRequest(813));
				if (hasAdapterData()) {
					handleListStatusEvent(new ECouponListStatusEvent(
							ECouponListStatusEvent.Status.More));
				}
			}
		}

		// Request code 1 is the code that requestMix encodes as
		// ECouponActivityResultStickyEvent(1, 0); it re-requests member status.
		ECouponActivityResultStickyEvent rse = EventBus.getDefault()
				.getStickyEvent(ECouponActivityResultStickyEvent.class);
		if (rse != null) {
			UiUtils.checkCallerStack("ECouponActivityResultStickyEvent "
					+ rse.getRequestCode() + " " + rse.getResultCode());
			EventBus.getDefault().removeStickyEvent(
					ECouponActivityResultStickyEvent.class);
			if (rse.getRequestCode() == 1) {// mixRequest
				requestMemberStatus();
				if (hasAdapterData()) {
					onEventMainThread(new ECouponListStatusEvent(
							ECouponListStatusEvent.Status.More));
				}
			} else if (rse.getRequestCode() == 2 && rse.getResultCode() != 1) {
				// For request code 2 with any result other than 1, results 0 and 3 both post a
				// PickECouponSuccessEvent carrying API0001, as a successful pick in case 3002
				// does. Other results post nothing.
				if (rse.getResultCode() == 0) {
					ReturnCode rc = new ReturnCode();
					rc.ReturnCode = ReturnCodeEnum.API0001.toString();
					EventBus.getDefault().postSticky(
							new PickECouponSuccessEvent(rc));
				} else if (rse.getResultCode() == 3) {
					ReturnCode rc = new ReturnCode();
					rc.ReturnCode = ReturnCodeEnum.API0001.toString();
					EventBus.getDefault().postSticky(
							new PickECouponSuccessEvent(rc));
				}
			}
		}

		// With no adapter yet, no list result has been shown, so the list is requested.
		if (expandableAdapter == null) {
			fireRequest(UrlRouter.buildFbRequest(813));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the active Facebook Session so its login flow can complete.
		Session.getActiveSession().onActivityResult(
				(Activity) facebookHelper.sessionHelper.activity, requestCode,
				resultCode, data);
	}

	/**
	 * Returns true once case 3008 has given the current adapter its status map (childStatusMap or
	 * memberStatusMap). Returns false when there is no adapter.
	 */
	private boolean hasAdapterData() {
		boolean hasData = false;
		if (expandableAdapter instanceof ECouponExpandableAdapter) {
			hasData = ((ECouponExpandableAdapter) expandableAdapter).childStatusMap != null;
		} else if (expandableAdapter instanceof ECouponPromotionAdapter) {
			hasData = ((ECouponPromotionAdapter) expandableAdapter).memberStatusMap != null;
		}
		return hasData;
	}

	@Override
	public void onRequestCompleted(Request request, Bundle resultData) {
		// Only requests tracked in requestList hide the activity's progress indicator and are
		// removed. Results are still handled by type either way.
		if (super.requestList.contains(request)) {
			getSherlockActivity()
					.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
			super.requestList.remove(request);
		}
		switch (request.getRequestType()) {
		case 3002: {
			// A pick result with API0001 is broadcast as a sticky success event and flags
			// requestDialog for refresh. The dialog is refreshed at once only if it is a
			// ProgressDialogs.ListItemHolder.
			ReturnCode rc = (ReturnCode) resultData
					.get("com.torlanix.extra.pickby.ecouponid");
			if (rc.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
				EventBus.getDefault().postSticky(
						new PickECouponSuccessEvent(rc));

				AbstractDialog dialog = requestDialog;
				// mark the dialog for refresh
				dialog.shouldRefresh = true;

				if (dialog instanceof ProgressDialogs.ListItemHolder) {
					dialog.refresh();
				}
			}
		}
			break;
		case 3003: {
			// List result. LineShareHelper saves the promotion coupons only when it finds new ones
			// among them.
			shopECouponList = (ECouponShopECouponList) resultData
					.get("com.torlanix.extra.getlistwithoutcode");
			if (shopECouponList.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
				// Dialog Show
				LineShareHelper help = new LineShareHelper(
						this.getActivity());
				if (help.hasNewPromotionCoupon(shopECouponList)) {
					help.savePromotionCoupons(shopECouponList);
				}

				boolean shouldShowFB = false;
				// The labelled loop stops at the first coupon for which screenState wants a
				// gift-friend request, and that decides whether the header is shown.
				F: for (ECouponShopECoupon s : shopECouponList.ShopECouponList) {
					if (screenState.shouldShowGiftFriendRequest(s)) {
						shouldShowFB = true;
						break F;
					}
				}

				if (shouldShowFB) {


					headView.setVisibility(View.GONE);
					// The header text becomes the Facebook login prompt only when the auth cookie
					// exists; otherwise the layout's text stays.
					boolean hasLogin = sessionStore.cookieStore.preferences.getString(
							"com.torlanix.cookie.auth", null) != null;
					if (hasLogin) {
						headerText
								.setText(getString(R.string.ecoupon_headview_plz_login_fb));
					}
					headView.setVisibility(View.VISIBLE);
				}

				// An empty shop list shows the empty image. Otherwise the adapter is chosen by the
				// same isZero test as the layout, every group is expanded, click listeners are
				// attached and member status is requested.
				if (shopECouponList.ShopECouponList.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				} else {

					if (UiUtils.isZero(813)) {
						expandableAdapter = new ECouponExpandableAdapter(
								ECouponPromotionListFragment2.this
										.getActivity(), shopECouponList);
					} else {
						expandableAdapter = new ECouponPromotionAdapter(
								ECouponPromotionListFragment2.this
										.getActivity(), shopECouponList);
					}


					listView.setAdapter(expandableAdapter);

					// Groups 0 to getGroupCount()-1 are expanded up front. Because onGroupClick
					// returns true, a tap never toggles them.
					int numberOfGroups = expandableAdapter.getGroupCount();
					for (int i = 0; i < numberOfGroups; i++) {
						listView.expandGroup(i);
					}

					listView.setOnChildClickListener(this);
					listView.setOnGroupClickListener(this);
					requestMemberStatus();
					if (!UiUtils.isZero(813)) {
						// When a gift member list is already held, the More status is posted
						// straight to this fragment's handler.
						if(hasGiftMemberList()) {
							onEventMainThread(new ECouponListStatusEvent(ECouponListStatusEvent.Status.More));
						}
					}
				}
			} else {
				// A list result other than API0001 shows the off-state empty image.
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setBackgroundResource(R.drawable.bg_emptysign_ecoupon_off);
			}
		}
			break;
		case 3008: {
			// Member status result. With no status list, only an ECouponPromotionAdapter is marked
			// as loaded and redrawn; the other adapter keeps a null map, so hasAdapterData stays
			// false.
			ECouponStatusList memberStatusList = (ECouponStatusList) resultData
					.get("com.torlanix.extra.get.member.ecoupon.status.list");
			progressBar.setVisibility(View.GONE);
			if (memberStatusList == null || memberStatusList.MemberECouponStatusList == null) {
				//no member coupon status(set isMemberLoaded = true)
				if (expandableAdapter instanceof ECouponPromotionAdapter) {
					((ECouponPromotionAdapter) expandableAdapter).isMemberLoaded = true;
					((ECouponPromotionAdapter) expandableAdapter).notifyDataSetChanged();
				}
			} else {
				//show push button before data handling
				if (!UiUtils.isZero(813)) {
					// The push button is shown, and 48dp bottom padding is added to the list, only
					// when there is pending feedback and all gift coupons are available.
					if (hasPendingFeedback(memberStatusList)) {
						if(allGiftCouponsAvailable()) {
							listView.setPadding(0, 0, 0, UiUtils.dipToPx(48));
							pushBtn.setVisibility(View.VISIBLE);
						}
					}
				}

				// Statuses are keyed by e-coupon id and given to whichever adapter is current,
				// which then redraws.
				HashMap<String, ECouponMemberECouponStatusList> childMap = mapByECouponId(memberStatusList);

				if (expandableAdapter instanceof ECouponExpandableAdapter) {
					((ECouponExpandableAdapter) expandableAdapter).childStatusMap = childMap;
					((ECouponExpandableAdapter) expandableAdapter).notifyDataSetChanged();
				} else if (expandableAdapter instanceof ECouponPromotionAdapter) {
					((ECouponPromotionAdapter) expandableAdapter).memberStatusMap = childMap;
					((ECouponPromotionAdapter) expandableAdapter).notifyDataSetChanged();
				}
			}
		} break;
			
		case 3009:
			// Facebook receiver count. A positive count sets the "has coupon" header. Zero or less
			// hides the header and shows the not-yet dialog if the user came through the header's
			// login path. hasNoCoupon is cleared in both cases.
			ECouponMemberFBReceiverDataCount dh = (ECouponMemberFBReceiverDataCount) resultData
					.get("com.torlanix.extra.get.member.fb.receiver.data.count");
			if (dh.FBReceiverDataCount > 0) {
				headerText.setText(getString(R.string.ecoupon_headview_has_coupon));
			} else {
				headView.setVisibility(View.GONE);
				if (hasNoCoupon) {
					AlertDialogHelper
							.showAlertDialog(
									this.getActivity(),
									getString(R.string.ecoupon_not_get_ecoupon_yet),
									getString(R.string.ecoupon_not_get_ecoupon_msg),
									null, null, new NoOpDialogClickListener2(
											this), null);
				}
			}
			hasNoCoupon = false;
			break;
		case 3012: {
			// Items are rebuilt from the gift list only when both the nested list and an adapter
			// exist. The rebuild uses the stored Facebook name and id, which default to "" and
			// "0".
			giftMemberList = (ECouponGiftMemberListRoot) resultData
					.get("com.torlanix.extra.gift.member.list");
			if (hasGiftMemberList() && expandableAdapter != null) {
				//There is gift member list data, so we rebuild the list for display.
				ArrayList<ECouponItem> items = giftDiscountInfo.buildFriendList(
						giftMemberList.ECouponGiftMemberList_2,
						facebookHelper.appSetting.prefs.getString("name", ""),
						facebookHelper.appSetting.prefs.getString("id", "0"));
						((ECouponPromotionAdapter) expandableAdapter).items = items;
						expandableAdapter.notifyDataSetChanged();
			}
			progressBar.setVisibility(View.GONE);
		}
		default:
			break;
		}
	}

	/**
	 * Checks each level of the nested gift list for null, so callers can read
	 * ECouponMemberGiftList_2 directly.
	 */
	private boolean hasGiftMemberList() {
		return giftMemberList != null
				&& giftMemberList.ECouponGiftMemberList_2 != null
				&& giftMemberList.ECouponGiftMemberList_2.ECouponMemberGiftList_2 != null;
	}

	/**
	 * Shows the progress bar and asks for the member status of every collected coupon id. The
	 * list's toString is turned into a comma list, so [12, 34] becomes 12,34. A logged-in Facebook
	 * user sends the stored id and also requests the receiver count (case 3009); otherwise the id
	 * is "0" and only the status request is sent.
	 */
	private void requestMemberStatus() {
		progressBar.setVisibility(View.VISIBLE);
		if (!FacebookSessionHelper.isLoggedOut()) {
			fireRequest(UrlRouter.buildMemberListSearchRequest(
					super.collectEcouponIds()
							.toString()
							.replace("[", "")
							.replace("]", "")
							.replace(", ", ","),

					facebookHelper.appSetting.prefs.getString("id", "0")));
			fireRequest(UrlRouter.buildFbMemberRequest(facebookHelper.appSetting.prefs.getString("id", "0"), 813));
		} else {
			fireRequest(UrlRouter.buildMemberListSearchRequest(
					super.collectEcouponIds()
							.toString()
							.replace("[", "")
							.replace("]", "")
							.replace(", ", ","),
					"0"));


		}

	}

	/**
	 * With the auth cookie and a Facebook session, a header click opens ECouponGetFragment. With
	 * the cookie but no Facebook session it starts login. With no cookie it opens the login
	 * content with the same should.accesstoken key that onResume reads. The last two paths set
	 * hasNoCoupon.
	 */
	@Override
	public void onClick(View v) {
		boolean hasLogin = sessionStore.cookieStore.preferences.getString(
				"com.torlanix.cookie.auth", null) != null;
		if (hasLogin) {
			if (!FacebookSessionHelper.isLoggedOut()) {
				FragmentNavigator fn = new FragmentNavigator(getActivity());
				fn.fragment = new ECouponGetFragment();
				fn.addToBackStack = true;
				UiUtils.executeTransaction(getActivity(), fn);
			} else {
				hasNoCoupon = true;
				Intent mIntent = new Intent(getActivity(),
						EcouponLoginActivity.class);
				mIntent.setAction(EcouponLoginActivity.ACTION_LOGIN);
				startActivity(mIntent);
			}

		} else {
			hasNoCoupon = true;
			Bundle bundle = new Bundle();
			bundle.putBoolean("bundle.should.accesstoken", true);
			UrlRouter.openContentFragment(this.getActivity(), null, bundle,
					true, 0);
		}

	}

	/**
	 * With the shop-grouped adapter, a child whose TypeDef is "drawout" in any case opens its
	 * detail, and other children open ECouponPromotionListFragment. With the promotion adapter,
	 * groups are the first shop's coupons, so groupPosition indexes
	 * ShopECouponList.get(0).ECouponList. The item type at childPosition then picks the
	 * gift-friend flow or submitMixCoupons.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (expandableAdapter instanceof ECouponExpandableAdapter) {
			BaseFragment linkFragment = shopECouponList.ShopECouponList
					.get(groupPosition).ECouponList.get(childPosition).TypeDef
					.toLowerCase().equals("drawout")
					?
							ECouponDetailFragment.newInstance(
									shopECouponList.ShopECouponList.get(
											groupPosition).ECouponList
											.get(childPosition).Id, false)
					: ECouponPromotionListFragment
							.newInstance(shopECouponList.ShopECouponList
									.get(groupPosition).ECouponList
									.get(childPosition));

			FragmentNavigator fn = new FragmentNavigator(getActivity());
			fn.fragment = linkFragment;
			fn.addToBackStack = true;
			UiUtils.executeTransaction(getActivity(), fn);
		} else if (expandableAdapter instanceof ECouponPromotionAdapter) {
			if (((ECouponPromotionAdapter) expandableAdapter).items.get(childPosition) instanceof ECouponItem.ExpandableChildItem) {
				int fusionCount = shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition).CouponTotalCount;
				if (fusionCount > 0) {
					// The gift flow runs only when CouponTotalCount is above 0. The invite dialog
					// is asked for when the coupon has no normal coupon.
					handleGiftFriendCoupon(shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition), 2, !((ECouponPromotionAdapter) expandableAdapter).getCoupon(groupPosition).HasNormalCoupon);
				}
			} else if (((ECouponPromotionAdapter) expandableAdapter).items.get(childPosition) instanceof ECouponItem.ExpandableGroupItem){
				submitMixCoupons(groupPosition, childPosition);
			}
 		}
		return false;
	}

	/**
	 * Returning true consumes the click, so groups never collapse. The shop adapter opens the
	 * shop's home page by ShopId; the promotion adapter opens the coupon's detail with a
	 * right-to-left transition.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (expandableAdapter instanceof ECouponExpandableAdapter) {

			final int shopId = shopECouponList.ShopECouponList.get(groupPosition).ShopId;

			Intent intent;

			Context context = getActivity();
			intent = new Intent(context, MallShopHomePageActivity.class);
			String shopIdString = "com.torlanix.mallapp.extra.shopId";
			intent.putExtra(shopIdString, shopId);
			context.startActivity(intent);

		} else {
			FragmentNavigator fn = new FragmentNavigator(getActivity());
			fn.fragment = ECouponDetailFragment
					.newInstance(
							shopECouponList.ShopECouponList
									.get(0).ECouponList
									.get(groupPosition).Id,
									false);
			fn.setAnimation(
					TransitionAnimation.TransitionType.FromRightToLeft)
					.addToBackStack = true;
			UiUtils.executeTransaction(getActivity(), fn);
		}

		return true;
	}

	/**
	 * The list is loaded only when no adapter exists, so a repeated login does not rebuild it.
	 */
	@Override
	public void onLogin(Session session) {
		if (expandableAdapter == null) {
			fireRequest(UrlRouter.buildFbRequest(813));
		}
	}

	@Override
	public void onLoginCancel(Session session) {
	}

	@Override
	public void onSessionClosed(Session session) {
	}

	/**
	 * EventBus finds these handlers by name and parameter type and calls them on the main thread.
	 * Most pass the event to the base class.
	 */
	public void onEventMainThread(ECouponListEvent event) {
		handleBannerEvent(event);
	}

	public void onEventMainThread(ECouponListStatusEvent event) {
		progressBar.setVisibility(View.VISIBLE);
		handleListStatusEvent(event);
	}

	public void onEventMainThread(ECouponFBpushEvent event) {
		handleFbPushEvent(event);
	}

	/**
	 * Dismissing a dialog reloads the list.
	 */
	public void onEventMainThread(TorlanixDialogFragmentDismissEvent event) {
		fireRequest(UrlRouter.buildFbRequest(813));
	}

	/**
	 * Opens the same login content as the no-cookie header path, but the access-token flag comes
	 * from the caller.
	 */
	@Override
	protected final void showLoginPrompt(boolean accesstoken) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("bundle.should.accesstoken", accesstoken);
		UrlRouter.openContentFragment(this.getActivity(), null, bundle, true, 0);
	}

	/**
	 * Starts the login activity for an activity-result flow, passing
	 * ECouponActivityResultStickyEvent(1, 0) as JSON. onResume handles request code 1 by
	 * re-requesting member status.
	 */
	@Override
	protected final void requestMix() {
		Intent mIntent = new Intent(getActivity(), EcouponLoginActivity.class);
		mIntent.setAction(EcouponLoginActivity.ACTION_ON_ACTIVITY_RESULT);
		mIntent.putExtra(EcouponLoginActivity.EXTRA_EVENT_KEY, AppUrls.gson.toJson(
				new ECouponActivityResultStickyEvent(1, 0)));
		startActivity(mIntent);
	}

	/**
	 * Opens the invite activity with status extra 2, the coupon and the event-bus flag. The dialog
	 * extra is added only when shouldShowDialog is true.
	 */
	@Override
	protected final void handleGiftFriendCoupon(ECouponDetail m, int status, boolean shouldShowDialog) {
		Intent mIntent = new Intent(getActivity(),
				ECouponInviteFriendActivity.class);
		mIntent.putExtra("bundle.extra.status", 2);
		if(shouldShowDialog) {
			mIntent.putExtra("bundle.extra.should.show.dialog", true);
		}
		mIntent.putExtra("bundle.extra.should.use.event.bus", true);
		mIntent.putExtra("bundle.extra.data", m);
		startActivity(mIntent);
	}
	
	/**
	 * For pull-to-refresh, the list request is also added to the base class's requests before it
	 * is fired.
	 */
	@Override
	public void onRefresh() {
		Request request = UrlRouter.buildFbRequest(813);
		super.requests.add(request);
		fireRequest(request);
	}
}
