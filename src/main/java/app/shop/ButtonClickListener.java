/*
 * Forwards a button click to the coupon detail fragment's exchange handling.
 */
package app.shop;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    /**
     * Set once by the constructor; each click calls handleExchange on it.
     */
    private CouponDetailFragment target;

    ButtonClickListener(CouponDetailFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        target.handleExchange();
    }
}
