/*
 * Dialog button listener that just dismisses the dialog, whichever button was pressed.
 */
package app.shop;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener
{

	private CouponDetailFragment host;

	DismissDialogListener(CouponDetailFragment host)
	{
		this.host = host;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
