package app.shop;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ShoppingCartPromotion;
import com.torlanix.data.model.ShoppingCartShopShort;
import com.torlanix.shop.s000813.R;

/**
 * Joins coupon titles into couponNames, separated by the skip string <br/>
 * 
 */
public final class ShoppingCartCouponHelper {
    enum ConditionType {
        TotalQty, TotalPrice, ReachQty
    }

    /**
     * Must be set before appendMatchingCoupons is called, or the first matching promotion throws.
     */
    StringBuilder couponNames;

    /**
     * Appends title to couponNames when a promotion's first condition has the given type and the title is not
     * in couponNames yet.
     */
    void appendMatchingCoupons(ShoppingCartShopShort shop, String conditionType, String title) {
        boolean isTitleAvailable;
        for (ShoppingCartPromotion promotion : shop.Promotion) {
            // Only the first condition is checked, so Conditions must be non-empty.
            if (promotion.Conditions.get(0).TypeDef.equals(conditionType)) {
                // This is a substring check: "10% off" is skipped if "10% off all" is already
                // present. A title is added at most once.
                isTitleAvailable = couponNames.indexOf(title) >= 0;
                if (!isTitleAvailable) {
                    if (couponNames.length() > 0) {
                        TorlaNixApp instance = TorlaNixApp.getInstance();
                        String skipString = instance.getString(R.string.shoppingcart_select_coupon_skip);
                        // The separator goes only between names, so "A" then "B" gives "A", the
                        // skip string, then "B".
                        couponNames.append(skipString).append(title);
                    } else {
                        couponNames.append(title);
                    }
                }
            }
        }
    }
}
