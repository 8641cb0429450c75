/*
 * Timber tree that sends log calls to Crashlytics. Verbose and debug messages are dropped; every
 * other priority is logged with its tag and message, and any attached throwable is also reported
 * as an exception.
 */
package com.evralin.ofm.app.modules.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        switch (priority){
            case Log.VERBOSE:
            case Log.DEBUG:
                break;
            default:
                Crashlytics.log(priority, tag, message);
                if(t != null){
                    Crashlytics.logException(t);
                }
        }
    }
}
