/*
 * Wraps Facebook Session handling for a Fragment host or an Activity host, and reports results
 * through FbLoginCallback. openSession restores or creates the active session, and opens it at
 * once when a cached token was loaded. loginWithPermissions either starts a read login or asks for
 * missing read permissions. The helper is itself the Session.StatusCallback. When the state opens,
 * it sends an async "/me" request handled by FacebookMeCallback; on close it reports
 * onSessionClosed, and a cancellation exception reports onLoginCancel. Set listener before these
 * callbacks arrive, because each report is skipped while it is null.
 */
package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;

import java.util.Iterator;
import java.util.List;

/**
 * 可彈性用activity或fragment使用的登入類別.
 */
public final class FacebookSessionHelper implements Session.StatusCallback {

    public interface FbLoginCallback {
        public void onLogin(Session session);
        public void onSessionClosed(Session session);
        public void onLoginCancel(Session session);
    }

    /**
     * Both constructors set this field, and it is the host passed to session creation and
     * permission requests. Only one of fragment and activity2 is non-null, depending on the
     * constructor, and that choice picks which OpenRequest or openActiveSession overload runs.
     */
    public Activity activity;
    private Fragment fragment;
    private Activity activity2;

    public FbLoginCallback listener;

    public FacebookSessionHelper(Fragment fragment) {
        super();
        this.fragment = fragment;
        // Fragment.getActivity returns null before the fragment is attached, so build the helper
        // only after attachment.
        this.activity = this.fragment.getActivity();
    }

    public FacebookSessionHelper(Activity activity) {
        super();
        this.activity2 = activity;
        this.activity = this.activity2;
    }

    /**
     * 是否尚未登入FB
     */
    public static boolean isLoggedOut() {
        // A missing active session counts as logged out, and so does an empty access token.
        return (Session.getActiveSession() == null) ||
        Session.getActiveSession().getAccessToken().equals("");
    }

    /**
     * 儲存session在bundle.
     * <p>onSaveInstanceState此方法儲存.
     */
    public static void saveSession(Bundle outState) {
        Session.saveSession(Session.getActiveSession(), outState);
    }

    /**
     * 開啟session.
     */
    public final void openSession(Bundle savedInstanceState) {
        // This method does nothing when a session is already active.
        Session session = Session.getActiveSession();
        if (session == null) {
            if (savedInstanceState != null) {
                // The session is restored from the saved bundle; a new Session is created only
                // when no bundle was given or restoring yields null.
                session = Session.restoreSession(this.activity, null, this, savedInstanceState);
            }
            if (session == null) {
                session = new Session(this.activity);
            }
            Session.setActiveSession(session);
            // A session that loaded a cached token is opened for read immediately, through the
            // fragment when there is one, with this helper as the callback.
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                if (this.fragment != null) {
                    session.openForRead(new Session.OpenRequest(this.fragment).setCallback(this));
                } else {
                    session.openForRead(new Session.OpenRequest(this.activity2).setCallback(this));
                }
            }
        }
    }

    /**
     * 以相關權限登入fb.
     *
     * @return true:已登入,呼叫onLogin(). false:登入中或cancel.
     */
    public final boolean loginWithPermissions(List<String> permissions) {
        // Call openSession first: the active session is dereferenced here without a null check.
        Session session = Session.getActiveSession();

        // A session that is neither opened nor closed is opened for read with the given
        // permissions, FRIENDS audience and SSO with fallback. The outcome arrives later in
        // call(), so false is returned.
        if (!session.isOpened() && !session.isClosed()) {
            session = Session.getActiveSession();
            Session.OpenRequest req = new Session.OpenRequest(this.activity).setPermissions(permissions)
            .setDefaultAudience(SessionDefaultAudience.FRIENDS)
            .setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK)
            .setCallback(this);
            session.openForRead(req);
            return false;
        } else {
            // An opened or closed session goes through openActiveSession with login UI allowed,
            // using the fragment overload when a fragment host exists.
            if (this.fragment != null) {
                Session.openActiveSession(this.activity, fragment, true, this);
            } else {
                Session.openActiveSession(this.activity2, true, this);
            }
        }

        // If the session is open now, the granted permissions are compared. When any are missing,
        // new read permissions are requested and onLogin is not called yet; when all are present,
        // onLogin fires right away.
        if ((Session.getActiveSession() != null) && Session.getActiveSession().isOpened()) {
            session = Session.getActiveSession();
            if (!containsAllPermissions(permissions, session.getPermissions())) {
                Session.NewPermissionsRequest req = new Session.NewPermissionsRequest(this.activity, permissions);
                session.requestNewReadPermissions(req);
                return true;
            }

            if (listener != null) {
                listener.onLogin(session);
            }
        }
        // True is also returned when the session is still not open at this point; completion then
        // comes through call().
        return true;
    }

    /**
     * 是否具備$permission認證.
     */
    public final boolean hasPermissions(List<String> permissions) {
        // Returns true only for an open session that holds every listed permission, so an empty
        // list with an open session gives true.
        if ((Session.getActiveSession() != null)
                && Session.getActiveSession().isOpened()) {
            if (!containsAllPermissions(permissions,
                    Session.getActiveSession().getPermissions())) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Each requested permission must appear in currentPermissions. For example,
     * ["email","user_likes"] against ["email"] stops at "user_likes" and returns false. An empty
     * request list returns true.
     */
    private static boolean containsAllPermissions(List permissions, List currentPermissions) {
        for (Iterator localIterator = permissions.iterator(); localIterator.hasNext();) {
            String p = (String)localIterator.next();

            if (!currentPermissions.contains(p)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        UiUtils.checkCallerStack("Session isOpen: " + session.isOpened() + " Session isClose: " + session.isClosed());
        UiUtils.checkCallerStack("Session state isOpen: " + state.isOpened() + " Session state isClose: " + state.isClosed());
        UiUtils.checkCallerStack("Session Exception " + exception);
        // An opened state triggers a GET of "/me" on the active session, and its result is handled
        // by FacebookMeCallback. A closed state reports onSessionClosed instead.
        if (state.isOpened()) {
            Request req = new Request(Session.getActiveSession(), "/me", null, HttpMethod.GET, new FacebookMeCallback(this));
            req.executeAsync();
        } else
            if (state.isClosed()) {
                if (listener != null) {
                    listener.onSessionClosed(session);
                }
            }
        // This check runs separately from the state checks, so a cancelled login that also closes
        // the session reports both onSessionClosed and onLoginCancel.
        if (exception instanceof FacebookOperationCanceledException) {
            if (listener != null) {
                listener.onLoginCancel(session);
            }
        }
    }
}
