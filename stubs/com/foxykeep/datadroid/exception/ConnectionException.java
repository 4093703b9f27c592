// Stand-in for DataDroid's ConnectionException: a failed HTTP connection or an HTTP error status, with the status code
// (-1 when no answer came). Unchecked here, as most of the app's operations call NetworkConnection.execute() without a
// throws clause.
package com.foxykeep.datadroid.exception;

public final class ConnectionException extends RuntimeException {

    private final int mStatusCode;

    public ConnectionException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        mStatusCode = -1;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
