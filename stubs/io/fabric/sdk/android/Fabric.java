/*
 * Stand-in for Fabric (a crash-reporting service, not served here): it keeps the context and the
 * kits it was started with.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Context sContext;
    private static List<Kit> sKits;

    public static void with(Context context, Kit... kits) {
        sContext = context.getApplicationContext();
        sKits = Arrays.asList(kits);
        Log.i("Fabric", "Initialized with " + sKits.size() + " kit(s)");
    }
}
