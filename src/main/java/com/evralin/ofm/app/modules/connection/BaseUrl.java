package com.evralin.ofm.app.modules.connection;

/**
 * The game backend's address. It is a setting: the system property ofm.baseUrl (or the
 * environment variable OFM_BASE_URL) points the app at a server; without one, this machine's
 * game server on its default port.
 */
public class BaseUrl {
    public static final String PROPERTY = "ofm.baseUrl";
    private static final String DEFAULT = "http://127.0.0.1:8642/";

    public static String current() {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getenv("OFM_BASE_URL");
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
