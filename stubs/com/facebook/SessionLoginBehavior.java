// Stand-in for Facebook SDK 3's SessionLoginBehavior (the value the app asks for).
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK
}
