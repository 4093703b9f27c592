// Stand-in for Facebook SDK 3's Settings: keeps the switch the app sets at start.
package com.facebook;

public final class Settings {

    private static volatile boolean platformCompatibilityEnabled;

    public static void setPlatformCompatibilityEnabled(boolean enabled) {
        platformCompatibilityEnabled = enabled;
    }
}
