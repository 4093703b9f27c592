/*
 * On click, reads the SalePageShort stored as the clicked view's tag and opens ProductTabActivity
 * for its SalePageId. The category type is set to ShopType.Shop, and the activity is started
 * through the fragment.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.SalePageShort;
import com.torlanix.product.ProductTabActivity;

final class ShopProductClickListener implements View.OnClickListener
{
    private ProductInfoFragment mProductInfoFragment;

    ShopProductClickListener(
            ProductInfoFragment productInfoFragment)
    {
        this.mProductInfoFragment = productInfoFragment;
    }

    @Override
    public final void onClick(View v)
    {

        // Views wired to this listener must carry a SalePageShort tag: any other tag fails the
        // cast, and a missing tag throws when SalePageId is read.
        SalePageShort salePage = (SalePageShort) v.getTag();

        Bundle extras = new Bundle();
        extras.putInt("com.torlanix.product.extra.salePageId", salePage.SalePageId);
        extras.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
        
        Intent intent = new Intent(this.mProductInfoFragment.getActivity(), ProductTabActivity.class);
        intent.putExtras(extras);
        this.mProductInfoFragment.startActivity(intent);

    }
}
