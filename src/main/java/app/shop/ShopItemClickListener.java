package app.shop;

import android.view.View;
import android.widget.AdapterView;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * A sale page of a shop's row in the multi-shop cart list: loads it (500) to show its pictures.
 */
final class ShopItemClickListener implements AdapterView.OnItemClickListener {
    private ShoppingCartShopAdapter adapter;

    ShopItemClickListener(ShoppingCartShopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UrlRouter.sendEvent("ui_action", "cart_peek", "看商店購物車內商品");

        Request request = new Request(500);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.productId", Integer.toString((int) id));
        this.adapter.cartCallback.fireRequest(request);
    }
}
