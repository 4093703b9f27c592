/*
 * Shows a shop's promotional e-coupons in an expandable list, then adds each coupon's member
 * status and the gift-friend data as network replies arrive. onResume fires the first shop
 * request, but only while no adapter exists. A 3003 reply carries the shop coupon list: it builds
 * the adapter, expands every group and chains a member-status search. A 3008 reply fills the
 * adapter's memberStatusMap, and a 3012 reply replaces its items with a friend list. Login screens
 * use request code 1 and the invite-friend screen uses code 2, and onActivityResult picks up the
 * flow from either one.
 */
package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.facebook.Session;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponGiftMemberListRoot;
import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ECouponShopECouponList;
import com.torlanix.data.model.ECouponStatusList;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.ecoupon.ECouponInviteFriendActivity;
import com.torlanix.event.ECouponFBpushEvent;
import com.torlanix.event.ECouponListEvent;
import com.torlanix.event.ECouponListStatusEvent;
import com.torlanix.shop.s000813.R;

import java.util.HashMap;

/**
 * 商店折價券列表頁
 */
public class ECouponPromotionListFragment extends AbstractECouponFragment
		implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	ExpandableListView listView;

	private ProgressBar progressBar;

	/**
	 * Set only by a 3012 reply and null until then, which hasGiftMembers reads as having no gift
	 * data.
	 */
	private ECouponGiftMemberListRoot giftMemberList;

	/**
	 * Made visible only in the 3008 branch, when feedback is pending and every gift coupon is
	 * available.
	 */
	private Button pushButton;

	/**
	 * Stores the detail under the key that onResume and onRefresh read back. Without setArguments,
	 * getArguments() returns null and both of those reads would throw.
	 */
	public static ECouponPromotionListFragment newInstance(ECouponDetail detail) {
		
		ECouponPromotionListFragment eCouponPromotionListFragment = new ECouponPromotionListFragment();

		Bundle bundle=new Bundle();
		bundle.putParcelable("bundle.extra.detail", detail);
		eCouponPromotionListFragment.setArguments(bundle);
		    
        return eCouponPromotionListFragment;
		
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The swipe layout is the outer view, and the content is inflated into it with
		// attachToRoot true. Inflate then returns the root, so v is the refresh layout itself.
		refreshLayout = (SwipeRefreshLayout) inflater
				.inflate(R.layout.swipe_refresh_widget, container, false);

		View v = inflater.inflate(R.layout.ecoupon_promotionlist_malllayout,
				refreshLayout, true);

		// All four colors are the same resource, so the refresh spinner shows a single color.
		refreshLayout.setColorScheme(R.color.bar_navi_refresh,
				R.color.bar_navi_refresh, R.color.bar_navi_refresh,
				R.color.bar_navi_refresh);

		refreshLayout.setOnRefreshListener(this);

		progressBar = (ProgressBar) v
				.findViewById(R.id.shopping_cart_list_progressbar);

		listView = (ExpandableListView) v
				.findViewById(R.id.ecoupon_promotionlist_listview);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnScrollListener(new ScrollTopListener(this));
		
		
		pushButton = (Button) v.findViewById(R.id.ecoupon_global_push);
		pushButton.setOnClickListener(new NotificationClickListener(this));
		facebookHelper.sessionHelper.openSession(savedInstanceState);
        

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null adapter means no 3003 reply has arrived yet. Once one has, coming back to this
		// fragment does not refetch the list; only a pull-to-refresh reloads it.
		if (expandableAdapter == null) {
			ECouponDetail detail = (ECouponDetail) getArguments().getParcelable("bundle.extra.detail");
			
			//change actionbar title
			UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), false, detail.ShopName);

			// Built from the ShopId of the detail passed to newInstance; onRequestCompleted
			// handles the reply.
			Request request = UrlRouter
					.buildFbRequest(detail.ShopId);
			fireRequest(request);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		UrlRouter.sendScreenViewWithCustomData("商店折價券列表頁");
	}

	//登入回來
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is first handed to the active Facebook session. Code 1 comes back from the
		// login screens started by requestMix and showLoginPrompt, and code 2 from the
		// invite-friend screen. For code 2, result codes 0 and 3 open the same coupon dialog
		// fragment, and code 1 or any other code does nothing.
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult((Activity) facebookHelper.sessionHelper.activity,
				requestCode, resultCode, data);
		UiUtils.checkCallerStack("requestCode " + requestCode);
		// Runs after either login screen returns, whatever its resultCode, and reloads member
		// statuses for every listed coupon.
		if (requestCode == 1) {
			progressBar.setVisibility(View.VISIBLE);
			// get member info
			Request request = UrlRouter.buildMemberListSearchRequest(joinEcouponIds(),
					facebookHelper.appSetting.prefs.getString("id", "0"));

			fireRequest(request);//拿memberlist
			
			if (expandableAdapter instanceof ECouponPromotionAdapter) {
				ECouponPromotionAdapter promotionAdapter = (ECouponPromotionAdapter) expandableAdapter;
				// A non-null memberStatusMap means a 3008 reply has already filled in statuses;
				// only then is more list data asked for.
				boolean approved = promotionAdapter.memberStatusMap != null;
				if (approved) {
					handleListStatusEvent(new ECouponListStatusEvent(
							ECouponListStatusEvent.Status.More));
				}
			}
		} else if (requestCode == 2 && resultCode != 1) {
			if (resultCode == 0) {
				final FragmentActivity activity = getActivity();
				FragmentNavigator navigator = new FragmentNavigator(getActivity());
				navigator.fragment = DialogFactory.createEcouponFragment(1, false);
				UiUtils.executeTransaction(activity, navigator);
			} else if (resultCode == 3) {
				final FragmentActivity activity = getActivity();
				FragmentNavigator navigator = new FragmentNavigator(getActivity());
				navigator.fragment = DialogFactory.createEcouponFragment(1, false);
				UiUtils.executeTransaction(activity, navigator);
			}
		}
	}

	@Override
	public void onRequestCompleted(Request request, Bundle resultData) {
		// Only requests held in requestList switch the action-bar spinner off, but untracked
		// replies still go through the switch below.
		if (requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
					Boolean.FALSE);
			requestList.remove(request);
		}

		switch (request.getRequestType()) {
		// On return code API0001 the current request dialog is flagged to refresh. It is refreshed
		// right away only when it is a ProgressDialogs.ListItemHolder.
		case 3002:
			if (((ReturnCode) resultData.get("com.torlanix.extra.pickby.ecouponid"))
					.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
				requestDialog.shouldRefresh = true;
				if (requestDialog instanceof ProgressDialogs.ListItemHolder) {
					requestDialog.refresh();
				}
			}
			break;

		case 3003:
			shopECouponList = (ECouponShopECouponList) resultData
					.get("com.torlanix.extra.getlistwithoutcode");

			// With an empty shop list, the adapter, the list and the progress bar are all left as
			// they were.
			if (shopECouponList.ShopECouponList.size() > 0) {
				LineShareHelper dialogHelper = new LineShareHelper(
						getActivity());
				// Coupons are saved only when hasNewPromotionCoupon reports new ones.
				if (dialogHelper.hasNewPromotionCoupon(shopECouponList)) {
					dialogHelper.savePromotionCoupons(shopECouponList);
				}

				expandableAdapter = new ECouponPromotionAdapter(getActivity(),
						shopECouponList);

				//expand all groups
				listView.setAdapter(expandableAdapter);
				// Every group is expanded so its child rows show without a tap. onGroupClick
				// returns true, which consumes the click, so a tap never collapses a group.
				int groupCount = expandableAdapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
				    listView.expandGroup(i);
				}

				progressBar.setVisibility(View.VISIBLE);
				// get member info
				Request memberRequest = UrlRouter.buildMemberListSearchRequest(super.collectEcouponIds().toString()
						.replace("[", "").replace("]", "")
						.replace(", ", ","),facebookHelper.appSetting.prefs.getString("id", "0"));

				fireRequest(memberRequest);

				// get Gift member info
				if (hasGiftMembers()) {
					handleListStatusEvent(new ECouponListStatusEvent(
							ECouponListStatusEvent.Status.More));
				}
			}
			break;
		case 3008:
			progressBar.setVisibility(View.GONE);
			ECouponStatusList statusList = (ECouponStatusList) resultData
					.get("com.torlanix.extra.get.member.ecoupon.status.list");

			if (statusList != null
					&& statusList.MemberECouponStatusList != null) {
				// The 48dp bottom padding is added together with showing the push button, to leave
				// room for it at the bottom of the list.
				if (hasPendingFeedback(statusList) && allGiftCouponsAvailable()) {
					listView.setPadding(0, 0, 0, UiUtils.dipToPx(48));
					// show push button
					pushButton.setVisibility(View.VISIBLE);
				}
				// Statuses are keyed by e-coupon id so the adapter can look up each coupon's
				// status.
				HashMap<String, ECouponMemberECouponStatusList> memberStatusMap = mapByECouponId(statusList);

				// The cast assumes a 3003 reply has already installed an ECouponPromotionAdapter.
				ECouponPromotionAdapter promotionAdapter = (ECouponPromotionAdapter) expandableAdapter;
				promotionAdapter.memberStatusMap = memberStatusMap;
				promotionAdapter.notifyDataSetChanged();
			} else {
				// When no status list comes back, the adapter is only marked as loaded, so it can
				// draw its rows without member data.
				ECouponPromotionAdapter promotionAdapter = (ECouponPromotionAdapter) expandableAdapter;
				promotionAdapter.isMemberLoaded = true;
				promotionAdapter.notifyDataSetChanged();
			}

			break;

		case 3012:
			this.giftMemberList = (ECouponGiftMemberListRoot) resultData
					.get("com.torlanix.extra.gift.member.list");
			// The friend list is built from the gift members plus the stored member name and id.
			// If no adapter exists yet, the data stays in giftMemberList, where the 3003 branch
			// checks for it.
			if (hasGiftMembers() && expandableAdapter != null) {
				ECouponPromotionAdapter promotionAdapter = (ECouponPromotionAdapter) expandableAdapter;
				((ECouponPromotionAdapter) promotionAdapter).items = giftDiscountInfo.buildFriendList(
						giftMemberList.ECouponGiftMemberList_2, facebookHelper.appSetting.prefs.getString("name", ""),
						facebookHelper.appSetting.prefs.getString("id", "0"));
				expandableAdapter.notifyDataSetChanged();
			}
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * True only when the reply and both nested lists are non-null; an empty nested list still
	 * counts.
	 */
	private boolean hasGiftMembers() {
		return giftMemberList != null
				&& giftMemberList.ECouponGiftMemberList_2 != null
				&& giftMemberList.ECouponGiftMemberList_2.ECouponMemberGiftList_2 != null;
	}

	/**
	 * Shows the progress bar before delegating. The 3008 and 3012 branches are where it is hidden
	 * again.
	 */
	public void onEventMainThread(ECouponListStatusEvent ce) {
		progressBar.setVisibility(View.VISIBLE);
		handleListStatusEvent(ce);
	}

	/**
	 * Group positions index the first shop's ECouponList, so the adapter's groups must follow that
	 * order. The coupon detail slides in from the right and is added to the back stack.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		final FragmentActivity activity = getActivity();
		FragmentNavigator navigator = new FragmentNavigator(getActivity());
		navigator.fragment = ECouponDetailFragment
				.newInstance(
						shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition).Id, false);
		FragmentNavigator animatedNavigator = navigator
				.setAnimation(TransitionAnimation.TransitionType.FromRightToLeft);
		animatedNavigator.addToBackStack = true;
		UiUtils.executeTransaction(activity, animatedNavigator);
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The row is taken from the adapter's items by childPosition alone, whatever the group. A
		// child item opens the gift flow only while the group's coupon has a positive
		// CouponTotalCount. It asks for the edit box straight away when that coupon has no normal
		// coupon. A group item submits a mix instead.
		Object object = (ECouponItem) ((ECouponPromotionAdapter) expandableAdapter).items
				.get(childPosition);
		if (object instanceof ECouponItem.ExpandableChildItem) {
			if (shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition).CouponTotalCount > 0) {
				handleGiftFriendCoupon(
						shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition),
						2, !((ECouponPromotionAdapter) expandableAdapter)
								.getCoupon(groupPosition).HasNormalCoupon);
			}
		} else if (object instanceof ECouponItem.ExpandableGroupItem) {
			submitMixCoupons(groupPosition,
					childPosition);
		}
		return false;
	}

	@Override
	protected final void requestMix() {
		Intent intent = new Intent(getActivity(), EcouponLoginActivity.class);
		startActivityForResult(intent, 1);
	}

	public void onEventMainThread(ECouponListEvent ce) {
		handleBannerEvent(ce);
	}

	public void onEventMainThread(ECouponFBpushEvent ee) {
		handleFbPushEvent(ee);
	}

	@Override
	protected final void handleGiftFriendCoupon(ECouponDetail data,
			int requestCode, boolean directlyShowEdittext) {
		// Always started with code 2, so its result reaches the resultCode 0 or 3 branch of
		// onActivityResult. The dialog extra is put only when directlyShowEdittext is true.
		Intent intent = new Intent(getActivity(),
				ECouponInviteFriendActivity.class);
		intent.putExtra("bundle.extra.data", data);
		if (directlyShowEdittext) {
			intent.putExtra("bundle.extra.should.show.dialog",
					true);
		}
		startActivityForResult(intent, 2);
	}

	@Override
	protected final void showLoginPrompt(boolean gotoFacebook) {
		// Redirects through ContentFragmentHolder to LoginTabFragment with the home button turned
		// off. It uses code 1, the same as requestMix; gotoFacebook is not read here.
		Intent loginIntent = new Intent(getActivity(),
				ContentFragmentHolder.class);
		loginIntent.setAction("com.torlanix.CONTENT_REDIRECT");
		loginIntent.putExtra("com.torlanix.extra.targetName",
				LoginTabFragment.class.getName());
		Bundle args = new Bundle();
		args.putBoolean("com.torlanix.extra.loadHomeBtn", false);
		loginIntent.putExtra("com.torlanix.extra.targetArguments", args);
		startActivityForResult(loginIntent, 1);
	}

	@Override
	public void onRefresh() {
		// Rebuilds the shop request from the stored detail and records it in requests before
		// firing it. The 3003 reply then replaces the adapter and re-expands the list.
		Request request = UrlRouter
				.buildFbRequest(((ECouponDetail) getArguments()
						.getParcelable("bundle.extra.detail")).ShopId);
		requests.add(request);
		fireRequest(request);
	}

}
