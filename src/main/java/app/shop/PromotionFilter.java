/*
 * Commons Collections predicate that keeps every promotion except those whose
 * PromotionConditionType is "ReachQty". A null type is kept, and passing anything other than a
 * Promotion throws ClassCastException.
 */
package app.shop;

import com.torlanix.data.model.Promotion;

import org.apache.commons.collections.Predicate;

final class PromotionFilter implements Predicate
{
    private PromotionTagHelper host;
    PromotionFilter(final PromotionTagHelper host) {
        this.host = host;
    }
    @Override
    public final boolean evaluate(Object obj)
    {
        Promotion promo = (Promotion) obj;
        return !"ReachQty".equals(promo.PromotionConditionType);
    }
}
