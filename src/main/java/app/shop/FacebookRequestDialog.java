/*
 * Builds and shows a Facebook requests WebDialog, for the active session, over the activity chosen
 * by the constructor. It also offers static logging helpers that share one tag.
 */
package app.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.List;

public class FacebookRequestDialog {
	private Fragment fragment;
	private Activity activity;
	private Activity dialogActivity;

	public FacebookRequestDialog(Fragment fragment) {
		this.fragment = fragment;
		// The activity is taken from the fragment at construction, so the fragment must already be
		// attached.
		this.dialogActivity = this.fragment.getActivity();
	}

	public FacebookRequestDialog(Activity activity) {
		this.activity = activity;
		this.dialogActivity = this.activity;
	}

	public FacebookRequestDialog() {
	}

	/**
	 * Shows a Facebook request dialog addressed to the given receivers.
	 */
	public final void showRequestDialog(List<String> receiverFbIdList,
			String sendMessage, String dialogTitle,
			WebDialog.OnCompleteListener listener) {
		// Receiver ids are joined with ", " into the single "to" value; for example, ids "1" and
		// "2" become "1, 2".
		String fbIdString = TextUtils.join(", ", receiverFbIdList);

		// The dialog is bound to whatever session is active at call time, along with the activity
		// chosen in the constructor.
		WebDialog dialog = (new WebDialog.RequestsDialogBuilder(this.dialogActivity,
				Session.getActiveSession())).setTitle(dialogTitle)
				.setMessage(sendMessage).setTo(fbIdString)
				.setOnCompleteListener(listener).build();

		dialog.show();
	}

	/**
	 * Each helper returns the value from android.util.Log unchanged and logs under the same tag.
	 */
	public static int logDebug(String message) {
		return Log.d("greenDAO", message);
	}

	public static int logInfo(String message) {
		return Log.i("greenDAO", message);
	}

	public static int logWarning(String message) {
		return Log.w("greenDAO", message);
	}

	public static int logWarning(String message, InterruptedException e) {
		return Log.w("greenDAO", message, e);
	}

	public static int logError(String message, Throwable e) {
		return Log.e("greenDAO", message, e);
	}
}
