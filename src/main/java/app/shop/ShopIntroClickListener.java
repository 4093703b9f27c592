package app.shop;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ShopIntroClickListener implements View.OnClickListener {
	private ShopDetailFragment owner;

	ShopIntroClickListener(ShopDetailFragment fragment) {
		owner = fragment;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final void onClick(View v) {
		String url = String.format("https://tw.shop.example/shop/introduce/%d?t=%d&", owner.shopId, 1);
		FragmentActivity activity = owner.getActivity();
		DeferredAction action = new DeferredAction(owner.getActivity());
		action.fragment = AboutShopFragment.newInstance(url);
		action.addToBackStack = true;
		AppUtils.executeTransaction(activity, action);
	}
}
