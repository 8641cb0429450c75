package com.evralin.ofm.app.modules.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.evralin.ofm.app.modules.rest.model.SplashScreenImageObject;

import java.util.List;

/**
 * Picks the splash image whose pixel diagonal is closest to the screen's, considering only images
 * that match the current orientation.
 */
public class SplashScreenImageHelper {

    /**
     * Returns the image closest to the screen size and orientation
     *
     * @param rawSplashList the unfiltered list passed by the api
     * @param mainActivity  the system activity
     * @return the closest url
     */
    public static String getImageUrl(List<SplashScreenImageObject> rawSplashList, Activity mainActivity) {
        // A null list gives an empty string; so does an empty list or one with no image in the
        // current orientation, since closestPath is never set then.
        if (rawSplashList == null) {
            return "";
        }

        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        boolean isLandscape = mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // For example, a 1080 x 1920 screen has a diagonal of about 2202.9. A 1200 x 1920 image
        // (about 2264.1, difference 61.2) beats a 1080 x 1800 image (about 2099.1, difference
        // 103.8).
        double idealDiagonal = Math.sqrt(width * width + height * height);
        double diagonalDifference = Double.MAX_VALUE;
        String closestPath = "";

        for (SplashScreenImageObject curImage : rawSplashList) {
            if (isLandscape != curImage.getIsLandscape()) {
                continue;
            }

            int curWidth = curImage.getWidth();
            int curHeight = curImage.getHeight();
            double curDiagonal = Math.sqrt(curWidth * curWidth + curHeight * curHeight);
            double curDiff = Math.abs(curDiagonal - idealDiagonal);
            // The strict comparison means that on a tie, the earlier image in the list is kept.
            if (curDiff < diagonalDifference) {
                diagonalDifference = curDiff;
                closestPath = curImage.getPath();
            }
        }

        return closestPath;
    }
}
