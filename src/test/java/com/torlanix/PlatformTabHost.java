package com.torlanix;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost (and its TabSpec) run their own code, as on a device. Robolectric's built-in ShadowTabHost replaces
 * addTab and does not select the first tab added (the platform does, and tells the OnTabChangeListener), so a tab
 * host whose listener attaches the tab's fragment would show no tab at all. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }
}
