package com.torlanix.event;

import android.view.ViewGroup;

/**
 * Send viewgroup after memberzone "setting" object was
 * added in.
 */
public class MemberzoneSettingAfterAddViewEvent {
    private ViewGroup mViewGroup;

    public ViewGroup getViewGroup() {
        return mViewGroup;
    }

    /**
     * Posted after the setting views were added, so the group already holds them.
     */
    public MemberzoneSettingAfterAddViewEvent(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
    }
}
