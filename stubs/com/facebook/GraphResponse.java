/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). No network is used: the
 * sign-in token, user id and e-mail come from the system properties facebook.token, facebook.id and facebook.email of
 * the run; without a token a login attempt reports cancel.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject mJsonObject;
    private final FacebookRequestError mError;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        mJsonObject = jsonObject;
        mError = error;
    }

    public JSONObject getJSONObject() {
        return mJsonObject;
    }

    public FacebookRequestError getError() {
        return mError;
    }

    @Override
    public String toString() {
        return "{Response: " + mJsonObject + ", error: " + mError + "}";
    }
}
