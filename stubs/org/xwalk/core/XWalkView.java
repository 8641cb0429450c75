/*
 * Stand-in for the Crosswalk web engine's XWalkView (a renderer, not served here). It is a plain
 * view that the layout inflates. No page is rendered and no script runs: load() keeps a real
 * navigation history and tells the resource client about the load as an engine would, and a
 * "javascript:" URL is only remembered as the last script.
 */
package org.xwalk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class XWalkView extends FrameLayout {
    public static final int RELOAD_NORMAL = 0;

    private final XWalkNavigationHistory mHistory = new XWalkNavigationHistory();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mJavascriptInterfaces = new HashMap<>();
    private XWalkResourceClient mResourceClient;
    private XWalkUIClient mUIClient;
    private String mUserAgent;
    private String mLastScript;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(final String url, String content) {
        if (url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            mLastScript = url.substring("javascript:".length());
            return;
        }
        mHistory.add(url);
        notifyLoad(url);
    }

    public void reload(int mode) {
        String url = getUrl();
        if (url != null) {
            notifyLoad(url);
        }
    }

    private void notifyLoad(final String url) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mResourceClient != null) {
                    mResourceClient.onLoadStarted(XWalkView.this, url);
                    mResourceClient.onProgressChanged(XWalkView.this, 100);
                    mResourceClient.onLoadFinished(XWalkView.this, url);
                }
            }
        });
    }

    public String getUrl() {
        return mHistory.getCurrentItem() == null ? null : mHistory.getCurrentItem().getUrl();
    }

    /** The script of the last "javascript:" load, without its scheme; no engine runs it. */
    public String getLastScript() {
        return mLastScript;
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return mHistory;
    }

    public void setResourceClient(XWalkResourceClient client) {
        mResourceClient = client;
    }

    public void setUIClient(XWalkUIClient client) {
        mUIClient = client;
    }

    public void setUserAgentString(String userAgent) {
        mUserAgent = userAgent;
    }

    public String getUserAgentString() {
        return mUserAgent;
    }

    public void addJavascriptInterface(Object object, String name) {
        mJavascriptInterfaces.put(name, object);
    }
}
