package app.shop;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
	private RefereeFragment callback;

	DismissClickListener3(RefereeFragment paramDialogCallback) {
		this.callback = paramDialogCallback;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
	}
}
