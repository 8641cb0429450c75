/*
 * Stand-in for the AppsFlyer SDK (ad attribution, not rebuilt here). It keeps the dev key and a
 * per-install id that is created once and kept in preferences; tracking is only logged.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AppsFlyerLib {
    private static final String PREFERENCES = "appsflyer-data";
    private static final String UID_KEY = "AF_INSTALLATION";
    private static String sDevKey;

    public static void setAppsFlyerKey(String devKey) {
        sDevKey = devKey;
    }

    public static void sendTracking(Context context) {
        Log.i("AppsFlyer", "Tracking started for " + getAppsFlyerUID(context));
    }

    public static String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uid = preferences.getString(UID_KEY, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
            preferences.edit().putString(UID_KEY, uid).commit();
        }
        return uid;
    }
}
