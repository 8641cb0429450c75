/*
 * Maps a JSON object whose splash_screen_image_urls array Gson turns into a list of
 * SplashScreenImageObject.
 */
package com.evralin.ofm.app.modules.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    /**
     * Initialized to an empty ArrayList, so a payload without this key leaves an empty list rather
     * than null; a setter call can still replace it with null.
     */
    @SerializedName("splash_screen_image_urls")
    @Expose
    private List<SplashScreenImageObject> splashScreenImageObjects = new ArrayList<>();

    /**
     * @return
     * The splashScreenImageObjects
     */
    public List<SplashScreenImageObject> getSplashScreenImageObjects() {
        return splashScreenImageObjects;
    }

    /**
     * @param splashScreenImageObjects
     * The splash_screen_image_urls
     */
    public void setSplashScreenImageObjects(List<SplashScreenImageObject> splashScreenImageObjects) {
        this.splashScreenImageObjects = splashScreenImageObjects;
    }

}
