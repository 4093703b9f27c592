package com.torlanix.event;

import android.os.Bundle;

/**
 * 自定義 Google Mobile Service Connected Event
 */
public class GmsConnectedEvent {
    /**
     * Google Mobile Service 連線 Bundle
     */
    Bundle bundle;

    /**
     * Stores the given bundle by reference; it is not copied.
     */
    public GmsConnectedEvent(Bundle bundle) {

        this.bundle = bundle;
    }
}
