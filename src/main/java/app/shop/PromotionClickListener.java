/*
 * Handles a click on a shop's promotion entry in the cart list. With exactly one promotion it
 * opens that promotion by its Id. With more than one it starts ContentFragmentHolder, which hosts
 * PromoteShopListFragment for the shop.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.ShoppingCartShopShort;

final class PromotionClickListener implements View.OnClickListener {
    private ShoppingCartShopAdapter adapter;
    private ShoppingCartShopShort shop;

    PromotionClickListener(ShoppingCartShopAdapter adapter, ShoppingCartShopShort shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // An empty Promotion list matches neither branch, so the click does nothing.
        if (this.shop.Promotion.size() == 1) {
            UrlRouter.openPromotion(this.adapter.activity, this.shop.Promotion.get(0).Id, false, false);
        } else if (this.shop.Promotion.size() > 1) {
            // several promotions: open the shop's promotion list
            Context context = this.adapter.activity;
            int shopId = this.shop.ShopId;
            Intent intent = new Intent(context, ContentFragmentHolder.class);
            // The fragment's class name and its argument bundle travel as extras together with
            // this redirect action.
            intent.setAction("com.torlanix.CONTENT_REDIRECT");
            intent.putExtra("com.torlanix.extra.targetName", PromoteShopListFragment.class.getName());
            Bundle args = new Bundle();
            args.putInt(PromoteShopListFragment.shopIdKey, shopId);
            intent.putExtra("com.torlanix.extra.targetArguments", args);
            context.startActivity(intent);
        }
    }
}
