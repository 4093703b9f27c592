package app.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.ShoppingCartShopShort;

/**
 * The click listener for the checkout button of a shop in the shopping cart
 * list. Opens {@link ShoppingCartFragment} for the shop on the back stack
 * tagged "shopList", with the adapter's fragment as its target fragment.
 */
final class CheckoutClickListener implements View.OnClickListener {
    private ShoppingCartShopAdapter adapter;
    private ShoppingCartShopShort shop;

    CheckoutClickListener(ShoppingCartShopAdapter adapter, ShoppingCartShopShort shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        UrlRouter.sendEvent("ui_action", "checkout", "結帳");
        Fragment target = ShoppingCartFragment.newInstance(this.shop.ShopId, this.shop.ShopName);
        // Request code 0 is the code CartFragment.onActivityResult handles.
        target.setTargetFragment(this.adapter.fragment, 0);
        FragmentActivity activity = this.adapter.activity;
        FragmentNavigator navigator = new FragmentNavigator(this.adapter.activity);
        navigator.fragment = target;
        // CartFragment pops this tag inclusively on result code 1, which removes this screen and
        // anything above it.
        navigator.tag = "shopList";
        navigator.addToBackStack = true;
        UiUtils.executeTransaction(activity, navigator);
    }
}
