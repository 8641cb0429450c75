/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). No network is used: the
 * sign-in token, user id and e-mail come from the system properties facebook.token, facebook.id and facebook.email of
 * the run; without a token a login attempt reports cancel.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sContext;
    private static String sApplicationId;

    public static void sdkInitialize(Context context) {
        sContext = context;
    }

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static String getApplicationId() {
        return sApplicationId;
    }
}
