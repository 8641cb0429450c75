/*
 * Receives push channel and notification events from the Urban Airship push library and only logs
 * them, tagged with the class name. No callback changes any state, and every callback that reports
 * a notification as opened returns false, leaving any launch handling to the base class.
 */
package com.evralin.ofm.app.modules.custom.receiver;

import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.BaseIntentReceiver;
import com.urbanairship.push.PushMessage;

import timber.log.Timber;

public class OfmIntentReceiver extends BaseIntentReceiver {
    @Override
    protected void onChannelRegistrationSucceeded(Context context, String channelId) {
        // The tag is the class's toString text, which begins with "class " and ends with the full
        // class name.
        Timber.tag(this.getClass().toString()).d(
                "Channel registration updated. Channel Id:" + channelId + "."
        );
    }

    @Override
    protected void onChannelRegistrationFailed(Context context) {
        Timber.tag(this.getClass().toString()).i(
                "Channel registration failed."
        );
    }

    @Override
    protected void onPushReceived(Context context, PushMessage message, int notificationId) {
        Timber.tag(this.getClass().toString()).i(
                "Received push notification. Alert: " + message.getAlert()
                        + ". Notification ID: " + notificationId
        );
    }

    @Override
    protected void onBackgroundPushReceived(Context context, PushMessage message) {
        // The whole message is logged through its toString.
        Timber.tag(this.getClass().toString()).i("Received background push message: " + message );
    }

    @Override
    protected boolean onNotificationOpened(Context context, PushMessage message, int notificationId) {
        Timber.tag(this.getClass().toString()).i(
                "User clicked notification. Alert: " + message.getAlert()
        );
        // False reports that this receiver did not handle the open itself.
        return false;
    }

    @Override
    protected boolean onNotificationActionOpened(Context context, PushMessage message, int notificationId, String buttonId,
                                                 boolean isForeground) {
        Timber.tag(this.getClass().toString()).i(
                "User clicked notification button. Button ID: " + buttonId + " Alert: " + message.getAlert()
        );
        // The button ID and foreground flag are only logged, so every action button is treated the
        // same way.
        return false;
    }

    @Override
    protected void onNotificationDismissed(Context context, PushMessage message, int notificationId) {
        Timber.tag(this.getClass().toString()).i(
                "Notification dismissed. Alert: " + message.getAlert() + ". Notification ID: " + notificationId
        );

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class reads the intent and sends it to the callbacks above, so their logs come
        // out before this line's log.
        super.onReceive(context, intent);
        Timber.tag(this.getClass().toString()).i("Receive!!!");
    }
}
