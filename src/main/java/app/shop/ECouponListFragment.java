package app.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.data.model.ECouponCouponInfo;
import com.torlanix.ecoupon.ECouponMyECouponExpandAdapter;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.shop.s000813.R;

/**
 * Shows the member's e-coupons as an expandable list whose groups each carry a ShopId and whose
 * children are coupons. Tapping a group opens that shop's home page activity, and tapping a coupon
 * pushes its detail fragment onto the back stack. refreshList builds a new adapter from memberList
 * on every call. When a selection is pending, it swaps the coupon whose Id equals selectedPosition
 * for an animated copy, then clears the selection flag and expands every group.
 */
final class ECouponListFragment extends ECouponMemberHolder implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	/**
	 * Replaced by each refreshList call and then attached to the list view.
	 */
	private ECouponMyECouponExpandAdapter adapter;
	private ECouponHelper couponHelper = new ECouponHelper();

	public ECouponListFragment(ECouponFragment ecouponFragment) {
		super(ecouponFragment);
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		return inflateLayout(R.layout.ecoupon_myecoupon_layout, inflater, container);
	}

	/**
	 * The animated swap below runs only while isSelectable() is true; otherwise the new adapter
	 * shows memberList unchanged.
	 */
	@Override
	protected final void refreshList() {
		this.adapter = new ECouponMyECouponExpandAdapter(this.fragment, this.memberList);
		if (isSelectable()) {
			ECouponMyECouponExpandAdapter adapter = this.adapter;
			// selectedPosition is compared with coupon Id values, not with list positions.
			int k = selectedPosition;

			int i = 0;
			int j = 0;
			ECouponCouponDetail item = null;

			// 找出選取的優惠券，換成帶動畫的項目
			for (int l = 0; l < adapter.couponList.size(); l++) {
				for (int m = 0; m < ((ECouponCouponInfo) adapter.couponList.get(l)).ECouponList.size(); m++) {
					if (((ECouponCouponInfo) adapter.couponList.get(l)).ECouponList.get(m).Id != k) {
						continue;
					}

					item = ((ECouponCouponInfo) adapter.couponList.get(l)).ECouponList.get(m);
					i = l;
					j = m;
					// This break leaves only the inner loop, so the outer loop keeps scanning the
					// remaining groups. If several coupons share the Id, the last match wins.
					break;
				}
			}

			// The remove-then-insert at index j keeps the order. For example, a match at group 1,
			// child 2 leaves the animated copy at child 2 of group 1.
			if (item != null) {
				ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail animationDetail = item.convertToAnimation();
				((ECouponCouponInfo) adapter.couponList.get(i)).ECouponList.remove(item);
				((ECouponCouponInfo) adapter.couponList.get(i)).ECouponList.add(j, animationDetail);
			}

			// Clearing the flag limits the swap to the first refresh after a selection.
			setSelectable(false);
		}
		
		ViewGroup memberListView = this.listView;
		((ExpandableListView) memberListView).setAdapter(this.adapter);
		((ExpandableListView) memberListView).setOnChildClickListener(this);
		((ExpandableListView) memberListView).setOnGroupClickListener(this);
		// Every group is expanded so that all coupons show without a tap.
		int j = this.adapter.getGroupCount();
		for (int i = 0; i < j; i++) {
			((ExpandableListView) memberListView).expandGroup(i);
		}
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The clicked coupon is looked up in memberList by the group and child positions the list
		// reports.
		int couponId = this.memberList.ECouponList.get(groupPosition).ECouponList.get(childPosition).ECouponId;
		int discountPrice = this.memberList.ECouponList.get(groupPosition).ECouponList.get(childPosition).DiscountPrice;
		// A TypeDef of "mix" in any letter case picks the detail screen that also receives the
		// discount price. TypeDef must be non-null here.
		boolean isTaiwanCreditPoint = this.memberList.ECouponList.get(groupPosition).ECouponList.get(childPosition).TypeDef.toLowerCase()
				.equals("mix");

		// Both branches push the detail fragment with a right-to-left animation onto the back
		// stack. They differ only in which factory builds the fragment.
		if (isTaiwanCreditPoint) {
			FragmentActivity rootActivity = this.fragment.getActivity();
			FragmentNavigator localFragmentNavigator = new FragmentNavigator(this.fragment.getActivity());
			localFragmentNavigator.fragment = ECouponDetailFragment.newInstanceWithDiscount(couponId, discountPrice, Boolean.valueOf(false));
			TransitionAnimation.TransitionType direction = TransitionAnimation.TransitionType.FromRightToLeft;
			FragmentNavigator localFragmentNavigator2 = localFragmentNavigator.setAnimation(direction);
			localFragmentNavigator2.addToBackStack = true;
			UiUtils.executeTransaction(rootActivity, localFragmentNavigator2);
		} else {
			FragmentActivity rootActivity = this.fragment.getActivity();
			FragmentNavigator localFragmentNavigator = new FragmentNavigator(this.fragment.getActivity());
			localFragmentNavigator.fragment = ECouponDetailFragment.newInstance(couponId, Boolean.valueOf(false));
			TransitionAnimation.TransitionType direction = TransitionAnimation.TransitionType.FromRightToLeft;
			FragmentNavigator localFragmentNavigator2 = localFragmentNavigator.setAnimation(direction);
			localFragmentNavigator2.addToBackStack = true;
			UiUtils.executeTransaction(rootActivity, localFragmentNavigator2);
		}

		// Returning false reports the child click as not consumed.
		return false;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// The group's ShopId goes to the shop home page activity as an int extra.
		int shopId = this.memberList.ECouponList.get(groupPosition).ShopId;
		Context activityContext = this.fragment.getActivity();
		Intent intent = new Intent(activityContext, MallShopHomePageActivity.class);
		intent.putExtra("com.torlanix.mallapp.extra.shopId", shopId);
		activityContext.startActivity(intent);
		// Returning true consumes the click, so the list never collapses the group and it stays
		// expanded.
		return true;
	}
}
