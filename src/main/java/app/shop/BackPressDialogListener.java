package app.shop;

import android.content.DialogInterface;

final class BackPressDialogListener implements DialogInterface.OnClickListener {
	private DialogCallback fragment;

	BackPressDialogListener(DialogCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.getActivity().onBackPressed();
	}
}
