package app.shop;

import android.content.DialogInterface;

public final class ExitDialogListener2 implements DialogInterface.OnClickListener {
    private CouponLocationWizardActivity activity;

    ExitDialogListener2(final CouponLocationWizardActivity locationWizardActivity) {
        activity = locationWizardActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
