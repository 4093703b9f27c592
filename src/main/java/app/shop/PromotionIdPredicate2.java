package app.shop;

import com.torlanix.data.model.ShoppingCartPromotion;

import org.apache.commons.collections.Predicate;

final class PromotionIdPredicate2 implements Predicate {
	private ShoppingCartSelectCouponActivity act;

	PromotionIdPredicate2(ShoppingCartSelectCouponActivity shoppingCartSelectCouponActivity) {
		this.act=shoppingCartSelectCouponActivity;
	}

	@Override
	public final boolean evaluate(Object obj) {
		return act.cartData.ReachQtyPromotionList.get(act.promotionPosition).getPromotionId() == ((ShoppingCartPromotion) obj).Id;
	}
}
