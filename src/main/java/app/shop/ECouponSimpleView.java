package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.data.model.ECouponCouponInfo;
import com.torlanix.shop.s000813.R;

/**
 * 我的折價券 (單一商店版): 一般 ListView 列出本店的折價券; 商城版為 ECouponListFragment.
 */
final class ECouponSimpleView extends ECouponMemberHolder implements AdapterView.OnItemClickListener {
	private ECouponAdapter adapter;

	public ECouponSimpleView(ECouponFragment ecouponFragment) {
		super(ecouponFragment);
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		return inflateLayout(R.layout.ecoupon_myecoupon_simple_layout, inflater, container);
	}

	@Override
	protected final void refreshList() {
		this.adapter = new ECouponAdapter(this.fragment, this.memberList);
		if (isSelectable()) {
			// 找出剛領取的優惠券，換成帶動畫的項目
			for (ECouponCouponInfo info : this.memberList.ECouponList) {
				for (int m = 0; m < info.ECouponList.size(); m++) {
					ECouponCouponDetail item = info.ECouponList.get(m);
					if (item.Id == selectedPosition) {
						info.ECouponList.remove(m);
						info.ECouponList.add(m, item.convertToAnimation());
						break;
					}
				}
			}
			setSelectable(false);
		}
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ECouponCouponDetail item = (ECouponCouponDetail) parent.getItemAtPosition(position);
		FragmentActivity rootActivity = this.fragment.getActivity();
		FragmentNavigator navigator = new FragmentNavigator(this.fragment.getActivity());
		if (item.TypeDef.toLowerCase().equals("mix")) {
			navigator.fragment = ECouponDetailFragment.newInstanceWithDiscount(item.ECouponId, item.DiscountPrice, Boolean.valueOf(false));
		} else {
			navigator.fragment = ECouponDetailFragment.newInstance(item.ECouponId, Boolean.valueOf(false));
		}
		FragmentNavigator animated = navigator.setAnimation(TransitionAnimation.TransitionType.FromRightToLeft);
		animated.addToBackStack = true;
		UiUtils.executeTransaction(rootActivity, animated);
	}
}
