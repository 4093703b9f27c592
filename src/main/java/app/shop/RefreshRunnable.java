/*
 * Runs BranchSession.access$4700 on the timer task's owner, passing false as its second argument.
 */
package app.shop;

final class RefreshRunnable implements Runnable
{
    
    private RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        BranchSession.access$4700(this.task.owner, false);
    }

}
