/*
 * Stand-in for the Urban Airship SDK (a push service, not served here). takeOff runs the ready
 * callback with an airship whose push manager keeps the notification factory, the user
 * notification flag and a channel id created once per install.
 */
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.push.notifications.DefaultNotificationFactory;

import java.util.UUID;

public class PushManager {
    private static final String PREFERENCES = "com.urbanairship.push";
    private static final String CHANNEL_ID_KEY = "channel_id";
    private final Context mContext;
    private DefaultNotificationFactory mNotificationFactory;
    private boolean mUserNotificationsEnabled;

    public PushManager(Context context) {
        mContext = context;
    }

    public String getChannelId() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String channelId = preferences.getString(CHANNEL_ID_KEY, null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString();
            preferences.edit().putString(CHANNEL_ID_KEY, channelId).commit();
        }
        return channelId;
    }

    public void setNotificationFactory(DefaultNotificationFactory factory) {
        mNotificationFactory = factory;
    }

    public DefaultNotificationFactory getNotificationFactory() {
        return mNotificationFactory;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        mUserNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return mUserNotificationsEnabled;
    }
}
