/*
 * A Commons Collections predicate that accepts only Promotion objects whose condition type is
 * ReachQty. A null type yields false.
 */
package app.shop;

import com.torlanix.data.model.Promotion;

import org.apache.commons.collections.Predicate;

final class ShopIntroduceFirstFilter implements Predicate {
	private PromotionTagHelper helper;

	ShopIntroduceFirstFilter(PromotionTagHelper helper) {
		this.helper = helper;
	}

	@Override
	public final boolean evaluate(Object o) {
		Promotion p = (Promotion) o;
		return "ReachQty".equals(p.PromotionConditionType);
	}
}
