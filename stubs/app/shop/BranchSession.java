// Stand-in for the core of Branch's deep-link SDK (the app embeds a renamed copy that lacks it). There is no key (the
// app passes the placeholder YOUR_BRANCH_KEY) and no server, so a session never has a referring link: initSession runs
// the app's BranchSessionRunnable on the main thread, which tells its callback the params the SDK keeps in its
// preferences (empty, since no server ever stores any), and start-up goes on. The rest (referral queue, listeners,
// the synthetic access$NNNN accessors) is what the app's embedded runnables read; nothing here talks to a server.
package app.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchSession {

    /** Told a request's result: an answer, or, when the server could not be reached, its error_message or null. */
    public interface ResultListener {
        void onResult(JSONObject result);
    }

    /** Told when a session has started: the referring link's params (empty when there is none). */
    public interface SessionCallback extends ResultListener {
        void onSessionReady(JSONObject params);

        /** A session start that could not reach the server goes on with no link params. */
        default void onResult(JSONObject result) {
            onSessionReady(new JSONObject());
        }
    }

    /** Told when the referral counts and rewards have been refreshed: whether they changed. */
    public interface StateChangedListener {
        void onStateChanged(boolean changed);
    }

    /** Told the referral code that a request got. */
    public interface ReferralCodeListener {
        void onReferralCodeReceived(JSONObject result);
    }

    /** The session that a runnable posted by initSession works on. */
    static class BranchSessionHolder {
        BranchSession session;
    }

    /** The prefix of a referral code's event name ("referral_code-CODE"). */
    static final String eventPrefix = "referral_code";

    private static BranchSession session;

    final String key;
    final BranchPreferences preferences;
    final ReferralQueue referralQueue = new ReferralQueue();
    boolean isOpen;
    /** Set when the server has registered the session's open; there is no server. */
    boolean isRegistered;
    SessionCallback callback;
    ReferralCodeListener mInitSessionListener;
    ReferralCodeListener mReferralCodeListener;
    private ResultListener identifyListener;
    private StateChangedListener refreshListener;
    private ResultListener customUrlListener;
    private ResultListener rewardHistoryListener;
    private ResultListener referralCodeResultListener;
    private ResultListener validateCodeListener;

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
        this.callback = callback;
        BranchSessionHolder holder = new BranchSessionHolder();
        holder.session = this;
        new Handler(Looper.getMainLooper()).post(new BranchSessionRunnable(holder));
    }

    public void closeSession() {
        isOpen = false;
    }

    /** Ends the session once its close has been queued. */
    void finishSession() {
        isOpen = false;
    }

    /** The params that the SDK keeps as text (bnc_session_params); none ("bnc_no_value") or unreadable is empty. */
    static JSONObject parseSessionParams(String text) {
        if (text == null || "bnc_no_value".equals(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The listener told when the referral counts and rewards are refreshed. */
    static StateChangedListener getPendingRefresh(BranchSession session) {
        return session.refreshListener;
    }

    // the accessors that the compiler made for the SDK's runnables, each handing back the member it stands for

    static ResultListener access$3900(BranchSession session) {
        return session.identifyListener;
    }

    static StateChangedListener access$4000(BranchSession session) {
        return session.refreshListener;
    }

    static ResultListener access$4100(BranchSession session) {
        return session.customUrlListener;
    }

    static ResultListener access$4200(BranchSession session) {
        return session.rewardHistoryListener;
    }

    static ResultListener access$4300(BranchSession session) {
        return session.referralCodeResultListener;
    }

    static ResultListener access$4400(BranchSession session) {
        return session.validateCodeListener;
    }

    /** The keep-alive timer's end: sets whether the session is open. */
    static boolean access$4700(BranchSession session, boolean open) {
        return session.isOpen = open;
    }

    static SessionCallback access$5800(BranchSession session) {
        return session.callback;
    }
}
