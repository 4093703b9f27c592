/*
 * Commons-collections predicate that accepts a ShoppingCartPromotion whose Id equals the id given
 * at construction. Any other argument type fails the cast with ClassCastException.
 */
package app.shop;

import com.torlanix.data.model.ShoppingCartPromotion;

import org.apache.commons.collections.Predicate;

final class PromotionIdPredicate implements Predicate {

    private CartPromotions.PromotionFilter promotionFilter;
    private int promotionId;

    PromotionIdPredicate (CartPromotions.PromotionFilter promotionFilter, int promotionId) {
        this.promotionFilter = promotionFilter;
        this.promotionId = promotionId;
    }

    @Override
    public final boolean evaluate(Object arg0) {
        // Promotion Id 是否相同
        if(((ShoppingCartPromotion)arg0).Id == promotionId) {
            return true;
        }
        return false;
    }

}
