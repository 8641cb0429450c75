/*
 * Starts the login requests: the first-connectivity request, a username and password login, and a
 * Facebook login. Each method sends its request asynchronously through the login interface from
 * RestController.init and reports the result to the LoginCallbacks. The latest started request is
 * kept in mCurrentCall so that cancelCall can stop it, and it is cleared once it finishes.
 * setLoginCallbacks must be called before any response arrives, because each onResponse calls
 * mLoginCallbacks without a null check.
 */
package com.evralin.ofm.app.modules.rest.controller;

import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.connection.UserAgentUrl;
import com.evralin.ofm.app.modules.rest.CallbackDecorator;
import com.evralin.ofm.app.modules.rest.LoginCheckBody;
import com.evralin.ofm.app.modules.rest.RestConfig;
import com.evralin.ofm.app.modules.rest.Server;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import timber.log.Timber;

public class LoginRestController extends RestController {
    /**
     * Each login method overwrites this, so it refers only to the latest request. An earlier
     * request that is still running can no longer be cancelled through cancelCall.
     */
    private Call<String> mCurrentCall;
    private LoginCallbacks mLoginCallbacks = null;

    /**
     * Fetches the REST interfaces from RestConfig so that mLoginInterface is set before any login
     * method is called.
     */
    public LoginRestController() {
        super.init();
    }

    public LoginCallbacks getLoginCallbacks() {
        return mLoginCallbacks;
    }

    public void setLoginCallbacks(LoginCallbacks loginCallbacks) {
        this.mLoginCallbacks = loginCallbacks;
    }

    public void loginFirstConnectivity(String url, final boolean isFbLogin, final boolean isServerOverviewLogin, final AbstractBaseActivity activity) {
        // Sends the current user agent together with the URL, which is passed in unchanged.
        final Call<String> call = mLoginInterface.loginFirstConnectivity(UserAgentUrl.current(), url);
        mCurrentCall = call;

        call.enqueue(new CallbackDecorator<>(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // isFbLogin decides which callback gets the response. The Facebook variant
                // receives neither isFbLogin nor the activity.
                if (isFbLogin) {
                    mLoginCallbacks.onLoginFirstConnectivityFacebook(response, retrofit, isServerOverviewLogin);
                } else {
                    // isFbLogin is always false in this branch.
                    mLoginCallbacks.onLoginFirstConnectivity(response, retrofit, isFbLogin, isServerOverviewLogin, activity);
                }

                // Cleared after the response so a later cancelCall does nothing on a finished
                // call. A request started meanwhile, also from the callback, stays tracked.
                if (mCurrentCall == call) {
                    mCurrentCall = null;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure is only logged, so neither callback learns of it; the caller has to
                // rely on its own timeout or state.
                if (t != null && t.getMessage() != null) {
                    Timber.e(t, t.getMessage());
                }

                if (mCurrentCall == call) {
                    mCurrentCall = null;
                }
            }
        }));
    }

    /**
     * userName and password are handed back to the callback with the response; appsflyerId only
     * goes into the request body.
     */
    public void performLogin(String url, String sessionCookie, final String userName, final String password, String appsflyerId) {
        // The JavaScript flag from RestConfig goes into the same check body as the credentials.
        LoginCheckBody loginCheckBody = new LoginCheckBody(RestConfig.getJsActivated(), userName, password, appsflyerId);
        // The session cookie is sent as given; it is not read from RestController's stored
        // cookies.
        final Call<String> call = mLoginInterface.performLogin(url, sessionCookie, UserAgentUrl.current(), loginCheckBody.getParams());
        mCurrentCall = call;

        call.enqueue(new CallbackDecorator<>(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                mLoginCallbacks.onPerformLogin(response, retrofit, userName, password);
                if (mCurrentCall == call) {
                    mCurrentCall = null;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Timber.e(t, t.getMessage());
                }
                if (mCurrentCall == call) {
                    mCurrentCall = null;
                }
            }
        }));
    }

    public void performFacebookLogin(String url, String sessionCookie, String appsflyerId, final Server server) {
        // A Facebook login sends only appsflyerId in its body, because no credentials are
        // involved.
        LoginCheckBody loginCheckBody = new LoginCheckBody(appsflyerId);
        final Call<String> call = mLoginInterface.performFacebookLogin(url, sessionCookie, UserAgentUrl.current(), loginCheckBody.getParams());
        mCurrentCall = call;

        call.enqueue(new CallbackDecorator<>(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // The Server passed to performFacebookLogin is handed back with the response, so
                // the callback knows which server the login was for.
                mLoginCallbacks.onPerformFacebookLogin(response, retrofit, server);
                if (mCurrentCall == call) {
                    mCurrentCall = null;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Timber.e(t, t.getMessage());
                }
                if (mCurrentCall == call) {
                    mCurrentCall = null;
                }
            }
        }));
    }

    /**
     * Cancels only the request in mCurrentCall. Once that request has completed, the field is null
     * and this does nothing.
     */
    public void cancelCall() {
        if (mCurrentCall != null) {
            mCurrentCall.cancel();
        }
    }

    /**
     * The implementer must handle all four results; each one matches exactly one request method
     * above.
     */
    public interface LoginCallbacks {
        void onLoginFirstConnectivity(Response<String> response, Retrofit retrofit, boolean isFbLogin, boolean isServerOverviewLogin, AbstractBaseActivity activity);
        void onLoginFirstConnectivityFacebook(Response<String> response, Retrofit retrofit, boolean isServerOverviewLogin);
        void onPerformLogin(Response<String> response, Retrofit retrofit, String userName, String password);
        void onPerformFacebookLogin(Response<String> response, Retrofit retrofit, Server server);
    }
}
