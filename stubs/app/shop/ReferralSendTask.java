// Stand-in, part of the Branch SDK stand-in (BranchSession): sends the queued requests. There is no Branch server, so
// each request is taken off the queue and goes nowhere.
package app.shop;

public class ReferralSendTask implements Runnable {

    private final ReferralQueue queue;

    ReferralSendTask(ReferralQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.requests.clear();
    }
}
