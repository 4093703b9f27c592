/*
 * Predicate that accepts a ShoppingCartCheckoutTypeV3 only when its DeliveryTypeDefGroup equals
 * "Shop", compared case-sensitively. Any other object type fails the cast.
 */
package app.shop;

import com.torlanix.data.model.ShoppingCartCheckoutTypeV3;

import org.apache.commons.collections.Predicate;

final class ShopCheckoutTypeFilter implements Predicate
{
    private CartFooterView.CartSummary shoppingCartInfo;

    ShopCheckoutTypeFilter(CartFooterView.CartSummary shoppingCartInfo)
    {
        this.shoppingCartInfo = shoppingCartInfo;
    }

    @Override
    public final boolean evaluate(Object cartCheckoutOption)
    {
        ShoppingCartCheckoutTypeV3 checkoutType = (ShoppingCartCheckoutTypeV3) cartCheckoutOption;
        return checkoutType.DeliveryTypeDefGroup.equals("Shop");
    }

}
