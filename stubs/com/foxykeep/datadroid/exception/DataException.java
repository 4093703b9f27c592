// Stand-in for DataDroid's DataException: an operation could not make sense of the data it got. Unchecked here, as the
// app catches it around code that declares no throws clause (SearchTermAdapter).
package com.foxykeep.datadroid.exception;

public final class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
