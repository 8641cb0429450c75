package com.evralin.ofm.app.modules.connection;

import android.os.Build;

import com.evralin.ofm.app.BuildConfig;

/**
 * The user agent that the app sends to the game backend and sets on the web view.
 */
public class UserAgentUrl {

    public static String current() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") OFM-App/" + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
    }
}
