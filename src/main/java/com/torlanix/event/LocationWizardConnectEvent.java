/*
 * Carries one status string, fixed at construction and exposed through a single getter.
 */
package com.torlanix.event;

public class LocationWizardConnectEvent {

    private String mCurrentStatus;

    public LocationWizardConnectEvent(String status) {
        mCurrentStatus = status;
    }

    public String getCurrentStatus() {
        return mCurrentStatus;
    }

}
