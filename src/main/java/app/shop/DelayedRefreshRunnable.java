/*
 * Runnable that notifies the listener from BranchSession.access$4000 of a state change, passing
 * the stored force flag, and does nothing when that listener is null.
 */
package app.shop;

final class DelayedRefreshRunnable implements Runnable
{
    private final boolean force;
    private BranchSession owner;
    
    DelayedRefreshRunnable(BranchSession owner,
            boolean force)
    {
        this.owner = owner;
        this.force = force;
    }
    
    @Override
    public final void run()
    {
        if (BranchSession.access$4000(this.owner) != null)
        {
            BranchSession.access$4000(this.owner).onStateChanged(this.force);
        }
    }

}
