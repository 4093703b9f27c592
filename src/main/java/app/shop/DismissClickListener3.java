package app.shop;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
	private DialogController.DialogCallback callback;

	DismissClickListener3(DialogController.DialogCallback paramDialogCallback) {
		this.callback = paramDialogCallback;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
	}
}
