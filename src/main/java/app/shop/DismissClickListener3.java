package app.shop;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
	private RefereeFragment callback;

	DismissClickListener3(RefereeFragment callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
