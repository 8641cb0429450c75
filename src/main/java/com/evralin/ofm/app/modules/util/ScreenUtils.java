package com.evralin.ofm.app.modules.util;

import android.util.DisplayMetrics;

public class ScreenUtils {
    // Enabled on screens of at least 480 x 640 dp
    public static boolean getSensorEnabled(DisplayMetrics metrics) {
        // Dividing by density converts pixels to dp. 1080 x 1920 px at density 3.0 is 360 x 640
        // dp, so the result is false; 1536 x 2048 px at 2.0 is 768 x 1024 dp, so it is true.
        float heightDp = metrics.heightPixels / metrics.density;
        float widthDp = metrics.widthPixels / metrics.density;
        return widthDp >= 480.0F && heightDp >= 640.0F;
    }
}
