/*
 * Shows short Crouton messages inside an activity in two fixed styles, standard and error, both
 * built once in the static block. Messages go to the activity set by init; until init runs, every
 * show call silently does nothing.
 */
package com.evralin.ofm.app.modules.globals;

import android.app.Activity;
import android.graphics.Color;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Base class for global notifications
 */
public class Notifications {
    //*******************************************************************************
    // Class variables
    //*******************************************************************************

    public static final Style MAJOR_ERROR_STYLE;
    public static final Style STANDARD_NOTIFICATION_STYLE;

    private static final Configuration defaultConfiguration;
    private static final Configuration longConfiguration;

    /**
     * Public and static, so any caller can replace the target. It keeps a reference to the last
     * activity passed to init.
     */
    public static Activity mActivity;

    static {
        // background and text color
        Style.Builder majorErrorBuilder = new Style.Builder();
        majorErrorBuilder.setBackgroundColorValue(Color.parseColor("#AA0000"));
        majorErrorBuilder.setTextColorValue(Color.parseColor("#000000"));
        MAJOR_ERROR_STYLE = majorErrorBuilder.build();

        Style.Builder standardNotificationBuilder = new Style.Builder();
        standardNotificationBuilder.setBackgroundColorValue(Color.parseColor("#DDDDDD"));
        standardNotificationBuilder.setTextColorValue(Color.parseColor("#0e457e"));
        STANDARD_NOTIFICATION_STYLE = standardNotificationBuilder.build();

        // Both configurations use DURATION_LONG, and every show method applies longConfiguration.
        defaultConfiguration = new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build();
        longConfiguration = new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build();
    }

    //*******************************************************************************
    // Methods
    //*******************************************************************************

    public static void init(Activity activity){
        mActivity = activity;
    }

    /**
     * The text comes from a string resource id. A styled message is built for the stored activity
     * and shown with the long duration.
     */
    public static void showStandardNotification(int messageId){
        if(mActivity != null){
            Crouton crouton = Crouton.makeText(mActivity, messageId, STANDARD_NOTIFICATION_STYLE);
            crouton.setConfiguration(longConfiguration);
            crouton.show();
        }
    }

    /**
     * Error messages use MAJOR_ERROR_STYLE with the same long duration as standard ones, so only
     * the colors differ.
     */
    public static void showErrorNotification(int messageId){
        if(mActivity != null){
            Crouton crouton = Crouton.makeText(mActivity, messageId, MAJOR_ERROR_STYLE);
            crouton.setConfiguration(longConfiguration);
            crouton.show();
        }
    }

    /**
     * Same as the resource-id overload, but takes ready-made text.
     */
    public static void showErrorNotification(String errorMessage){
        if(mActivity != null){
            Crouton crouton = Crouton.makeText(mActivity, errorMessage, MAJOR_ERROR_STYLE);
            crouton.setConfiguration(longConfiguration);
            crouton.show();
        }
    }
}
