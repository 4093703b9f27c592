/*
 * Predicate that accepts a ShoppingCartDeliveryType only when its DeliveryTypeDefGroup equals
 * "Shop", compared case-sensitively. Any other object type fails the cast.
 */
package app.shop;

import com.torlanix.data.model.ShoppingCartDeliveryType;

import org.apache.commons.collections.Predicate;

final class ShopDeliveryTypeFilter implements
        Predicate
{
    private CartFooterView.CartSummary shoppingCartInfo;

    ShopDeliveryTypeFilter(CartFooterView.CartSummary shoppingCartInfo)
    {
        this.shoppingCartInfo = shoppingCartInfo;
    }

    @Override
    public final boolean evaluate(Object cartDeliveryType)
    {
        ShoppingCartDeliveryType type = (ShoppingCartDeliveryType) cartDeliveryType;
        return type.DeliveryTypeDefGroup.equals("Shop");
    }

}
