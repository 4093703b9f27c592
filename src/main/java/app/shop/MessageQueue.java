/*
 * Thread-safe FIFO of MessageNodes chained through next, with head and tail either both null or
 * both set; enqueue appends at the tail and wakes waiting threads, while dequeue removes from the
 * head and returns null when empty.
 */
package app.shop;

final class MessageQueue {
    private MessageNode head;
    private MessageNode tail;

    final synchronized void enqueue(MessageNode node) {
        if (node == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (this.tail != null) {
            this.tail.next = node;
            this.tail = node;
        } else {
            if (this.head != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.tail = node;
            this.head = node;
        }
        notifyAll();
    }

    final synchronized MessageNode dequeue() {
        MessageNode node = this.head;
        if (this.head != null) {
            this.head = this.head.next;
            if (this.head == null) {
                this.tail = null;
            }
        }
        return node;
    }

    final synchronized MessageNode poll(int maxMillisToWait)
            throws InterruptedException {
        if (this.head == null) {
            // Waits at most one second, once; if the queue is still empty after waking, poll
            // returns null.
            wait(1000);
        }
        return this.dequeue();
    }
}
