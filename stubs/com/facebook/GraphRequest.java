/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). No network is used: the
 * sign-in token, user id and e-mail come from the system properties facebook.token, facebook.id and facebook.email of
 * the run; without a token a login attempt reports cancel.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers the "me" request with the e-mail of the signed-in run; other paths are errors. */
public class GraphRequest {
    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final Bundle mParameters;
    private final Callback mCallback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mParameters = parameters;
        mCallback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(execute());
            }
        });
    }

    private GraphResponse execute() {
        String email = System.getProperty("facebook.email");
        if (mAccessToken == null || !"me".equals(mGraphPath) || email == null) {
            return new GraphResponse(null, new FacebookRequestError("no signed-in user for " + mGraphPath));
        }
        try {
            JSONObject me = new JSONObject();
            String fields = mParameters == null ? null : mParameters.getString("fields");
            if (fields == null || fields.contains("email")) {
                me.put("email", email);
            }
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
