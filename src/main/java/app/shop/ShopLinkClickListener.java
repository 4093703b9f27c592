/*
 * Click listener that opens MallShopHomePageActivity for the shop that owns the given sale page,
 * passing its ShopId as an int extra.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlanix.data.model.SalePageData;
import com.torlanix.mallapp.MallShopHomePageActivity;

final class ShopLinkClickListener implements View.OnClickListener {
	private ProductInfoFragment owner;
    private SalePageData salePage;

    ShopLinkClickListener(
            ProductInfoFragment owner,
            SalePageData salePage) {
        this.owner = owner;
        this.salePage = salePage;
    }

    @Override
    public final void onClick(View v) {
        // The fragment's activity is fetched when clicked and used both to build the Intent and to
        // start it.
        Context context = this.owner.getActivity();
        // The shop id is read from the sale page object given to the constructor, at click time.
        int shopId = this.salePage.ShopId;
        Intent intent = new Intent(context, MallShopHomePageActivity.class);
        intent.putExtra("com.torlanix.mallapp.extra.shopId", shopId);
        context.startActivity(intent);
    }
}
