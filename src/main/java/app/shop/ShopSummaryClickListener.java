package app.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.ShoppingCartShopShort;

/**
 * The summary header of a shop in the multi-shop cart list: opens that shop's cart
 * ({@link ShoppingCartFragment}) on the back stack tagged "shopList", as the checkout button does.
 */
final class ShopSummaryClickListener implements View.OnClickListener {
    private ShoppingCartShopAdapter adapter;
    private ShoppingCartShopShort shop;

    ShopSummaryClickListener(ShoppingCartShopAdapter adapter, ShoppingCartShopShort shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        Fragment target = ShoppingCartFragment.newInstance(this.shop.ShopId, this.shop.ShopName);
        target.setTargetFragment(this.adapter.fragment, 0);
        FragmentActivity activity = this.adapter.activity;
        FragmentNavigator navigator = new FragmentNavigator(this.adapter.activity);
        navigator.fragment = target;
        navigator.tag = "shopList";
        navigator.addToBackStack = true;
        UiUtils.executeTransaction(activity, navigator);
    }
}
