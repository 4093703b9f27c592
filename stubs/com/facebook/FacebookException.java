// Stand-in for Facebook SDK 3's FacebookException: the unchecked error the SDK reports through its callbacks.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }
}
