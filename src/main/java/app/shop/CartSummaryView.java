/*
 * A GridLayout that inflates the cart summary layout into itself and keeps its eight text views in
 * fields. setContent fills them from a CartFooterView.CartSummary. The total price and total
 * payment go through formatDecimal, while the discounts and shipping fee are shown as plain
 * integers. The shipping and discount labels change depending on the fee and on whether the
 * summary has promotions.
 */
package app.shop;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torlanix.data.model.ShoppingCartPromotion;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public final class CartSummaryView extends GridLayout {
    private TextView discountTitle;
    private TextView totalPrice;
    private TextView ecouponDiscount;
    private TextView promotionDiscount;
    private TextView shippingFeeLabel;
    private TextView shippingFee;
    private TextView totalPaymentLabel;
    private TextView totalPayment;

    public CartSummaryView(Context context) {
        super(context);
        // Because attachToRoot is true, the layout's children become children of this grid, so the
        // findViewById calls below search this view.
        LayoutInflater.from(this.getContext()).inflate(R.layout.shopping_cart_salepage_list_summary, this, true);
        this.discountTitle = (TextView) this.findViewById(R.id.shoppingcart_summary_discount_title);
        this.totalPrice = (TextView) this.findViewById(R.id.total_price);
        this.ecouponDiscount = (TextView) this.findViewById(R.id.ecoupon_discount);
        this.promotionDiscount = (TextView) this.findViewById(R.id.promotion_discount);
        this.shippingFeeLabel = (TextView) this.findViewById(R.id.shipping_fee_label);
        this.shippingFee = (TextView) this.findViewById(R.id.shipping_fee);
        this.totalPaymentLabel = (TextView) this.findViewById(R.id.total_payment_label);
        this.totalPayment = (TextView) this.findViewById(R.id.total_payment);
    }

    public final void setContent(CartFooterView.CartSummary summary) {
        // formatDecimal uses the pattern "#.#", which gives at most one decimal place and no
        // grouping: 1250.0 becomes "1250" and 12.5 stays "12.5".
        this.totalPrice.setText(StringUtils.formatDecimal((double) summary.data.TotalPriceWithReachQtyDiscount));
        this.ecouponDiscount.setText(String.valueOf(summary.data.ECouponDiscount));
        this.promotionDiscount.setText(String.valueOf(summary.data.PromotionDiscount));
        if (summary.data.ShippingFee > 0) {
            this.shippingFeeLabel.setText(this.getContext().getString(R.string.label_shipping_fee));
        } else {
            this.shippingFeeLabel.setText(this.getContext().getString(R.string.label_shipping_fee_free));
        }
        // Only the first promotion's type title is used, followed by the dollar sign and semicolon
        // strings.
        if (summary.hasPromotions()) {
            ArrayList<ShoppingCartPromotion> promotions = summary.getPromotions();
            this.discountTitle.setText(promotions.get(0).PromotionTypeTitle + this.getContext().getString(R.string.dollar_sign) + this.getContext().getString(R.string.semicolon));
        } else {
            this.discountTitle.setText(this.getContext().getString(R.string.label_promotion_discount));
        }
        this.shippingFee.setText(String.valueOf(summary.data.ShippingFee));
        // The label's format argument is the number of sale pages in the summary.
        this.totalPaymentLabel.setText(this.getContext().getString(R.string.label_total_payment_dollar, summary.data.SalePageList.size()));
        this.totalPayment.setText(StringUtils.formatDecimal((double) summary.data.TotalPayment));
    }
}
