// Stand-in for DataDroid's CustomRequestException: an operation's own error, whose Bundle is handed to the listener's
// onRequestCustomError.
package com.foxykeep.datadroid.exception;

import android.os.Bundle;

public class CustomRequestException extends Exception {

    private final Bundle mData;

    public CustomRequestException(String message, Bundle data) {
        super(message);
        mData = data;
    }

    public Bundle getData() {
        return mData;
    }
}
