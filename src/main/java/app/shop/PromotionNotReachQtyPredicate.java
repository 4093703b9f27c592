/*
 * Accepts each Promotion whose PromotionConditionType is anything but "ReachQty", including null,
 * because equals is called on the literal.
 */
package app.shop;

import com.torlanix.data.model.Promotion;

import org.apache.commons.collections.Predicate;

final class PromotionNotReachQtyPredicate implements Predicate {

    private PromotionTagHelper promotionSource;

    PromotionNotReachQtyPredicate (PromotionTagHelper promotionSource) {
        this.promotionSource = promotionSource;
    }

    @Override
    public final boolean evaluate(Object arg0) {
        return !"ReachQty".equals(((Promotion)arg0).PromotionConditionType);
    }

}
