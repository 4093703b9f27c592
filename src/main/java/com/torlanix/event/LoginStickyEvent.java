package com.torlanix.event;

import android.os.Bundle;

/**
 * 
 * A Login event that keep sticking in EvntBus.
 * 
 *
 */
public class LoginStickyEvent {

    private Bundle bundle;

    public Bundle getParams() {
        return bundle;
    }

    /**
     * getParams returns this same bundle, so one receiver's changes are seen by the others.
     */
    public LoginStickyEvent(Bundle bundle) {
        this.bundle = bundle;
    }

}
