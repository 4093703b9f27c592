package app.shop;

import com.torlanix.data.model.ShoppingCartReachQty;

import org.apache.commons.collections.Predicate;

/**
 * Finds the reach-quantity promotion that ShoppingCartSelectCouponActivity is picking items for.
 */
final class ReachQtyPredicate implements Predicate {
    private ShoppingCartSelectCouponActivity activity;

    ReachQtyPredicate(final ShoppingCartSelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean evaluate(final Object object) {
        return ((ShoppingCartReachQty) object).getPromotionId() == this.activity.promotionId;
    }
}
