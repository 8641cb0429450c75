/*
 * Stand-in for the Urban Airship SDK (a push service, not served here). takeOff runs the ready
 * callback with an airship whose push manager keeps the notification factory, the user
 * notification flag and a channel id created once per install.
 */
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    private final Bundle mPushBundle;

    public PushMessage(Bundle pushBundle) {
        mPushBundle = pushBundle == null ? new Bundle() : pushBundle;
    }

    public String getAlert() {
        return mPushBundle.getString(EXTRA_ALERT);
    }

    @Override
    public String toString() {
        return mPushBundle.toString();
    }
}
