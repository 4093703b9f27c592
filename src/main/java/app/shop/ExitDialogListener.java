/*
 * Dialog click handler that finishes the activity given at construction, whichever button was
 * pressed.
 */
package app.shop;

import android.app.Activity;
import android.content.DialogInterface;

import com.torlanix.MainActivity;

/** <p>點選 Dialog 按鈕時結束 {@link MainActivity}.</p> */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
	private Activity act;
	
	public ExitDialogListener(Activity activity) {
		act = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		act.finish();
	}
}
