package app.shop;

import com.torlanix.MainActivity;
import com.torlanix.data.model.NotifyProfile;

import org.apache.commons.collections.Predicate;

public final class TradesOrderPredicate implements Predicate {
    private MainActivity activity;

    public TradesOrderPredicate(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean evaluate(Object object) {
        NotifyProfile np = (NotifyProfile) object;
        return np.type.equals(NotificationType.TradesOrder.name());
    }
}
