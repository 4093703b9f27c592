/*
 * Dialog button listener that finishes the CouponLocationWizardActivity it was built with,
 * whichever button was pressed.
 */
package app.shop;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    FinishOnClickListener(CouponLocationWizardActivity activity) {
        this.activity = activity;
    }
    
    private CouponLocationWizardActivity activity;
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
