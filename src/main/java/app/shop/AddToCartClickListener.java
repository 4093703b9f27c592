/*
 * Handles a tap on the add-to-cart control of a SalePageSkuActivity. It reads the typed quantity,
 * checks it against the SKU manager's limit, and passes an add-to-cart request built by UrlRouter
 * to the host, reading the host's fields directly.
 */
package app.shop;

import android.view.View;

import com.torlanix.data.model.SKUPropertySetWithPic;
import com.torlanix.shop.s000813.R;

/**
 * Adds the selected SKU with the entered quantity to the shopping cart.
 */
final class AddToCartClickListener implements View.OnClickListener {

    private SalePageSkuActivity host;

    AddToCartClickListener(SalePageSkuActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // only send the request for a quantity within the allowed range
        try {
            // Non-numeric or empty text throws here and lands in the catch below, so no toast is
            // shown for it.
            int purchaseQty = Integer.parseInt(host.qtyView.getText().toString());
            // The valid range is 1 to getMaxBuyQty() inclusive; with a maximum of 5, entering 0 or
            // 6 shows the toast instead.
            if (purchaseQty > 0 &&
                    purchaseQty <= host.skuManager.getMaxBuyQty()) {
                int shopId = host.salePage.ShopId;
                int salePageId = host.salePage.Id;
                String skuKey = host.skuManager.getSelectedKey();
                SKUPropertySetWithPic selectedSku = host.skuManager.propertySetMap.get(skuKey);
                // If the selected key has no entry in propertySetMap, SKU id 0 is sent.
                host.fireRequest(
                        UrlRouter.buildAddToCartRequest(shopId, salePageId, selectedSku != null ? selectedSku.SaleProductSKUId : 0, purchaseQty));
                // The dialog is only shown when it exists and is not already visible.
                if (host.progressDialog != null && !host.progressDialog.isShowing()) {
                    host.progressDialog.setTitle(R.string.add_cart_data_processing);
                    host.progressDialog.show();
                }
            } else {
                UiUtils.showToast(host, host.getString(R.string.add_cart_choose_correct_prop_and_qty));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
