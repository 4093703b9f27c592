// Stand-in for Facebook SDK 3's AccessToken: a token and its permissions, for tests that open a Session
// with Session.open(AccessToken, StatusCallback) (the stand-in has no log in screen that could hand one out).
package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AccessToken {

    private final String token;
    private final List<String> permissions;

    private AccessToken(String token, List<String> permissions) {
        this.token = token;
        this.permissions = Collections.unmodifiableList(
                permissions == null ? new ArrayList<String>() : new ArrayList<String>(permissions));
    }

    public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
            Date lastRefreshTime, AccessTokenSource accessTokenSource, List<String> permissions) {
        return new AccessToken(accessToken, permissions);
    }

    public String getToken() {
        return token;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
