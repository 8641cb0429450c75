/*
 * Gson model whose four fields are filled from the JSON keys named in the annotations and only
 * read back through the getters.
 */
package com.evralin.ofm.app.modules.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One splash image of the server config with its size and orientation.
 */
public class SplashScreenImageObject {

    @SerializedName("path")
    @Expose
    private String path;

    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("height")
    @Expose
    private int height;

    /**
     * Filled from the key "landscape" and read through getIsLandscape; absent keys leave the Java
     * defaults (false, 0, null).
     */
    @SerializedName("landscape")
    @Expose
    private boolean isLandscape;

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getIsLandscape() {
        return isLandscape;
    }
}
