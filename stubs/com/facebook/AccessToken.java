// Stand-in for the Facebook SDK's access token (see FacebookSdk): the current one is set by a login.
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;
    private final String userId;
    private final Set<String> permissions;

    /**
     * Takes only the token, user id and permissions. The SDK's constructor also needs the app id,
     * expiry and more.
     */
    public AccessToken(String token, String userId, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = new HashSet<String>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
