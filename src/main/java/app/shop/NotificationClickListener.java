package app.shop;

import android.view.View;

/**
 * Logs an event and sends the notification when the user clicks "send notification".
 */
final class NotificationClickListener implements View.OnClickListener {
    private ECouponPromotionListFragment target;

    NotificationClickListener(ECouponPromotionListFragment target) {
        this.target = target;
    }

    public final void onClick(View v) {
        // The event is logged before fetching, so it is recorded even if the fetch fails.
        UrlRouter.sendEvent("ecoupon_log", "send_notification", "");
        this.target.fetchGiftMembers();
    }
}
