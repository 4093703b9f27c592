// Stand-in for Facebook SDK 3's Session: Facebook log in as seen on a device with no Facebook app and no user.
// A new Session is CREATED with an empty token. openForRead / openActiveSession move it to OPENING and wait for
// the log in screen's result, which only comes if a test hands one to onActivityResult (a cancel closes the attempt).
// A test opens a session with open(AccessToken, StatusCallback) and makes it the active one with setActiveSession.
// State changes reach the callbacks on the main thread.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

    private static final String SAVE_KEY = "com.facebook.sdk.Session.saveSessionKey";
    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String accessToken = "";
    private List<String> permissions = new ArrayList<String>();
    private int pendingRequestCode;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public Session(Context context) {
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        return openActiveSession(new Session(activity), new OpenRequest(activity), allowLoginUI, callback);
    }

    public static Session openActiveSession(Context context, Fragment fragment, boolean allowLoginUI,
            StatusCallback callback) {
        return openActiveSession(new Session(context), new OpenRequest(fragment), allowLoginUI, callback);
    }

    private static Session openActiveSession(Session session, OpenRequest request, boolean allowLoginUI,
            StatusCallback callback) {
        // no token is cached, so without the log in screen there is nothing to open
        if (!allowLoginUI) {
            return null;
        }
        setActiveSession(session);
        session.openForRead(request.setCallback(callback));
        return session;
    }

    public static void saveSession(Session session, Bundle bundle) {
        if (session == null || bundle == null) {
            return;
        }
        Bundle saved = new Bundle();
        synchronized (session) {
            saved.putString("state", session.state.name());
            saved.putString("token", session.accessToken);
            saved.putStringArrayList("permissions", new ArrayList<String>(session.permissions));
            saved.putInt("pendingRequestCode", session.pendingRequestCode);
        }
        bundle.putBundle(SAVE_KEY, saved);
    }

    public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
            StatusCallback callback, Bundle bundle) {
        Bundle saved = bundle == null ? null : bundle.getBundle(SAVE_KEY);
        if (saved == null) {
            return null;
        }
        Session session = new Session(context);
        session.state = SessionState.valueOf(saved.getString("state"));
        session.accessToken = saved.getString("token");
        session.permissions = saved.getStringArrayList("permissions");
        session.pendingRequestCode = saved.getInt("pendingRequestCode");
        session.addCallback(callback);
        return session;
    }

    public final synchronized SessionState getState() {
        return state;
    }

    public final synchronized boolean isOpened() {
        return state.isOpened();
    }

    public final synchronized boolean isClosed() {
        return state.isClosed();
    }

    public final synchronized String getAccessToken() {
        return accessToken;
    }

    public final synchronized List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    public final synchronized boolean isPermissionGranted(String permission) {
        return permissions.contains(permission);
    }

    public final void addCallback(StatusCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public final void removeCallback(StatusCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** Opens this session with a token the caller already has (no log in screen). */
    public final synchronized void open(AccessToken token, StatusCallback callback) {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
        }
        addCallback(callback);
        accessToken = token.getToken();
        permissions = new ArrayList<String>(token.getPermissions());
        changeState(SessionState.OPENED, null);
    }

    public final synchronized void openForRead(OpenRequest request) {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new UnsupportedOperationException(pendingRequestCode != 0
                    ? "Session: an attempt was made to open a session that has a pending request."
                    : "Session: an attempt was made to open an already opened session.");
        }
        if (request != null) {
            addCallback(request.callback);
        }
        // the log in screen would now be up; its result comes through onActivityResult
        pendingRequestCode = DEFAULT_AUTHORIZE_ACTIVITY_CODE;
        changeState(SessionState.OPENING, null);
    }

    public final void requestNewReadPermissions(NewPermissionsRequest request) {
        requestNewPermissions(request);
    }

    public final void requestNewPublishPermissions(NewPermissionsRequest request) {
        requestNewPermissions(request);
    }

    private synchronized void requestNewPermissions(NewPermissionsRequest request) {
        if (state != SessionState.OPENED) {
            throw new UnsupportedOperationException(
                    "Session: an attempt was made to request new permissions for a session that is not currently open.");
        }
        if (pendingRequestCode != 0) {
            throw new UnsupportedOperationException(
                    "Session: an attempt was made to request new permissions for a session that has a pending request.");
        }
        addCallback(request.callback);
        pendingRequestCode = DEFAULT_AUTHORIZE_ACTIVITY_CODE;
    }

    /** Takes the log in screen's result: a cancel (or no data) is a canceled attempt, anything else a failed one. */
    public final synchronized boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (pendingRequestCode == 0 || requestCode != pendingRequestCode) {
            return false;
        }
        pendingRequestCode = 0;
        Exception error = (resultCode == Activity.RESULT_CANCELED || data == null)
                ? new FacebookOperationCanceledException("Log in attempt was canceled.")
                : new FacebookException("Log in attempt failed: the result carries no access token.");
        // a failed open closes the session; a failed permissions request leaves it open as it was
        changeState(state == SessionState.OPENING ? SessionState.CLOSED_LOGIN_FAILED : state, error);
        return true;
    }

    public final synchronized void closeAndClearTokenInformation() {
        pendingRequestCode = 0;
        accessToken = "";
        permissions = new ArrayList<String>();
        if (state == SessionState.CREATED || state == SessionState.OPENING) {
            changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt aborted."));
        } else if (state == SessionState.CREATED_TOKEN_LOADED || state == SessionState.OPENED) {
            changeState(SessionState.CLOSED, null);
        }
    }

    private void changeState(final SessionState newState, final Exception exception) {
        state = newState;
        final List<StatusCallback> targets;
        synchronized (callbacks) {
            targets = new ArrayList<StatusCallback>(callbacks);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : targets) {
                    callback.call(Session.this, newState, exception);
                }
            }
        });
    }

    public static final class OpenRequest {
        private StatusCallback callback;
        private List<String> permissions;
        private SessionDefaultAudience defaultAudience;
        private SessionLoginBehavior loginBehavior;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest(Fragment fragment) {
        }

        public final OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public final OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public final OpenRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
            this.defaultAudience = defaultAudience;
            return this;
        }

        public final OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            this.loginBehavior = loginBehavior;
            return this;
        }
    }

    public static final class NewPermissionsRequest {
        private StatusCallback callback;
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }

        public final NewPermissionsRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
