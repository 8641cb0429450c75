/*
 * Stand-in for Crosswalk's UI client (the engine is not served here). A page's alert() reaches
 * onJavascriptModalDialog.
 */
package org.xwalk.core;

public class XWalkUIClient {
    public enum JavascriptMessageType {
        JAVASCRIPT_ALERT, JAVASCRIPT_CONFIRM, JAVASCRIPT_PROMPT, JAVASCRIPT_BEFOREUNLOAD
    }

    public XWalkUIClient(XWalkView view) {
    }

    public boolean onJavascriptModalDialog(XWalkView view, JavascriptMessageType type, String url,
            String message, String defaultValue, XWalkJavascriptResult result) {
        result.confirm();
        return true;
    }
}
