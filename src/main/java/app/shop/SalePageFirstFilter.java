/*
 * Filters promotions so that only those whose condition type is ReachQty pass.
 */
package app.shop;

import com.torlanix.data.model.Promotion;

import org.apache.commons.collections.Predicate;

final class SalePageFirstFilter implements Predicate {
    private PromotionTagHelper owner;
    
    SalePageFirstFilter(PromotionTagHelper owner) {
	this.owner = owner;
    }

    @Override
    public final boolean evaluate(Object object) {
	// Any non-Promotion element throws ClassCastException; a null condition type fails the test,
	// because equals is called on the literal.
	Promotion promotion = (Promotion) object;

	if ("ReachQty".equals(promotion.PromotionConditionType)) {	// Keep promotions whose condition type is ReachQty.
	    return true;
	}
	return false;
    }
}
