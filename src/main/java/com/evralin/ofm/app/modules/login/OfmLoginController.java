/*
 * Holds only a listener that reports failures as an int code.
 */
package com.evralin.ofm.app.modules.login;

public class OfmLoginController {

    public interface OnErrorListener {
        void onError(int errorCode);
    }
}
