// Stand-in for Facebook SDK 3's FacebookDialogException: a web dialog that failed to load (the app only tests for it).
package com.facebook;

public class FacebookDialogException extends FacebookException {

    public FacebookDialogException(String message) {
        super(message);
    }
}
