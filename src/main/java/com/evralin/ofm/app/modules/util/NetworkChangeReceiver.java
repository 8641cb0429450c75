package com.evralin.ofm.app.modules.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * Receives the network change event from the listener set through the NetworkUtil
 */

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Timber.d("Receive");
        NetworkUtil.getInstance().analyseReceivedNetworkInfo();
    }
}
