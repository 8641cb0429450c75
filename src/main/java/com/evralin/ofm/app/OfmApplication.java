/*
 * Sets up process-wide services when the app starts: Crashlytics, Timber, the string, localisation
 * and network helpers, AppsFlyer and Amplitude tracking, account preferences, then Urban Airship.
 * takeOff runs last and hands over mAirshipReadyCallback, which configures push notifications once
 * the airship is ready. onTerminate releases the NetworkUtil instance that onCreate initialised.
 */
package com.evralin.ofm.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.evralin.ofm.app.modules.config.OfmUAConfig;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.util.CrashReportingTree;
import com.evralin.ofm.app.modules.util.NetworkUtil;
import com.evralin.ofm.app.modules.util.OfmStringFormatter;
import com.urbanairship.UAirship;
import com.urbanairship.push.notifications.DefaultNotificationFactory;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class OfmApplication extends MultiDexApplication {

    private static final String AMPLITUDE_API_KEY = "YOUR_AMPLITUDE_API_KEY";
    private static final String AMPLITUDE_API_KEY_DEV = "YOUR_AMPLITUDE_API_KEY_DEV";

    private static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Runs once takeOff finishes; the factory is set before user notifications are enabled, so
     * shown pushes use the configured icons and color.
     */
    private UAirship.OnReadyCallback mAirshipReadyCallback = new UAirship.OnReadyCallback() {
        @Override
        public void onAirshipReady(UAirship airship) {

            // Create the customizable notification factory.
            DefaultNotificationFactory notificationFactory = new DefaultNotificationFactory(getApplicationContext());

            // Set the small icon that will show in the notification bar.
            notificationFactory.setSmallIconId(R.drawable.ic_push);

            // Set the large icon for Android versions that support it.
            notificationFactory.setLargeIcon(R.drawable.ic_launcher);

            int color;
            try {
                // Context.getColor(int) exists only from API 23 (M); older versions use the
                // Resources method.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    color = getColor(R.color.main_list_item_text_enabled);
                } else {
                    color = getResources().getColor(R.color.main_list_item_text_enabled);
                }

            } catch ( Resources.NotFoundException e ) {
                Timber.e(e.getCause(), e.getMessage());

                // Fixed color used when the resource can't be resolved, so the factory still
                // receives one.
                color = Color.parseColor("#0e457e");
            }
            notificationFactory.setColor(color);

            // Enable Push & Enable userNotifications
            Timber.i("Enable Airship!");

            // Print UA Instance ChannelID to Log
            Timber.i("UAirship ChannelId: " + UAirship.shared().getPushManager().getChannelId());

            // Set the factory on the PushManager
            airship.getPushManager().setNotificationFactory(notificationFactory);
            airship.getPushManager().setUserNotificationsEnabled(true);
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();

        // Crashlytics starts first so failures in the setup calls below can be reported; every
        // report carries the version string.
        Fabric.with(this, new Crashlytics());
        Crashlytics.setString("COMMIT_HASH", BuildConfig.VERSION_STRING);

        // Planted before the later Timber calls in this class, including those in the airship
        // callback, so they reach CrashReportingTree.
        Timber.plant(new CrashReportingTree());
        Log.e(getClass().toString(), "Enable Crash Tree!");

        OfmStringFormatter.init(this);
        Loca.init(this);
        NetworkUtil.init(this);

        AppsFlyerLib.setAppsFlyerKey(APPSFLYER_DEV_KEY);
        AppsFlyerLib.sendTracking(getBaseContext());

        Amplitude.getInstance().initialize(getApplicationContext(), AMPLITUDE_API_KEY).enableForegroundTracking(this);


        // Account preferences and DataHandler get their context before push setup begins.
        OfmController.getAccountDataHandler().initSharedPreferences(this);

        // Set the context to the DataHandler
        DataHandler.getInstance().setContext(this);


        // Urban Airship
        UAirship.takeOff(this, OfmUAConfig.getOptions(), mAirshipReadyCallback);


    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // MultiDex.install needs the base context attached first; a RuntimeException from
            // either call is logged, not rethrown, so startup continues.
            super.attachBaseContext(base);
            MultiDex.install(this);
        } catch (RuntimeException ex) {
            Log.e(getClass().getSimpleName(), "Attaching the base context or installing the dex files failed", ex);
        }

    }

    @Override
    public void onTerminate() {

        // Releases the NetworkUtil instance set up in onCreate before superclass teardown.
        NetworkUtil.getInstance().destroy();
        super.onTerminate();
    }

}
