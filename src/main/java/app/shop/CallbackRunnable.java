/*
 * Runnable that, when run, calls BranchSession.access$5800 on the session given at construction.
 */
package app.shop;

final class CallbackRunnable implements Runnable {
    private BranchSession outer;

    CallbackRunnable(BranchSession branchSession) {
        this.outer = branchSession;
    }

    @Override
    public final void run() {
        BranchSession.access$5800(this.outer);
    }
}
