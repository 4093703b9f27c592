package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlanix.data.model.ShoppingCartCheckoutTypeV3;
import com.torlanix.data.model.ShoppingCartData;
import com.torlanix.data.model.ShoppingCartDeliveryType;
import com.torlanix.data.model.ShoppingCartPromotion;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

/**
 * Footer of the shop's shopping cart (root of shopping_cart_salepage_list_footer): the shop's delivery types,
 * its checkout types and the e-coupon row. A change of delivery or checkout type recalculates the cart (904);
 * the e-coupon row opens the member's e-coupons for this cart.
 */
public class CartFooterView extends LinearLayout implements View.OnClickListener {

    public interface FooterListener {
        void showCouponPage(boolean showSelect);
    }

    FooterListener footerListener;
    RequestSender requestManager;
    CartSummary cartSummary;

    public CartFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CartFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setSummary(CartSummary summary) {
        this.cartSummary = summary;
        removeAllViews();
        ShoppingCartData data = summary.data;
        Context context = getContext();

        // delivery types of the shop, the selected one checked
        Collection deliveryTypes = CollectionUtils.select(data.DeliveryTypeList, new ShopDeliveryTypeFilter(summary));
        if (!deliveryTypes.isEmpty()) {
            addTitle(context.getString(R.string.shopping_cart_delivery_type_title));
            RadioGroup group = new RadioGroup(context);
            addView(group);
            for (Object o : deliveryTypes) {
                ShoppingCartDeliveryType type = (ShoppingCartDeliveryType) o;
                RadioButton button = new RadioButton(context);
                button.setText(StringUtils.defaultIfBlank(type.DisplayTypeNameForApp, type.DisplayTypeName));
                button.setTag(type);
                button.setOnClickListener(new DeliveryTypeClickListener(this));
                group.addView(button);
                if (type.Id == data.SelectedShopShippingTypeId) {
                    button.setChecked(true);
                }
            }
        }

        // checkout types of the shop, the selected one checked
        Collection checkoutTypes = CollectionUtils.select(data.CheckoutTypeList, new ShopCheckoutTypeFilter(summary));
        if (!checkoutTypes.isEmpty()) {
            Object selected = null;
            if (data.SelectedCheckoutType != null) {
                selected = CollectionUtils.find(checkoutTypes, new CheckoutTypePredicate(summary, data.SelectedCheckoutType.Type));
            }
            addTitle(context.getString(R.string.shopping_cart_checkout_type_title));
            RadioGroup group = new RadioGroup(context);
            addView(group);
            for (Object o : checkoutTypes) {
                ShoppingCartCheckoutTypeV3 type = (ShoppingCartCheckoutTypeV3) o;
                RadioButton button = new RadioButton(context);
                button.setText(type.DisplayName);
                button.setTag(type);
                button.setOnClickListener(this);
                group.addView(button);
                if (o == selected) {
                    button.setChecked(true);
                }
            }
        }

        // e-coupon row
        if (data.ECouponList.size() > 0 || data.HasActiveEcouponCode) {
            addTitle(data.EcoupontTitle);
            TextView couponRow = new TextView(context);
            int padding = UiUtils.dipToPx(10);
            couponRow.setPadding(padding, padding, padding, padding);
            if (data.ECouponDiscount > 0) {
                couponRow.setText(context.getString(R.string.shopping_cart_ecoupon_discount_format,
                        StringUtils.formatNumber(data.ECouponDiscount)));
            } else {
                couponRow.setText(context.getString(R.string.shopping_cart_ecoupon_choose));
            }
            couponRow.setOnClickListener(this);
            addView(couponRow);
        }
    }

    private void addTitle(String title) {
        TextView titleView = new TextView(getContext());
        int padding = UiUtils.dipToPx(10);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setText(title);
        UiUtils.setBold(titleView);
        addView(titleView);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RadioButton) {
            // a checkout type
            if (((RadioButton) v).isChecked()) {
                this.cartSummary.data.SelectedCheckoutType = (ShoppingCartCheckoutTypeV3) v.getTag();
                if (this.requestManager != null) {
                    this.requestManager.fireRequest(UrlRouter.buildCartSyncRequest(this.cartSummary.data));
                }
            }
        } else if (this.footerListener != null) {
            // the e-coupon row: with no e-coupon to choose, open the code key-in at once
            ShoppingCartData data = this.cartSummary.data;
            this.footerListener.showCouponPage(data.ECouponList.size() == 0 && data.HasActiveEcouponCode);
        }
    }

    /**
     * The calculated cart of a shop, as the footer, the summary and the item picking read it.
     */
    public static class CartSummary {
        public ShoppingCartData data;

        public CartSummary(ShoppingCartData data) {
            this.data = data;
        }

        /** The cart's promotions other than the reach-quantity ones (those have rows of their own). */
        public final ArrayList<ShoppingCartPromotion> getPromotions() {
            if (this.data.PromotionList == null) {
                return new ArrayList<ShoppingCartPromotion>();
            }
            return new ArrayList<ShoppingCartPromotion>(
                    CollectionUtils.select(this.data.PromotionList, new ReachQtyPromotionFilter(this)));
        }

        public final boolean hasPromotions() {
            return !getPromotions().isEmpty();
        }
    }
}
