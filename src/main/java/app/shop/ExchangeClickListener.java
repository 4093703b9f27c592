package app.shop;

import android.view.View;

final class ExchangeClickListener implements View.OnClickListener {
    private CouponLocationWizardActivity activity;

    ExchangeClickListener(final CouponLocationWizardActivity locationWizardActivity) {
        activity = locationWizardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
