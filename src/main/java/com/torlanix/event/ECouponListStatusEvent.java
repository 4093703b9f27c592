/*
 * Carries one Status value, Login or More, in a public mutable field.
 */
package com.torlanix.event;

public class ECouponListStatusEvent {

    public Status currentStatus;

    public ECouponListStatusEvent(Status status) {
        currentStatus = status;
    }

    public enum Status {
        Login, More
    }

}
