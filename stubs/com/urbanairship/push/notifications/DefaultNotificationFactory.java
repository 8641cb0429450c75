/*
 * Stand-in for the Urban Airship SDK (a push service, not served here). takeOff runs the ready
 * callback with an airship whose push manager keeps the notification factory, the user
 * notification flag and a channel id created once per install.
 */
package com.urbanairship.push.notifications;

import android.content.Context;

public class DefaultNotificationFactory {
    private final Context mContext;
    private int mSmallIconId;
    private int mLargeIcon;
    private int mColor;

    public DefaultNotificationFactory(Context context) {
        mContext = context;
    }

    public void setSmallIconId(int smallIconId) {
        mSmallIconId = smallIconId;
    }

    public int getSmallIconId() {
        return mSmallIconId;
    }

    public void setLargeIcon(int largeIcon) {
        mLargeIcon = largeIcon;
    }

    public int getLargeIcon() {
        return mLargeIcon;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
