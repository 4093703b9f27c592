/*
 * View click handler that forwards each click to the static CouponDetailFragment.takeCoupon,
 * passing the fragment it was built with.
 */
package app.shop;

import android.view.View;

final class ButtonClickListener2 implements View.OnClickListener {
    private CouponDetailFragment fragment;

    ButtonClickListener2(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CouponDetailFragment.takeCoupon(this.fragment);
    }
}
