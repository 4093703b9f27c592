package app.shop;

import android.view.View;

/**
 * The − and + buttons of the SKU page: step the quantity by one, between 1 and the most that may be bought.
 */
final class QtyClickListener implements View.OnClickListener {

    private SalePageSkuActivity host;

    QtyClickListener(SalePageSkuActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int qty;
        try {
            qty = Integer.parseInt(host.qtyView.getText().toString());
        } catch (NumberFormatException e) {
            qty = 1;
        }
        if (v == host.minusButton) {
            if (qty > 1) {
                qty--;
            }
        } else if (v == host.plusButton) {
            if (qty < host.skuManager.getMaxBuyQty()) {
                qty++;
            }
        }
        host.qtyView.setText(String.valueOf(qty));
    }
}
