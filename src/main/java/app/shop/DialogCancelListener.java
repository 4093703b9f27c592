/*
 * Dialog button listener that cancels the dialog for any button, ignoring the button index; the
 * fragment it receives is kept only as a field.
 */
package app.shop;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnClickListener{

	private CouponDetailFragment controller;


	DialogCancelListener(CouponDetailFragment detailFragment) {
		this.controller = detailFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
