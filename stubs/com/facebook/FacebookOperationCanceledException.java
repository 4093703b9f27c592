// Stand-in for Facebook SDK 3's FacebookOperationCanceledException: a log in or dialog that was canceled.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
