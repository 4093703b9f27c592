/*
 * Unchecked exception that PostingHandler throws when Handler.sendMessage reports it could not
 * queue a message.
 */
package app.shop;

public final class MessageSendException extends RuntimeException {
    public MessageSendException(String detailMessage) {
        super(detailMessage);
    }
}
