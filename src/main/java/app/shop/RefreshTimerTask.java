/*
 * TimerTask that starts a new thread running RefreshRunnable on every tick, so the Timer's own
 * thread returns at once.
 */
package app.shop;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask
{
    final BranchSession owner;

    RefreshTimerTask(BranchSession owner)
    {
        this.owner = owner;

    }

    @Override
    public final void run()
    {
        new Thread(new RefreshRunnable(this)).start();
    }
}
