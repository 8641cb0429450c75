/*
 * Stand-in for Crosswalk's resource client (the engine is not served here). The view calls the
 * load callbacks; a page's navigation reaches shouldOverrideUrlLoading.
 */
package org.xwalk.core;

public class XWalkResourceClient {
    public static final int ERROR_HOST_LOOKUP = -2;

    public XWalkResourceClient(XWalkView view) {
    }

    public void onLoadStarted(XWalkView view, String url) {
    }

    public void onLoadFinished(XWalkView view, String url) {
    }

    public void onProgressChanged(XWalkView view, int progressInPercent) {
    }

    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }

    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
    }
}
