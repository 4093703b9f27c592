package app.shop;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlanix.shop.s000813.R;

/**
 * Follows the quantity of the SKU page: shows the total price and enables − and + within 1 and the most that may be bought.
 */
final class QtyTextWatcher implements TextWatcher {

    private SalePageSkuActivity host;

    QtyTextWatcher(SalePageSkuActivity host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            int qty = Integer.parseInt(s.toString());
            host.totalPriceView.setText(host.getString(R.string.dollar_sign) + StringUtils.formatNumber(host.price * qty));
            host.minusButton.setEnabled(qty > 1);
            host.plusButton.setEnabled(qty < host.skuManager.getMaxBuyQty());
        } catch (NumberFormatException e) {
            host.totalPriceView.setText(host.getString(R.string.add_cart_total_price_format, 0));
        }
    }
}
