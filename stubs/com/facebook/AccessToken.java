/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). No network is used: the
 * sign-in token, user id and e-mail come from the system properties facebook.token, facebook.id and facebook.email of
 * the run; without a token a login attempt reports cancel.
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken sCurrent;
    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }
}
