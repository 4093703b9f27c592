package com.torlanix.event;

import android.view.ViewGroup;

/**
 * Send viewgroup before memberzone "setting" object is added in.
 */
public class MemberzoneSettingBeforeAddViewEvent {
    private ViewGroup mViewGroup;

    public ViewGroup getViewGroup() {
        return mViewGroup;
    }

    /**
     * Posted before the setting views are added, so the group does not yet hold them.
     */
    public MemberzoneSettingBeforeAddViewEvent(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
    }
}
