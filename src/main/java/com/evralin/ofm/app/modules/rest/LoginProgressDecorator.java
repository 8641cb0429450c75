/*
 * Wraps a LoginInterface and forwards each call to it with the same arguments. It runs a progress
 * step first for the two credential-posting calls, but not for the first-connectivity call.
 * RestConfig places this wrapper around the Retrofit-generated LoginInterface, so every caller of
 * getLoginInterface goes through it.
 */
package com.evralin.ofm.app.modules.rest;

import android.util.Log;

import com.evralin.ofm.app.modules.rest.interfaces.LoginInterface;

import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.Header;
import retrofit.http.Url;

public class LoginProgressDecorator implements LoginInterface {

    //----------------------------------------------------------
    // Members
    //----------------------------------------------------------

    private LoginInterface mDecoratedLoginInterface;

    //----------------------------------------------------------
    // Constructors
    //----------------------------------------------------------

    public LoginProgressDecorator(LoginInterface loginInterface) {
        this.mDecoratedLoginInterface = loginInterface;
    }

    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------

    @Override
    public Call<String> loginFirstConnectivity(@Header("User-Agent") String userAgent, @Url String url) {
        // No progress step for the first contact with the server.
        return mDecoratedLoginInterface.loginFirstConnectivity(userAgent, url);
    }

    @Override
    public Call<String> performLogin(@Url String url,
                                     @Header("Cookie") String cookie,
                                     @Header("User-Agent") String userAgent,
                                     @FieldMap Map params) {
        // Progress is shown when the Call is created, before it is executed or enqueued, and even
        // if it never is.
        showProgress();
        return mDecoratedLoginInterface.performLogin(url, cookie, userAgent, params);
    }

    @Override
    public Call<String> performFacebookLogin(@Url String url,
                                             @Header("Cookie") String cookie,
                                             @Header("User-Agent") String userAgent,
                                             @FieldMap Map params) {
        showProgress();
        return mDecoratedLoginInterface.performFacebookLogin(url, cookie, userAgent, params);
    }

    /**
     * Only writes a debug log line.
     */
    private void showProgress() {
        // show progress
        Log.d(LoginProgressDecorator.class.getSimpleName(), "ShowProgress!");
    }
}
