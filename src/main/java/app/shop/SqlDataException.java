package app.shop;

import android.database.SQLException;

/**
 * SQLException subtype that can carry a cause.
 */
public final class SqlDataException extends SQLException {

    /**
     * Constructor for SqlDataException
     * @see SQLException#SQLException()
     */
    public SqlDataException() {
        super();
    }

    /**
     * Constructor for SqlDataException
     * @param s the message
     * @see SQLException#SQLException(String)
     */
    public SqlDataException(String s) {
        super(s);
    }

    /**
     * Constructor for SqlDataException.
     * @param message the message
     * @param e the exception
     */
    public SqlDataException(String message, Exception e) {
        // This super constructor takes no cause, so initCause below is the only place one is set.
        super(message);
        try {
            // initCause throws if a cause is already set or e is this. The failure is logged and
            // the exception is still built with its message.
            initCause(e);
        } catch (Throwable t) {
            FacebookRequestDialog.logError("Could not set initial cause", t);
            FacebookRequestDialog.logError("Initial cause is:", e);
        }
    }
}
