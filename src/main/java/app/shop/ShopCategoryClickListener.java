/*
 * Forwards every click to MallShopHomePageActivity.openShopCategory with the activity given at
 * construction, ignoring the clicked view.
 */
package app.shop;

import android.view.View;

public final class ShopCategoryClickListener implements View.OnClickListener {

    public ShopCategoryClickListener(
        final com.torlanix.mallapp.MallShopHomePageActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(final View v) {
        com.torlanix.mallapp.MallShopHomePageActivity
                .openShopCategory(activity);
    }

    private com.torlanix.mallapp.MallShopHomePageActivity activity;

}
