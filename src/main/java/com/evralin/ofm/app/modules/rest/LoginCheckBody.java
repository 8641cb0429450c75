/*
 * Collects login form values in a string map. One constructor holds only the id, and the other
 * adds the JS flag, login and password under fixed keys.
 */
package com.evralin.ofm.app.modules.rest;

import java.util.HashMap;
import java.util.Map;

public class LoginCheckBody {

    private Map<String, String> params = new HashMap<>();


    public LoginCheckBody(String appsflyerId) {
        this.params.put("_appsflyer_id", appsflyerId);
    }

    public LoginCheckBody(String jsActivated, String login, String password, String appsflyerId) {
        this.params.put("js_activated", jsActivated);
        this.params.put("login", login);
        this.params.put("password", password);
        this.params.put("_appsflyer_id", appsflyerId);
    }


    /**
     * Returns the live map, so changes made by the caller alter this body.
     */
    public Map<String, String> getParams() {
        return params;
    }

}
