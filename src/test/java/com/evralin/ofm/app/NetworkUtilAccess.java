package com.evralin.ofm.app;

import com.evralin.ofm.app.modules.util.NetworkUtil;

/** Raises the error that ServerRestController reports for an HTTP 500 on the config. */
final class NetworkUtilAccess {
    static void handleError() {
        NetworkUtil.getInstance().handleError();
    }
}
