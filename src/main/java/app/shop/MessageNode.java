/*
 * Pooled message nodes: each node pairs an event payload with a target Subscription and links to
 * the next node through next. obtain reuses a node from a static pool shared by all threads,
 * synchronizing on the pool, and recycle returns a node to it, so a node must not be used after it
 * is recycled.
 */
package app.shop;

import java.util.ArrayList;

final class MessageNode {
    Object payload;
    Subscription target;
    MessageNode next;

    private MessageNode(Object pEventPayload, Subscription pSubscription) {
        this.payload = pEventPayload;
        this.target = pSubscription;
    }

    static MessageNode obtain(Subscription pTarget, Object pEventPayload) {
        ArrayList pool = MessageNode.pool;
        synchronized (pool) {
            int pool_size;
            if ((pool_size = pool.size()) > 0) {
                MessageNode result = (MessageNode)pool
                        .remove(pool_size - 1);
                result.payload = pEventPayload;
                result.target = pTarget;
                result.next = null;
                return result;
            }
        }
        return new MessageNode(pEventPayload, pTarget);
    }

    static void recycle(MessageNode pEventToRecycle) {
        // References are cleared before pooling so that pooled nodes do not keep payloads or
        // subscriptions reachable.
        pEventToRecycle.payload = null;
        pEventToRecycle.target = null;
        pEventToRecycle.next = null;
        ArrayList pool = MessageNode.pool;
        synchronized (pool) {
            // Keep the pool bounded so it cannot grow without limit.
            if (pool.size() < 10000) {
                pool.add(pEventToRecycle);
            }
        }
    }

    private static final ArrayList pool;

    static {
        pool = new ArrayList();
    }
}
