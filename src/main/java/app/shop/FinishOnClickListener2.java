/*
 * Closes the coupon location wizard activity when any button of the dialog is clicked.
 */
package app.shop;

import android.content.DialogInterface;

final class FinishOnClickListener2 implements DialogInterface.OnClickListener {
	private CouponLocationWizardActivity activity;
    
    FinishOnClickListener2(CouponLocationWizardActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	activity.finish();
    }
}
