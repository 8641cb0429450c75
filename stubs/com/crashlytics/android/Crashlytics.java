/*
 * Stand-in for Crashlytics (a crash-reporting service, not served here). Keys and user data are
 * kept in memory; log lines and exceptions are written to the device log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> sKeys = new HashMap<>();

    public static void setString(String key, String value) {
        sKeys.put(key, value);
    }

    public static void setUserName(String name) {
        sKeys.put("userName", name);
    }

    public static void setUserEmail(String email) {
        sKeys.put("userEmail", email);
    }

    public static void setUserIdentifier(String identifier) {
        sKeys.put("userIdentifier", identifier);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
