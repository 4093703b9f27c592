package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s000813.R;

/**
 * 電子折價券專區: 分頁 0 為折價券列表, 分頁 1 為我的折價券 (需要登入, 由 ECouponFragment 處理)
 */
public final class DialogFactory extends ActionBarFragment {

	public static DialogFactory createEcouponFragment(int tab, boolean loadHomeBtn) {
		DialogFactory fragment = new DialogFactory();
		Bundle args = new Bundle();
		args.putInt("ecoupontabFragment.tab.key", tab);
		args.putBoolean("com.torlanix.extra.loadHomeBtn", loadHomeBtn);
		fragment.setArguments(args);
		return fragment;
	}

	public static DialogFactory create(int tab) {
		return createEcouponFragment(tab, false);
	}

	public static DialogFactory createFragment(int tab) {
		return createEcouponFragment(tab, false);
	}

	public static DialogFactory createDialog(int tab) {
		return createEcouponFragment(tab, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null ? getArguments().getBoolean("com.torlanix.extra.loadHomeBtn") : false) {
			UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), true,
					R.string.sidebar_ecoupon);
			return;
		}
		UrlRouter.setActionBarTitle(getSherlockActivity(), R.string.sidebar_ecoupon);
	}

	@Override
	public final void populateTabs() {
		addTab(R.string.coupon_all_preferential_tab,
				Fragment.instantiate(getActivity(), ECouponPromotionListFragment2.class.getName()));
		addTab(R.string.coupon_my_coupon_tab,
				Fragment.instantiate(getActivity(), ECouponFragment.class.getName()));
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (getArguments() != null && getArguments().containsKey("ecoupontabFragment.tab.key")) {
			setCurrentPage(getArguments().getInt("ecoupontabFragment.tab.key"));
			getArguments().remove("ecoupontabFragment.tab.key");
		}
	}

	@Override
	public final void onRequestFinished(Request request, Bundle resultData) {
	}

	@Override
	public final void onPageSelected(int position) {
	}
}
