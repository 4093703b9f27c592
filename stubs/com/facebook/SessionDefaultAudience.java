// Stand-in for Facebook SDK 3's SessionDefaultAudience (the value the app asks for).
package com.facebook;

public enum SessionDefaultAudience {
    FRIENDS
}
