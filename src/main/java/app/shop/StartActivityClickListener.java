/*
 * Click handler for the coupon screen's fixed top area that opens CalculateDescriptionActivity
 * from that activity.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

final class StartActivityClickListener implements View.OnClickListener {

    private ShoppingCartSelectCouponActivity activity;

    StartActivityClickListener(final ShoppingCartSelectCouponActivity shoppingCartSelectCouponActivity) {
        this.activity = shoppingCartSelectCouponActivity;
    }

    @Override
    public final void onClick(final View v) {
        // No extras are passed, so the opened screen gets no cart data.
        this.activity.startActivity(new Intent(this.activity,
            CalculateDescriptionActivity.class));
    }
}
