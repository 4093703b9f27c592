/*
 * Commons-collections Predicate that keeps a cart promotion only when its Id is absent from the
 * cart summary's ReachQtyPromotionList, filtering out promotions already listed there.
 */
package app.shop;

import com.torlanix.data.model.ShoppingCartPromotion;
import com.torlanix.data.model.ShoppingCartReachQty;

import org.apache.commons.collections.Predicate;

final class ReachQtyPromotionFilter implements Predicate
{
    private CartFooterView.CartSummary shoppingCartInfo;

    ReachQtyPromotionFilter(CartFooterView.CartSummary shoppingCartInfo)
    {
        this.shoppingCartInfo = shoppingCartInfo;
    }

    @Override
    public final boolean evaluate(Object gatheringPromotion)
    {
        if (this.shoppingCartInfo.data.ReachQtyPromotionList != null)
        {
            // Inputs must be ShoppingCartPromotion objects, or this cast throws
            // ClassCastException.
            ShoppingCartPromotion promotion = (ShoppingCartPromotion) gatheringPromotion;

            for (ShoppingCartReachQty reachQty : this.shoppingCartInfo.data.ReachQtyPromotionList)
            {
                // Example: with listed promotion ids 3 and 5, a promotion with Id 5 gives false
                // and Id 4 gives true. A null list lets every promotion through.
                if (reachQty.getPromotionId() == promotion.Id)
                {
                    return false;
                }
            }
            return true;

        }
        return true;

    }
}
