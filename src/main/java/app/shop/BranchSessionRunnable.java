/*
 * Hands the stored session parameters, read from the shared BranchPreferences instance under
 * bnc_session_params, to the session's callback, but only when a callback is set.
 */
package app.shop;

final class BranchSessionRunnable
    implements Runnable
{
    private BranchSession.BranchSessionHolder owner;

    BranchSessionRunnable(BranchSession.BranchSessionHolder sessionHolder)
    {
        this.owner = sessionHolder;
    }

    public final void run()
    {
        if (this.owner.session.callback != null) {
            BranchSession.SessionCallback callback = this.owner.session.callback;
            BranchPreferences preferences = this.owner.session.preferences;
            // When nothing is stored, the default bnc_no_value is passed to parseSessionParams.
            callback.onSessionReady(BranchSession.parseSessionParams(BranchPreferences.instance.prefs.getString("bnc_session_params", "bnc_no_value")));
        }
    }
}
