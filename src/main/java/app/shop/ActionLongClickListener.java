/*
 * Forwards a long click to two static helpers on the coupon location wizard host and consumes the
 * event.
 */
package app.shop;

import android.view.View;

final class ActionLongClickListener implements View.OnLongClickListener {

    private CouponLocationWizardActivity host;

    ActionLongClickListener(CouponLocationWizardActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View v) {//若長按才行
        CouponLocationWizardActivity.access$4100(host);
        CouponLocationWizardActivity.access$4200(host);
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // normal click for this touch.
        return true;
    }
}
