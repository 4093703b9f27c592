/*
 * Commons Collections predicate that accepts an element when its Type field equals the given type
 * string; evaluate casts each element to ShoppingCartCheckoutTypeV3, so any other object throws
 * ClassCastException.
 */
package app.shop;

import com.torlanix.data.model.ShoppingCartCheckoutTypeV3;

import org.apache.commons.collections.Predicate;

final class CheckoutTypePredicate implements Predicate
{

    CheckoutTypePredicate(CartFooterView.CartSummary cartSummary, String type)
    {
        super();
        this.owner = cartSummary;
        this.type = type;
    }

    @Override
    public final boolean evaluate(Object object)
    {
        return this.type.equals(((ShoppingCartCheckoutTypeV3)object).Type);
    }
    
    private CartFooterView.CartSummary owner;
    private String type;
}
