/*
 * Defers a state-change notification: when run, it passes the force flag captured at construction
 * to the owning session's current pending refresh.
 */
package app.shop;

final class ConditionalRefreshTask implements Runnable
{

    ConditionalRefreshTask(BranchSession session, boolean forceRefresh)
    {
        this.forceRefresh = forceRefresh;
        this.owner = session;
       
    }

    @Override
    public final void run()
    {
        // The task does nothing when the session has no pending refresh at the moment it runs.
        if (BranchSession.getPendingRefresh(this.owner) != null)
            BranchSession.getPendingRefresh(this.owner).onStateChanged(this.forceRefresh);
    }
    
    private BranchSession owner;
    private final boolean forceRefresh;
}
