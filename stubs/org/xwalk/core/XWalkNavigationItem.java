/* Stand-in for Crosswalk's navigation history entry (the engine is not served here). */
package org.xwalk.core;

public class XWalkNavigationItem {
    private final String mUrl;

    XWalkNavigationItem(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
