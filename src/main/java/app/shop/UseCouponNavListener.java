package app.shop;

import android.view.View;

final class UseCouponNavListener implements View.OnClickListener {
    private CouponDetailFragment2 owner;

    UseCouponNavListener(final CouponDetailFragment2 detailFragment2) {
        this.owner = detailFragment2;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openUseCoupon();
    }
}
