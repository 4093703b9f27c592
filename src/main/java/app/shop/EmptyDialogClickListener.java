/*
 * Dialog button listener that does nothing, so pressing its button only closes the dialog.
 */
package app.shop;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
