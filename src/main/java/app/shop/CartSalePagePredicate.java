/*
 * Commons Collections predicate that accepts a cart sale-page object when its SalePageId is among
 * the sale-page ids held by the given promotion holder.
 */
package app.shop;

import com.torlanix.data.model.ShoppingCartSalePageV3;

import java.util.Iterator;

import org.apache.commons.collections.Predicate;

final class CartSalePagePredicate implements Predicate {
    private ShoppingCartAdapter.ReachQtyPromotionHolder owner;

    CartSalePagePredicate(ShoppingCartAdapter.ReachQtyPromotionHolder holder) {
        this.owner = holder;
    }

    @Override
    public final boolean evaluate(Object object) {
        // Scans the holder's ids linearly and reads them afresh on each call. The argument must be
        // a ShoppingCartSalePageV3 and each id an Integer, or the casts throw ClassCastException.
        Iterator iterator = this.owner.getSalePageIds().iterator();

        while (iterator.hasNext()) {
            if (((Integer) iterator.next()).intValue() == ((ShoppingCartSalePageV3)object).SalePageId) {
                return true;
            }
        }

        return false;
    }
}
