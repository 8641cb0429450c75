package com.evralin.ofm.app.modules.callbackListener;

/**
 * What the web clients and handlers ask of the main activity.
 */
public interface ActivityCallbackListener {
    void onShowStartFragment();

    void onLoadFont(String fontUrl);

    void onCloseDrawer();
}
