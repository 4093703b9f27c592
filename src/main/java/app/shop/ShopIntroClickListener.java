/*
 * Handles a shop-introduction click in one of two modes, chosen by the constructor that was used.
 * From a MallShopHomePageActivity it opens that shop's sale-page category. Otherwise it pushes an
 * AboutShopFragment for the owner fragment's shop onto the back stack.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class ShopIntroClickListener implements View.OnClickListener {
	private ShopDetailFragment owner;
	private com.torlanix.mallapp.MallShopHomePageActivity activity;

	ShopIntroClickListener(ShopDetailFragment fragment) {
		owner = fragment;
	}

	public ShopIntroClickListener(final com.torlanix.mallapp.MallShopHomePageActivity a) {
		activity = a;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final void onClick(View v) {
		if (activity != null) {
			UrlRouter.openSalePageCategory((FragmentActivity) activity,
				com.torlanix.mallapp.MallShopHomePageActivity
						.getShopIntroduceEntity(activity).CategoryId, null);
			return;
		}
		String url = String.format("https://tw.shop.example/shop/introduce/%d?t=%d&", owner.shopId, 1);
		FragmentActivity activity = owner.getActivity();
		FragmentNavigator action = new FragmentNavigator(owner.getActivity());
		action.fragment = AboutShopFragment.newInstance5(url);
		action.addToBackStack = true;
		UiUtils.executeTransaction(activity, action);
	}
}
