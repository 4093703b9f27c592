/*
 * Pairs a VipMemberItemCommon with a View, both fixed at construction and read through getters.
 */
package com.torlanix.event;

import android.view.View;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

/**
 * Send somthing into view for ShowDialog status.
 */
public class MemberzoneSettingShowDialogEvent {

    private VipMemberItemCommon info;
    private View view;

    public View getView() {
        return view;
    }

    public VipMemberItemCommon getInfo() {
        return info;
    }

    /**
     * Arguments come info first and view second, and neither is checked for null.
     */
    public MemberzoneSettingShowDialogEvent(VipMemberItemCommon info, View view) {
        this.view = view;
        this.info = info;
    }
}
