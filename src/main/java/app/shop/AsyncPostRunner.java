/*
 * Delivers posted events one at a time on the bus's shared executor. enqueue adds a node under the
 * lock and schedules this runner only when the executing flag is clear. run drains the queue and
 * clears the flag once it finds nothing left, so later posts schedule it again.
 */
package app.shop;

/**
 * Posts events in background.
 */
final class AsyncPostRunner implements Runnable {
    private final MessageQueue queue;

    private final EventBus eventBus;

    /** Indicates that this runner is currently scheduled or running. */
    private volatile boolean executing;

    AsyncPostRunner(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new MessageQueue();
    }

    public void enqueue(Subscription subscription, Object payload) {
        MessageNode node = MessageNode.obtain(subscription, payload);
        synchronized (this) {
            queue.enqueue(node);
            if (!executing) {
                executing = true;
                EventBus.executor.execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Waits up to 1000 for a node before taking the lock to decide whether to stop.
                MessageNode messageNode = queue.poll(1000);
                if (messageNode == null) {
                    synchronized (this) {
                        messageNode = queue.dequeue();
                        if (messageNode == null) {
                            // cleared under the lock so a concurrent enqueue reschedules the runner
                            executing = false;
                            break;
                        }
                    }
                }

                Object payload = messageNode.payload;
                Subscription target = messageNode.target;
                // Payload and target are read first so the node is not touched after recycle.
                MessageNode.recycle(messageNode);

                // Posts whose subscription became inactive while queued are dropped.
                if (target.active) {
                    eventBus.dispatch(target, payload);
                }
            }
        } catch (InterruptedException e) {
        }
        finally {
            executing = false;
        }
    }
}
