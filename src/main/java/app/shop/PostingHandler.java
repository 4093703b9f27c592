/*
 * Delivers queued events to their subscriptions on this handler's looper thread. enqueue may run
 * on any thread, and handleMessage drains the queue in batches, dispatching each node whose
 * subscription is still active. The posting flag keeps at most one drain message in flight, and a
 * batch yields after 10 ms by posting a fresh message.
 */
package app.shop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

final class PostingHandler extends Handler {

    private final EventBus eventBus;
    private final int maxMillisInOwnLoop;
    private boolean posting;

    private final MessageQueue queue;

    PostingHandler(EventBus eventBus,
            Looper looper,
            int maxMillisInOwnLoop) {
        super(looper);
        this.eventBus = eventBus;
        // 固定使用 10ms，不採用傳入的值
        this.maxMillisInOwnLoop = 10;
        this.queue = new MessageQueue();
    }

    final void enqueue(Subscription target, Object payload) {
        MessageNode msgNode = MessageNode.obtain(target, payload);
        synchronized (this) {
            queue.enqueue(msgNode);
            // Only the first enqueue after a drain has ended posts a message; later ones are
            // picked up by the drain already pending.
            if (!posting) {
                posting = true;
                boolean result = sendMessage(obtainMessage());
                if (!result) {
                    throw new MessageSendException("Could not send handler message");
                }
            }
        }
    }

    @Override public final void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();

            // dequeue 沒有上鎖
            while (true) {
                MessageNode event = queue.dequeue();
                if (event == null) {
                    // Checking again under the lock covers an enqueue that lands just after the
                    // unlocked dequeue found nothing: either this pass finds the node, or posting
                    // is cleared and that enqueue posts a new message.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        event = queue.dequeue();
                        if (event == null) {
                            posting = false;
                            return;
                        }
                    }
                }
                Object payload = event.payload;
                Subscription target = event.target;
                // Payload and target are copied out before the node is recycled, since it may be
                // reused straight away.
                MessageNode.recycle(event);
                if (target.active) {
                    eventBus.dispatch(target, payload);
                }

                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Example: a batch that started at 1000 and finishes a dispatch at 1012 has spent
                // 12 ms, so it posts a new message and returns with posting left true.
                if (timeInMethod >= maxMillisInOwnLoop) {
                    boolean result = sendMessage(obtainMessage());
                    if (!result) {
                        throw new MessageSendException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // If dispatch throws, rescheduled is still false, so posting is cleared and the next
            // enqueue starts a new drain.
            posting = rescheduled;
        }
    }
}
