/*
 * Forwards every click to the owning coupon detail fragment's handleExchange, whichever view was
 * clicked.
 */
package app.shop;

import android.view.View;

final class CountDownClickListener implements View.OnClickListener {
    private CouponDetailBaseFragment owner;

    CountDownClickListener(CouponDetailBaseFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.handleExchange();
    }
}
