package app.shop;

import com.torlanix.data.model.ShoppingCartCalculatedCondition;
import com.torlanix.data.model.ShoppingCartCondition;

import org.apache.commons.collections.Predicate;

/**
 * Finds the promotion condition that a calculated condition of the cart refers to.
 */
final class ConditionPredicate implements Predicate {
    private ShoppingCartSelectCouponActivity activity;
    private ShoppingCartCalculatedCondition condition;

    ConditionPredicate(final ShoppingCartSelectCouponActivity activity,
        final ShoppingCartCalculatedCondition condition) {
        this.activity = activity;
        this.condition = condition;
    }

    @Override
    public final boolean evaluate(final Object object) {
        return ((ShoppingCartCondition) object).Id == this.condition.getId();
    }
}
