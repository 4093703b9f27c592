/*
 * Queues a t_register_close referral request and starts a thread to send the queue, then finishes
 * the owning session unless it is still open and unregistered.
 */
package app.shop;

final class RegisterCloseTask
    implements Runnable
{
    private BranchSession owner;

    RegisterCloseTask(BranchSession session) {
        owner = session;
    }

    public final void run() {
        ReferralQueue queue = owner.referralQueue;
        ReferralRequestInfo info = new ReferralRequestInfo("t_register_close", null);
        queue.requests.add(info);
        new Thread(new ReferralSendTask(queue)).start();
        if(!owner.isRegistered && owner.isOpen)
            return;
        owner.finishSession();
        return;
    }
}
