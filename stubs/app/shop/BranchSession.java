// Stand-in for the core of Branch's deep-link SDK (the app embeds a renamed copy that lacks it). There is no key (the
// app passes the placeholder YOUR_BRANCH_KEY) and no server, so a session never has a referring link: initSession tells
// its callback, on the main thread, with empty link params and no error, and start-up goes on.
package app.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class BranchSession {

    /** Told when a session has started: the referring link's params (empty when there is none). */
    public interface SessionCallback {
        void onSessionReady(JSONObject params);
    }

    private static BranchSession session;

    final String key;
    final BranchPreferences preferences;
    boolean isOpen;

    private BranchSession(Context context, String key) {
        this.preferences = BranchPreferences.getInstance(context);
        this.key = key;
    }

    /** Makes (or re-keys) the app's session and keeps the key in the SDK's preferences. */
    public static synchronized BranchSession init(Context context, String key) {
        if (session == null || key != null && !key.equals(session.key)) {
            session = new BranchSession(context, key);
            session.preferences.editor.putString("bnc_app_key", key).commit();
        }
        return session;
    }

    /** The session made by init, or one with the key init last stored. */
    public static synchronized BranchSession getInstance(Context context) {
        if (session == null) {
            String key = BranchPreferences.getInstance(context).prefs.getString("bnc_app_key", null);
            session = new BranchSession(context, key);
        }
        return session;
    }

    public void initSession(final SessionCallback callback) {
        isOpen = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSessionReady(new JSONObject());
            }
        });
    }

    public void closeSession() {
        isOpen = false;
    }
}
