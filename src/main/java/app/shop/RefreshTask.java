/*
 * Runnable that, when run, passes its BranchSession to the static BranchSession.refreshOwner.
 */
package app.shop;

final class RefreshTask implements Runnable
{

    RefreshTask(BranchSession session)
    {
        super();
        this.owner = session;
    }

    @Override
    public final void run()
    {
        BranchSession.refreshOwner(this.owner);
    }
    
    private BranchSession owner;
}
