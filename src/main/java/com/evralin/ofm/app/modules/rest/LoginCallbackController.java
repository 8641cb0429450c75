/*
 * Handles the results of the login REST calls and moves the app either into the game web view or
 * back to an error state. onLoginFirstConnectivity takes the session cookie from the first server
 * contact and stores it on the shared RestController and the Crosswalk cookie manager. It then
 * starts either a Facebook login or a password login on the UI thread. onPerformLogin and
 * onPerformFacebookLogin copy the response cookies into Crosswalk, screen the status code and the
 * redirect URL that ResponseInterceptor recorded, and on success load that URL into the Crosswalk
 * web view. The cookie manager field and the server-overview flag are set by the first callback
 * and read by the later ones; if it has not run, the flag stays false.
 */
package com.evralin.ofm.app.modules.rest;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.Notifications;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.login.LoginError;
import com.evralin.ofm.app.modules.login.LoginFragmentCallback;
import com.evralin.ofm.app.modules.rest.controller.LoginRestController;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkCookieManager;

import retrofit.Response;
import retrofit.Retrofit;

import timber.log.Timber;

/**
 * This controller is used to separate Rest Callback Code out of the activity
 */
public class LoginCallbackController implements LoginRestController.LoginCallbacks {

    /**
     * Appended to the server base URL, this forms one of the redirect targets that
     * isResponseUrlValid treats as rejected credentials.
     */
    public static final String WRONG_CREDENTIALS_SUFFIX = "/?performLogin=error";

    //----------------------------------------------------------
    // Members & Variables
    //----------------------------------------------------------

    private AbstractBaseActivity mActivity;

    // this cookie manager is used to share the cookies between Crosswalk & OkHttp
    private XWalkCookieManager mCookieManager;

    /**
     * Only onLoginFirstConnectivity sets this, and only after a session cookie was found. When it
     * is true, both later login callbacks skip saving a new account entry.
     */
    private boolean mIsServerOverviewLogin = false;


    // LoginFragment callback, to notify the loginFragment about login issues
    private LoginFragmentCallback mFragmentCallback;


    //----------------------------------------------------------
    // Constructors
    //----------------------------------------------------------

    public LoginCallbackController(AbstractBaseActivity activity) {
        // This activity, not the one passed to onLoginFirstConnectivity, is used for the Facebook
        // permission request, the pending fragment transactions and the not-connected dialog.
        this.mActivity = activity;
    }


    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------

    //----------------------------------------------------------
    // ServerLoginCallbacks
    //----------------------------------------------------------

    /**
     * checks status code and extracts information, when a sessionId was received successfully from
     * the server
     *
     * @param response
     * @param retrofit
     */
    @Override
    public void onLoginFirstConnectivity(final Response<String> response, final Retrofit retrofit, final boolean isFbLogin, final boolean isServerOverviewLogin, final AbstractBaseActivity activity) {
        // The server comes from the server data handler; nothing in the response decides which
        // server is used.
        Server server = OfmController.getServerDataHandler().getCurrentServer();

        // Without a current server only a general error is shown; no cookies are touched and the
        // loading layer is left as it was.
        if (server != null) {
            // init cookieManager
            mCookieManager = DataHandler.getInstance().getCookieManager();

            // get cookie sessionIds
            List<String> cookies = OfmController.getRestController().getCookies();
            // remove all current cookies
            mCookieManager.removeAllCookie();

            // The cookies come from the Set-Cookie headers that ResponseInterceptor stored.
            // Crosswalk cookies were already cleared above, so with an empty list the web view is
            // left with none and the login stops here.
            if (cookies.isEmpty()) {
                // --------------------- empty sessionId ---------------------
                Notifications.showErrorNotification(R.string.msg_loginError_general);

                // No other failure path in this class hides the loading layer.
                DataHandler.getInstance().getLoginActivity().setLoadingLayerVisibility(View.GONE);

                // Wrapping a RuntimeException in a Throwable gives Timber a stack trace to log
                // along with the message.
                Timber.e(new Throwable(new RuntimeException("No SessionId Received on: " + server.getBaseUrl()))
                        , "No SessionId Received on: " + server.getBaseUrl());
            } else {
                // --------------------- valid sessionId ---------------------
                String fullSessionId = cookies.get(0);
                // Keeps only the name=value part before the first ';', so "SID=abc; Path=/"
                // becomes "SID=abc". Only the first cookie is used, and it must contain ';', or
                // indexOf returns -1 and substring throws. Only this trimmed cookie goes to
                // Crosswalk here, while the perform callbacks copy every cookie.
                String sessionId = fullSessionId.substring(0, fullSessionId.indexOf(";"));

                // set sessionId for static use during session
                mCookieManager.setCookie(server.getBaseUrl(), sessionId);

                // set sessionId
                OfmController.getRestController().setCurrentSessionId(sessionId);
                // Stored for onPerformLogin and onPerformFacebookLogin, which read it when
                // deciding whether to save the account.
                mIsServerOverviewLogin = isServerOverviewLogin;

                Timber.d("CurrentServer: " + server.getId());


                // The Facebook SDK calls and performLogin run on the passed activity's UI thread,
                // while the cookie work above runs on whatever thread delivered this callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result callback is registered on the login activity's Facebook
                        // callback manager before the permission request starts, so it is in place
                        // when the result arrives.
                        if (isFbLogin) {
                            // do Facebook login
                            LoginManager.getInstance().registerCallback(DataHandler.getInstance().getLoginActivity().mFacebookCallbackManager,
                                    new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(final LoginResult loginResult) {
                                    // Runs the server-side Facebook login 50 ms later on the main
                                    // looper, passing the SDK access token string and the server
                                    // read at the top of this method.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DataHandler.getInstance().performFacebookLogin(loginResult.getAccessToken().getToken(), activity, server);
                                        }
                                    }, 50);
                                }

                                // Cancelling shows no notification.
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onError(FacebookException exception) {
                                    // Wraps the SDK exception so Timber records its stack trace,
                                    // then shows the Facebook-specific error.
                                    Timber.e(new Throwable(exception), exception.getMessage());
                                    Notifications.showErrorNotification(R.string.msg_loginError_facebook);
                                }
                            });

