/*
 * Dialog button handler that dismisses the dialog, whatever button was pressed, and then asks the
 * owning coupon detail fragment to open coupon tab 1.
 */
package app.shop;

import android.content.DialogInterface;

final class ExitDialogListener3 implements DialogInterface.OnClickListener {
	private CouponDetailFragment owner;

	ExitDialogListener3(CouponDetailFragment c) {
		owner = c;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		owner.openCouponTab(1);
	}
}
