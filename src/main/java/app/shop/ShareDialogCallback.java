/*
 * Callback for a Facebook share dialog, created with a FacebookHelper. onError and onComplete are
 * both empty, so share results and errors are ignored.
 */
package app.shop;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

final class ShareDialogCallback implements FacebookDialog.Callback {
	private FacebookHelper owner;

	ShareDialogCallback(FacebookHelper f) {
		owner = f;
	}

	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	}

	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	}
}
