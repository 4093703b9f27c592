/*
 * Passes each Facebook session status change, with the session, its new state and any exception,
 * unchanged to the login tab fragment's onSessionStateChange.
 */
package app.shop;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards Facebook session state changes to the login fragment.
 * 
 */
final class FacebookSessionCallback implements Session.StatusCallback {
    private LoginTabFragment fragment;

    FacebookSessionCallback(LoginTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        this.fragment.onSessionStateChange(session, state, exception);
    }
}
