package app.shop;

import android.view.View;

import com.facebook.Session;

/**
 * Starts the Facebook login: an open session is closed first, and the SessionLoginListener then opens a new one
 * with the login permissions.
 */
final class FbLoginClickListener implements View.OnClickListener {

	final LoginFragment host;

	FbLoginClickListener(LoginFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		host.fbTokenStartTime = System.currentTimeMillis();

		SessionLoginListener listener = new SessionLoginListener(this);
		host.presenter.sessionHelper.listener = listener;

		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			session.closeAndClearTokenInformation();
		} else {
			listener.onSessionClosed(session);
		}
	}
}
