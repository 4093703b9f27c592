/*
 * Opens the product page for a tapped sale-page item: the clicked view's tag supplies the
 * SalePageShort, and the listener starts ProductTabActivity from the shop home activity with the
 * sale page id, the activity's category id and the Shop category type.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.SalePageShort;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.product.ProductTabActivity;

/**
 * 负责商品被点击后进入商品页的策略
 */
public final class ShopHomeSalePageClickListener implements View.OnClickListener {

    private MallShopHomePageActivity activity;

    /**
     * Construct a ShopHomeSalePageClickListener for the specific Activity.
     *
     * @param activity the MallShopHomePageActivity Instance.
     */
    public ShopHomeSalePageClickListener(MallShopHomePageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Every view using this listener must carry a SalePageShort tag; any other tag throws
        // ClassCastException, and a missing tag throws NullPointerException when SalePageId is
        // read.
        SalePageShort salePage = (SalePageShort) view.getTag();

        Intent intent = new Intent(activity, ProductTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.product.extra.salePageId", salePage.SalePageId);
        bundle.putInt("com.torlanix.product.extra.categoryId", MallShopHomePageActivity.getCategoryId(activity));
        bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
