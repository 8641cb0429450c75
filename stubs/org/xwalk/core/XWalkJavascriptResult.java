/* Stand-in for Crosswalk's answer to a JavaScript dialog (the engine is not served here). */
package org.xwalk.core;

public interface XWalkJavascriptResult {
    void confirm();
}
