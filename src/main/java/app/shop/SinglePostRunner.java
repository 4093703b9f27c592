/*
 * Takes one node from its queue per run and dispatches it if the subscription is still active, so
 * each scheduled run needs a node enqueued beforehand.
 */
package app.shop;

/**
 * Delivers one pending post each time it runs.
 */
final class SinglePostRunner implements Runnable {
    final MessageQueue queue;
    private final EventBus eventBus;

    SinglePostRunner(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new MessageQueue();
    }

    @Override
    public void run() {
        MessageNode node = queue.dequeue();
        if (node != null) {
            Object payload = node.payload;
            Subscription target = node.target;
            MessageNode.recycle(node);

            if (target.active) {
                eventBus.dispatch(target, payload);
            }
        } else {
            // An empty queue means run was called more times than nodes were enqueued.
            throw new IllegalStateException("No pending post available");
        }
    }
}
