/*
 * Hands a ResultCallback's result to the listener a BranchSession returns from access$4200, when
 * run.
 */
package app.shop;

import org.json.JSONObject;

final class CallbackRunnable2 implements Runnable {
    private BranchSession branch;
    private final ResultCallback mUsCallback;

    CallbackRunnable2(BranchSession branchSession, ResultCallback resultCallback) {
        branch = branchSession;
        mUsCallback = resultCallback;
    }

    @Override
    public final void run() {
        // Nothing is called when access$4200 gives null.
        if (BranchSession.access$4200(branch) != null) {
            // A result that is not a JSONObject makes the cast throw ClassCastException.
            BranchSession.access$4200(branch).onResult((JSONObject) mUsCallback.result);
        }
    }
}
