/*
 * Dialog button handler that closes the dialog, then either finishes the host activity or, when
 * the fragment isn't set to finish on success, opens the first coupon tab.
 */
package app.shop;

import android.content.DialogInterface;

final class DialogDismissListener2 implements
		DialogInterface.OnClickListener {

	private CouponDetailFragment2 dialogFragment;

	DialogDismissListener2(CouponDetailFragment2 dialogFragment) {
		super();
		this.dialogFragment = dialogFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		if (CouponDetailFragment2.isFinishOnSuccess(this.dialogFragment)) {
			this.dialogFragment.getActivity().finish();
		} else {
			this.dialogFragment.openCouponTab(0);
		}
	}
}