                            // Cancelled before the permission request, so the login timer does not
                            // run while the Facebook dialog is open.
                            DataHandler.getInstance().cancelLoginTimer();

                            // All three branches below make the same request for email and
                            // public_profile from mActivity, whichever screen started the login.
                            Timber.i("Attempting Facebook Login on: " + server.getBaseUrl());


                            // if login is from server overview execute the right facebook login call
                            if (isServerOverviewLogin) {
                                /**
                                 * Facebook Login from ServerOverview
                                 */
                                if(OfmController.getFragmentController().getServerOverviewFragment() != null){
                                    // login from serverOverview fragment
                                    LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile"));
                                }else {
                                    // login from CrosswalkWebView
                                    LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile"));
                                }
                            } else {
                                /**
                                 * Regular Facebook Login from Login Fragment
                                 */
                                LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile"));
                            }
                        } else {

                            // Password path: unlike the Facebook path, the login timer is not
                            // cancelled here.
                            DataHandler.getInstance().performLogin(activity);

                            Timber.i("Attempting Login on: " + server.getBaseUrl());
                        }
                    }
                });
            }
        } else {
            // server is null
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
    }

    @Override
    public void onLoginFirstConnectivityFacebook(Response<String> response, Retrofit retrofit, boolean isServerOverviewLogin) {

    }

    /**
     * Finishes a password login. It mirrors all recorded cookies into Crosswalk, sets the session
     * id, screens the status code and the redirect URL, and on success loads the game. Failures
     * after the status check report through mFragmentCallback if it is set, and otherwise reset
     * the first-visit fragment's execute button. The status-code failure only notifies
     * mFragmentCallback.
     */
    @Override
    public void onPerformLogin(final Response<String> response, final Retrofit retrofit, String email, String password) {

        // Runs before any check, so it happens even when the login then fails.
        DataHandler.getInstance().clearCrosswalkNavigationHistory();

        final Server server = OfmController.getServerDataHandler().getCurrentServer();
        // Still null if onLoginFirstConnectivity has not run, or ran without a current server.
        if (mCookieManager == null) {
            mCookieManager = DataHandler.getInstance().getCookieManager();
        }

        if (server != null) {

            // Drops the first character of the login-check path so it can be appended to the base
            // URL: path "/check" with base "B/" gives "B/check". An empty check path makes
            // substring(1) throw.
            String loginCheckGroup = server.getLoginCheckUrl().substring(1);
            String loginCheckFullUrl = server.getBaseUrl() + loginCheckGroup;

            // login finished
            // get cookie sessionIds
            List<String> cookies = OfmController.getRestController().getCookies();
            // remove all current cookies
            mCookieManager.removeAllCookie();
            // set the current cookies for crosswalk webview
            for (String cookie : cookies) {
                // Every cookie goes to Crosswalk here, not just the session one, so the web view
                // holds the same session that OkHttp received.
                mCookieManager.setCookie(server.getBaseUrl(), cookie);
            }

            // set new cookie/sessionId
            String sessionId = cookies.get(0);
            // Keeps the part of the first cookie before the first ';'. The get(0) just above needs
            // a non-empty list, and both steps run before the status code is checked.
            sessionId = sessionId.substring(0, sessionId.indexOf(";"));
            OfmController.getRestController().setCurrentSessionId(sessionId);

            // For a status listed in responseContainsError, that method has already shown a
            // notification and cancelled the login timer, which is why this return can skip the
            // cancel at the end.
            if (responseContainsError(response.code(), server.getBaseUrl(), false)) {
                if (mFragmentCallback != null) {
                    mFragmentCallback.onError();
                }
                return;
            }

            // test if webView was correctly initialized
            if (DataHandler.getInstance().getCrosswalkWebView() != null) {
                // check if we even received a url from the server
                if (OfmController.getRestController().getUrl() != null) {
                    // check if login url is valid
                    String responseUrl = OfmController.getRestController().getUrl();
                    // The raw Location value is compared here, so it matches the base-URL checks
                    // only if the server sends an absolute URL; onPerformFacebookLogin prepends
                    // the base URL itself. Rejected URLs get their notification inside
                    // isResponseUrlValid, so the else branch adds none.
                    if (isResponseUrlValid(responseUrl, server.getBaseUrl(), loginCheckFullUrl)) {
                        // all is fine, load into game

                        if (!responseUrl.contains("registration")) {
                            // Registration redirects still load below, but the view state is not
                            // switched to Game and no account entry is saved.
                            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Game);

                            // Server-overview logins are not added as new accounts; only the
                            // current login is set below.
                            if (!mIsServerOverviewLogin) {
                                // save only if entry doesn't exist
                                OfmController.getAccountDataHandler().addNewUserEntry(email, password, server);
                            }
                        }
                        // set login for current server (session)
                        OfmController.getAccountDataHandler().setCurrentLogin(email, password, server);

                        // check if we have a new response url due to new server
                        if (response.raw().header("Location") != null && response.raw().header("Location").contains("team")) {
                            // A Location containing "team" replaces the URL with the base URL plus
                            // that header minus its first character: "/team/1" with base "B/"
                            // loads "B/team/1".
                            responseUrl = server.getBaseUrl() + response.raw().header("Location").substring(1);
                        }

                        DataHandler.getInstance().getCrosswalkWebView().load(responseUrl, null);
                        OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
                        DataHandler.getInstance().getLoginActivity().toggleBackButtonVisibility(View.GONE);

                        Timber.i("Loading after Login: " + responseUrl);

                        // Runs the queued fragment transactions now rather than on a later
                        // main-loop pass.
                        mActivity.getSupportFragmentManager().executePendingTransactions();
                    } else {
                        Timber.i("Login Attempt failed with wrong credentials");

                        if (mFragmentCallback != null) {
                            mFragmentCallback.onError();
                        } else {
                            if (OfmController.getFragmentController().getFirstVisitFragment() != null)
                                OfmController.getFragmentController().getFirstVisitFragment().resetExecuteButtonState(true);
                        }
                        OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
                    }
                } else {
                    Timber.i("Login Attempt failed with wrong credentials");

                    if (mFragmentCallback != null) {
                        mFragmentCallback.onError();
                    } else {
                        if (OfmController.getFragmentController().getFirstVisitFragment() != null)
                            OfmController.getFragmentController().getFirstVisitFragment().resetExecuteButtonState(true);
                    }
                    // Unlike the rejected-URL branch, no notification has been shown yet on this
                    // path, so the general error is shown here.
                    Notifications.showErrorNotification(R.string.msg_loginError_general);
                    OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
                }
            } else {
                Notifications.showErrorNotification(R.string.msg_loginError_general);
                // The web view is reinitialised only on this path and the no-server path below.
                DataHandler.getInstance().reInitWebView();
                OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);

                if (mFragmentCallback != null) {
                    mFragmentCallback.onError();
                } else {
                    if (OfmController.getFragmentController().getFirstVisitFragment() != null)
                        OfmController.getFragmentController().getFirstVisitFragment().resetExecuteButtonState(true);
                }
            }
        } else {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
            DataHandler.getInstance().reInitWebView();
            OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
            if (mFragmentCallback != null) {
                mFragmentCallback.onError();
            } else {
                if (OfmController.getFragmentController().getFirstVisitFragment() != null)
                    OfmController.getFragmentController().getFirstVisitFragment().resetExecuteButtonState(true);
            }
        }

        // Reached by every path except the error-status return.
        DataHandler.getInstance().cancelLoginTimer();
    }


    /**
     * Writes cookies to the Crosswalk cookie manager, as the password login does. A 403 is parsed
     * for its cause instead of showing a notification.
     */
    @Override
    public void onPerformFacebookLogin(final Response<String> response, final Retrofit retrofit, final Server server) {

        DataHandler.getInstance().clearCrosswalkNavigationHistory();

        // Uses the server argument rather than reading the current server again.
        if (server != null) {

            String loginCheckGroup = server.getLoginCheckUrl().substring(1);
            String loginCheckFullUrl = server.getBaseUrl() + loginCheckGroup;


            // login finished
            Timber.d("CurrentServer: " + server.getId());

            // Uses a local cookie manager and leaves mCookieManager as it is. Unlike
            // onPerformLogin, no session id is set on RestController here.
            XWalkCookieManager cookieManager = DataHandler.getInstance().getCookieManager();
            // get cookie sessionIds
            List<String> cookies = OfmController.getRestController().getCookies();
            // remove all current cookies
            cookieManager.removeAllCookie();
            // set the current cookies for the webview
            for (String cookie : cookies) {
                cookieManager.setCookie(server.getBaseUrl(), cookie);
            }

            // Flush the Cookies to disk
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Guarded to API 21 and above; on older releases the cookies are set but not
                // flushed.
                cookieManager.flushCookieStore();
            }

            // Passing true gives 500 and 404 the Facebook message and suppresses the 403
            // notification, leaving the 403 body to be handled below.
            if (responseContainsError(response.code(), server.getBaseUrl(), true)) {
                if (response.code() == 403) {
                    // errorBody carries the body of the non-2xx response; handleFbLoginError reads
                    // it once.
                    handleFbLoginError(response.errorBody());
                }
                return;
            }

            // test if webView was correctly initialized
            if (DataHandler.getInstance().getCrosswalkWebView() != null) {
                // check if we even received a url from the server
                if (OfmController.getRestController().getUrl() != null) {
                    // check if login url is valid
                    String responseUrl = server.getBaseUrl() + OfmController.getRestController().getUrl().substring(1);
                    // The recorded Location is treated as a path: its first character is dropped
                    // and the base URL prepended, so "/team" with base "B/" gives "B/team", before
                    // the same checks as the password login.
                    if (isResponseUrlValid(responseUrl, server.getBaseUrl(), loginCheckFullUrl)) {
                        // all is fine, load into game

                        if (!responseUrl.contains("registration")) {
                            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Game);

                            // Holds the value from the last successful onLoginFirstConnectivity,
                            // or false if there was none.
                            if (!mIsServerOverviewLogin) {
                                // save only if entry doesn't exist
                                OfmController.getAccountDataHandler().addNewFacebookEntry(server);
                            }
                        }
                        // Set even for registration redirects, which skip the view-state switch
                        // and the saved entry.
                        OfmController.getAccountDataHandler().setCurrentFbLogin(server);

                        DataHandler.getInstance().getCrosswalkWebView().load(responseUrl, null);
                        OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
                        DataHandler.getInstance().getLoginActivity().toggleBackButtonVisibility(View.GONE);

                        Timber.i("Loading after Login: " + responseUrl);

                        mActivity.getSupportFragmentManager().executePendingTransactions();
                    } else {
                        // Unlike onPerformLogin, a rejected Facebook login does not notify
                        // mFragmentCallback; only the first-visit button is reset.
                        Timber.i("Login Attempt failed with wrong credentials");

                        if (OfmController.getFragmentController().getFirstVisitFragment() != null)
                            OfmController.getFragmentController().getFirstVisitFragment().resetExecuteButtonState(true);
                    }
                } else {
                    // On this path neither the fragment callback nor the first-visit button is
                    // touched.
                    Notifications.showErrorNotification(R.string.msg_loginError_general);
                    OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
                }
            } else {
                Notifications.showErrorNotification(R.string.msg_loginError_general);
                DataHandler.getInstance().reInitWebView();
                OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
            }
        } else {
            // With no server the login timer is still cancelled below, but the web view is not
            // reinitialised.
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }

        DataHandler.getInstance().cancelLoginTimer();
    }

    /**
     * Use this method to parse the error json response
     *
     * @param responseBody
     */
    private void handleFbLoginError(ResponseBody responseBody) {
        // Reads the error body once. Each top-level value is looked up as a LoginError, and the
        // dialog opens once per value that maps to FB_ACCOUNT_NOT_CONNECTED. A body that cannot be
        // read as a JSON object shows the Facebook login error.
        try {
            // string() consumes the body, so it cannot be read again after this.
            String serverResponse = responseBody.string();
            // An empty body, or one that is not a JSON object, throws JSONException and ends in
            // the Facebook error notification.
            JSONObject errorObject = new JSONObject(serverResponse);
            Timber.d("Error: " + serverResponse);
            Iterator<?> keys = errorObject.keys();
            while (keys.hasNext()) {
                String errorKey = keys.next().toString();
                String error = errorObject.optString(errorKey);
                // Values that fromType does not map come back null and are skipped.
                LoginError loginError = LoginError.fromType(error);
                if (loginError != null) {
                    if (loginError == LoginError.FB_ACCOUNT_NOT_CONNECTED) {
                        // fb account not connected
                        // show dialog to perform login
                        DialogController.showFbNotConnectedDialog(mActivity);
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e, e.getMessage());
            Notifications.showErrorNotification(R.string.msg_loginError_facebook);
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
            Notifications.showErrorNotification(R.string.msg_loginError_facebook);
        }
    }


    /**
     * validates a response url, to be sure that credentials were correct and that we get routed into
     * the game
     *
     * @param url
     * @param baseUrl
     * @param loginCheckFullUrl
     * @return true if response url is valid, else false
     */
    private boolean isResponseUrlValid(String url, String baseUrl, String loginCheckFullUrl) {
        // Each rejection shows the same no-valid-credentials notification before returning false,
        // so the callers add none of their own for these cases.
        if (url.equals(baseUrl)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            return false;
        }
        if (url.equals(baseUrl + WRONG_CREDENTIALS_SUFFIX)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            return false;
        }
        // Case-insensitive: any URL containing "error", such as one ending in the
        // wrong-credentials suffix, is rejected.
        if (url.toLowerCase().contains("error")) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            return false;
        }
        // A redirect back to the login-check page counts as rejected credentials; only url is
        // lowercased before comparing.
        if (url.toLowerCase().equals(loginCheckFullUrl)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            return false;
        }
        return true;
    }

    /**
     * @param statusCode
     * @param baseUrl
     * @param isFacebook
     * @return true if the response contains an error
     */
    private boolean responseContainsError(Integer statusCode, String baseUrl, boolean isFacebook) {
        // Built on every call, but logged only for a listed status.
        Throwable t = new Throwable(new RuntimeException("Error: " + statusCode + "on: " + baseUrl));
        // statusCode is unboxed here, so a null Integer throws NullPointerException. Statuses not
        // listed, such as 401 or 502, return false, and the callers go on as if the request
        // succeeded.
        switch (statusCode) {
            case 501:
                Timber.e(t, "Not implemented: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                DataHandler.getInstance().cancelLoginTimer();
                return true;
            case 500:
                Timber.e(t, "Internal Server Error: " + baseUrl);
                // isFacebook changes the message only for 500 and 404, and removes the
                // notification for 403.
                Notifications.showErrorNotification(isFacebook ? R.string.msg_loginError_facebook
                        : R.string.msg_loginError_server);
                DataHandler.getInstance().cancelLoginTimer();
                return true;
            case 444:
                Timber.e(t, "No response from: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                DataHandler.getInstance().cancelLoginTimer();
                return true;
            case 423:
                Timber.e(t, "locked: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                DataHandler.getInstance().cancelLoginTimer();
                return true;
            case 408:
                Timber.e(t, "Time out: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                DataHandler.getInstance().cancelLoginTimer();
                return true;
            case 404:
                Timber.e(t, "Not found: " + baseUrl);
                Notifications.showErrorNotification(isFacebook ? R.string.msg_loginError_facebook
                        : R.string.msg_loginError_server);
                DataHandler.getInstance().cancelLoginTimer();
                return true;
            case 403:
                Timber.e(t, "Not allowed: " + baseUrl);
                // A Facebook 403 gets no notification here because onPerformFacebookLogin parses
                // its body and may show a dialog instead.
                if (!isFacebook) {
                    Notifications.showErrorNotification(R.string.msg_loginError_server);
                }
                DataHandler.getInstance().cancelLoginTimer();
                return true;
        }
        return false;
    }

    /**
     * May be left unset; every use in this class checks for null first.
     */
    public void setFragmentCallback(LoginFragmentCallback loginFragmentCallback) {
        this.mFragmentCallback = loginFragmentCallback;
    }

}
