/*
 * Base class for the REST controllers. It keeps the three Retrofit interfaces taken from
 * RestConfig along with shared request state: a session id, a list of cookies and a URL.
 * Subclasses call init in their constructors before sending any request. PaymentRestController
 * reads its session id from the global controller in OfmController rather than from its own copy.
 */
package com.evralin.ofm.app.modules.rest.controller;

import com.evralin.ofm.app.modules.rest.RestConfig;
import com.evralin.ofm.app.modules.rest.interfaces.LoginInterface;
import com.evralin.ofm.app.modules.rest.interfaces.PaymentInterface;
import com.evralin.ofm.app.modules.rest.interfaces.ServerInterface;

import java.util.ArrayList;
import java.util.List;

public class RestController {
    /**
     * A relative path, which Retrofit resolves against the base URL set up in RestConfig.
     */
    public static final String SERVER_DOWNLOAD_URL = "/native_app/config";

    /**
     * These stay null until init runs, so a subclass that skips init fails on its first request.
     */
    protected ServerInterface mServerInterface;
    protected LoginInterface mLoginInterface;
    protected PaymentInterface mPaymentInterface;
    private String mCurrentSessionId;
    /**
     * setCookies replaces the list reference and makes no copy.
     */
    private List<String> mCookies = new ArrayList<>();
    private String mUrl;

    public List<String> getCookies() {
        return mCookies;
    }

    public void setCookies(List<String> cookies) {
        this.mCookies = cookies;
    }

    /**
     * Reads all three interfaces from the RestConfig singleton. Calling it again picks up any
     * interfaces RestConfig has built since.
     */
    public void init() {
        mServerInterface = RestConfig.getInstance().getServerInterface();
        mLoginInterface = RestConfig.getInstance().getLoginInterface();
        mPaymentInterface = RestConfig.getInstance().getPaymentInterface();
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setCurrentSessionId(String currentSessionId) {
        mCurrentSessionId = currentSessionId;
    }

    public String getCurrentSessionId() {
        return mCurrentSessionId;
    }
}
