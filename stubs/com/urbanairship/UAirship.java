/*
 * Stand-in for the Urban Airship SDK (a push service, not served here). takeOff runs the ready
 * callback with an airship whose push manager keeps the notification factory, the user
 * notification flag and a channel id created once per install.
 */
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship sShared;
    private final AirshipConfigOptions mOptions;
    private final PushManager mPushManager;

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private UAirship(Application application, AirshipConfigOptions options) {
        mOptions = options;
        mPushManager = new PushManager(application);
    }

    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        sShared = new UAirship(application, options);
        if (callback != null) {
            callback.onAirshipReady(sShared);
        }
    }

    public static UAirship shared() {
        return sShared;
    }

    public PushManager getPushManager() {
        return mPushManager;
    }
}
