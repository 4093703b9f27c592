/*
 * Dialog button listener that makes the given fragment's activity handle the click as a back key
 * press.
 */
package app.shop;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

final class BackPressDialogListener implements DialogInterface.OnClickListener {
	private Fragment fragment;

	BackPressDialogListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.getActivity().onBackPressed();
	}
}
