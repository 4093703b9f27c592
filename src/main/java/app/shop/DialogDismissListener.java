/*
 * Dialog button handler that dismisses the dialog, then has the coupon fragment it was built with
 * open coupon tab 1.
 */
package app.shop;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	private CouponDetailFragment2			callback;
	
	DialogDismissListener(CouponDetailFragment2 cb) {
		callback = cb;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.openCouponTab(1);
	}
	
}
