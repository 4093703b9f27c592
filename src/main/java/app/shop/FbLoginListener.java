/*
 * Handles the Facebook session helper's callbacks. A successful login posts a sticky FBLoginEvent,
 * so subscribers that register later still receive it. A cancelled login shows the token-failure
 * message through the owner's host. A closed session is ignored.
 */
package app.shop;

import com.facebook.Session;
import com.torlanix.event.FBLoginEvent;
import com.torlanix.shop.s000813.R;

final class FbLoginListener implements FacebookSessionHelper.FbLoginCallback {
    private SessionLoginListener fragment;

    FbLoginListener(final SessionLoginListener owner) {
        this.fragment = owner;
    }

    @Override
    public final void onLogin(final Session session) {
        EventBus.getDefault().postSticky(new FBLoginEvent());
    }

    @Override
    public final void onSessionClosed(final Session session) {

    }

    @Override
    public final void onLoginCancel(final Session session) {
        this.fragment.owner.host.showLoginError(this.fragment.owner.host.getString(R.string.user_login_fb_failed_msg_token));
    }
}
