package com.evralin.ofm.app.fragments;

import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.Notifications;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.login.LoginError;
import com.evralin.ofm.app.modules.rest.Server;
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
 * Base Login Fragment for Login Hand shake
 */
public abstract class BaseLoginFragment extends OfmBaseFragment implements
    LoginRestController.LoginCallbacks {

    /**
     * local Members
     */
    public static final String WRONG_CREDENTIALS_SUFFIX = "/?performLogin=error";
    protected LoginRestController mRestController;
    protected XWalkCookieManager mCookieManager;
    public boolean mIsServerFragment = false;
    public Server mServerToLogin;

    /**
     * Login Countdown Timer
     */
    private CountDownTimer loginCountdownTimer = new CountDownTimer(30000, 100) {

        public void onTick(long millisUntilFinished) {
            // not needed in this context
        }

        public void onFinish() {
            Timber.i("Login Timer finished! Transport back to ManagerLogin");

            //stop potentially hanging Requests
            if (mRestController != null) {
                // Abort the in-flight request first, so a late response cannot act on a screen
                // that has already been replaced.
                mRestController.cancelCall();
            }
            showStartFragment();

        }
    };

    /**
     * Call to cancel the login timer requested to avoid timeouts.
     */
    public void cancelLoginTimer() {
        this.loginCountdownTimer.cancel();
    }

    /**
     * Call to restart/start the login timer.
     */
    public void restartLoginTimer() {
        // Cancel before start so the full 30 s window counts again from now, not from the first
        // start.
        this.loginCountdownTimer.cancel();
        this.loginCountdownTimer.start();
    }

    /**
     * Setup
     *
     * @param serverToLogin
     */
    public void setUp(Server serverToLogin) {
        this.mServerToLogin = serverToLogin;
        setUp();
    }

    /**
     * Sets up Cookie Settings
     */
    public void setUp() {
        // Only the first call creates and configures the cookie manager. Later calls keep the
        // existing one.
        if (mCookieManager == null) {
            mCookieManager = new XWalkCookieManager();
            mCookieManager.setAcceptCookie(true);
            mCookieManager.setAcceptFileSchemeCookies(true);
        }
    }

    /**
     * Sends the Facebook/User data data call to the /connect Uri to received session id for
     * respective login credentials
     *
     * @param serverToLogin Server to connect to
     * @param accountData   Account Data
     */
    public void loginFirstConnectivity(Server serverToLogin, AccountData accountData) {
        this.mServerToLogin = serverToLogin;
        // facebook login attempt
        if (accountData.getIsFbLogin()) {
            loginFirstConnectivityFacebook();
        } else {
            // login or registration attempt
            loginFirstConnectivityUserPassword(accountData.getUsername(),
                accountData.getPassword(), true);
        }
    }


    /**
     * The firstConnectivity argument is not read here. The request always goes out with the
     * Facebook flag false.
     */
    public void loginFirstConnectivityUserPassword(String username, String password,
        boolean firstConnectivity) {
        try {
            OfmController.getViewManager().setSplashScreenVisibility(View.VISIBLE, getActivity());
            if (mRestController == null || mCookieManager == null) {
                setUp();
            }
            // Drop cookies from any earlier session so the new session cookie is the one the
            // server answer sets.
            mCookieManager.removeAllCookie();
            mCookieManager.flushCookieStore();
            // Store the credentials before the request. performLogin reads them back from the
            // account data handler, not from these arguments.
            OfmController.getAccountDataHandler()
                .setCurrentLogin(username, password, this.mServerToLogin);
            // invoke login
            if (this.mServerToLogin != null) {
                // The timer only starts when a request is actually sent.
                loginCountdownTimer.start();
                this.mRestController
                    .loginFirstConnectivity(this.mServerToLogin.getBaseUrl(), false,
                        this.mIsServerFragment, (AbstractBaseActivity) getActivity());
            }
        } catch (Exception e) {
            Timber.e(e.getCause(), e.getMessage());
            // Stop the timer so it cannot fire showStartFragment a second time later.
            loginCountdownTimer.cancel();
            showStartFragment();
        }
    }

    public void loginFirstConnectivityFacebook() {
        try {
            OfmController.getViewManager().setLoadingProgressVisibility(View.VISIBLE);
            if (mRestController == null || mCookieManager == null) {
                setUp();
            }
            // Same order as the password path: clear old cookies, record the login as Facebook,
            // then open the session.
            mCookieManager.removeAllCookie();
            mCookieManager.flushCookieStore();
            OfmController.getAccountDataHandler().setCurrentFbLogin(this.mServerToLogin);
            // invoke login
            if (this.mServerToLogin != null) {
                loginCountdownTimer.start();
                this.mRestController.loginFirstConnectivity(this.mServerToLogin.getBaseUrl(), true,
                    this.mIsServerFragment, (AbstractBaseActivity) getActivity());
            }
        } catch (Exception e) {
            Timber.e(e.getCause(), e.getMessage());
            loginCountdownTimer.cancel();
            showStartFragment();
        }
    }

    /**
     * Performs Login
     */
    public void performLogin() {
        // Skip the login request if the activity is already going away. Instead, route by whether
        // stored login data exists.
        if (!getActivity().isFinishing()) {
            restartLoginTimer();
            StringBuilder urlBuilder = new StringBuilder(this.mServerToLogin.getBaseUrl());
            urlBuilder.append(this.mServerToLogin.getLoginCheckUrl().substring(1));

            // add parameters to URL before login call
            if (Amplitude.getInstance().getDeviceId() != null) {
                // "?" starts the query here because the check URL carries none. The Facebook URL
                // uses "&" because "?token=" comes first.
                urlBuilder.append("?");
                urlBuilder.append("_amplitude_device_id=");
                urlBuilder.append(Amplitude.getInstance().getDeviceId());
            }

            Timber.d("login Url: " + urlBuilder.toString());

            // Both a non-null value from AppsFlyerLib and a rest controller are needed to send
            // the request. Otherwise the start fragment is shown.
            if (AppsFlyerLib.getAppsFlyerUID(getActivity().getApplicationContext()) != null
                && OfmController.getRestController() != null) {
                // Credentials come from the login stored by loginFirstConnectivityUserPassword.
                AccountData accountData = OfmController.getAccountDataHandler().getCurrentLogin();
                mRestController
                    .performLogin(urlBuilder.toString(),
                        OfmController.getRestController().getCurrentSessionId(),
                        accountData.getUsername(),
                        accountData.getPassword(),
                        AppsFlyerLib.getAppsFlyerUID(getActivity().getApplicationContext()));
            } else {
                OfmController.getFragmentController().showStartFragment( (AbstractBaseActivity) getActivity());
            }

        } else {
            if (OfmController.getAccountDataHandler().checkIfPreferencesContainsLoginData()) {
                OfmController.getFragmentController().showServerOverview();
            } else {
                OfmController.getFragmentController().showFirstVisitFragment();
            }
        }
    }


    /**
     * Performs Facebook login with the given token
     */
    public void performFacebookLogin(String token) {
        OfmController.getViewManager().setSplashScreenVisibility(View.VISIBLE, getActivity());
        restartLoginTimer();
        SpannableStringBuilder urlBuilder = new SpannableStringBuilder(
            this.mServerToLogin.getBaseUrl());
        // Same path join as performLogin. The token is appended as the first query parameter.
        urlBuilder.append(this.mServerToLogin.getFacebookLoginCheckUrl().substring(1) + "?token=");
        urlBuilder.append(token);

        //add parameters to URL before login call
        if (Amplitude.getInstance().getDeviceId() != null) {
            urlBuilder.append("&");
            urlBuilder.append("_amplitude_device_id=");
            urlBuilder.append(Amplitude.getInstance().getDeviceId());
        }

        // the token is kept out of the log
        Timber.i("FaceBook Login Url: " + this.mServerToLogin.getBaseUrl()
            + this.mServerToLogin.getFacebookLoginCheckUrl().substring(1));
        if (mRestController == null) {
            setUp();
        }
        mRestController
            .performFacebookLogin(urlBuilder.toString(),
                OfmController.getRestController().getCurrentSessionId(),
                AppsFlyerLib.getAppsFlyerUID(getActivity().getApplicationContext()),
                this.mServerToLogin);

    }

    /**
     * Removed session ids are being sent to perform login
     *
     * @param response      Returned Response
     * @param retrofit      Retrofit
     * @param isFacebook    flag to decide from where login is being performed
     * @param forServerPage flag to decide if server page should be shown
     */
    @Override

    public void onLoginFirstConnectivity(Response<String> response, Retrofit retrofit,
        boolean isFacebook, boolean forServerPage, AbstractBaseActivity activity) {
        if (this.mServerToLogin != null) {
            // Switch to the shared cookie manager from DataHandler, replacing the one created in
            // setUp.
            this.mCookieManager = DataHandler.getInstance().getCookieManager();

            // react on the client response from the web server
            List<String> cookies = OfmController.getRestController().getCookies();
            this.mCookieManager.removeAllCookie();

            // An empty cookie list means the server opened no session. The user is told, and no
            // login request follows.
            if (cookies.isEmpty()) {
                Notifications.showErrorNotification(R.string.msg_loginError_general);
                DataHandler.getInstance().getLoginActivity().setLoadingLayerVisibility(View.GONE);
                Timber.e(
                    new Throwable(new RuntimeException(
                        "No SessionId Received on: " + this.mServerToLogin.getBaseUrl())),
                    "No SessionId Received on: " + this.mServerToLogin.getBaseUrl());
            } else {
                String firstCookie = cookies.get(0);
                // Keep only the name=value part before the first ";". For example, "SID=abc;
                // Path=/" becomes "SID=abc", which is what setCurrentSessionId stores.
                firstCookie = firstCookie.substring(0, firstCookie.indexOf(";"));

                this.mCookieManager.setCookie(this.mServerToLogin.getBaseUrl(), firstCookie);
                // hint: haven't worked with entire cookies so that's why we just grab the sessionId
                OfmController.getRestController().setCurrentSessionId(firstCookie);
                // Remembered here because onPerformLogin uses it to decide whether to save the
                // credentials.
                this.mIsServerFragment = forServerPage;
                Timber.d("CurrentServer: " + this.mServerToLogin.getId());

                // Runs performLogin on the UI thread, since it touches the activity and the timer.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        performLogin();
                        Timber.i("Attempting Login on: " + mServerToLogin.getBaseUrl());
                    }
                });
            }
        } else {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
    }

    /**
     * Removed session ids are being sent to perform login
     *
     * @param response      Returned Response
     * @param retrofit      Retrofit
     * @param forServerPage flag to decide if server page should be shown
     */
    @Override
    public void onLoginFirstConnectivityFacebook(Response<String> response, Retrofit retrofit,
        boolean forServerPage) {
        if (this.mServerToLogin != null) {
            // Same session handling as onLoginFirstConnectivity. After it, the Facebook sign-in is
            // started instead of a credential post.
            this.mCookieManager = DataHandler.getInstance().getCookieManager();

            // react on the client response from the web server
            List<String> cookies = OfmController.getRestController().getCookies();
            this.mCookieManager.removeAllCookie();

            if (cookies.isEmpty()) {
                Notifications.showErrorNotification(R.string.msg_loginError_general);
                DataHandler.getInstance().getLoginActivity().setLoadingLayerVisibility(View.GONE);
                Timber.e(
                    new Throwable(new RuntimeException(
                        "No SessionId Received on: " + this.mServerToLogin.getBaseUrl())),
                    "No SessionId Received on: " + this.mServerToLogin.getBaseUrl());
            } else {
                String firstCookie = cookies.get(0);
                firstCookie = firstCookie.substring(0, firstCookie.indexOf(";"));

                this.mCookieManager.setCookie(this.mServerToLogin.getBaseUrl(), firstCookie);
                // hint: haven't worked with entire cookies so that's why we just grab the sessionId
                OfmController.getRestController().setCurrentSessionId(firstCookie);
                this.mIsServerFragment = forServerPage;
                Timber.d("CurrentServer: " + this.mServerToLogin.getId());

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback must be registered before the sign-in call below, or its
                        // result would not reach onSuccess.
                        LoginManager.getInstance().registerCallback(((AbstractBaseActivity) getActivity()).mFacebookCallbackManager,
                            new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    // Defer the token login by 50 ms on the main looper instead of
                                    // running it inside the callback.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            performFacebookLogin(loginResult.getAccessToken().getToken());
                                        }
                                    }, 50);
                                }

                                // A cancelled sign-in does nothing: no message, and no further
                                // request.
                                @Override
                                public void onCancel() {}

                                @Override
                                public void onError(FacebookException error) {
                                    Timber.e(new Throwable(error), error.getMessage());
                                    Notifications.showErrorNotification(R.string.msg_loginError_facebook);
                                }
                            });

                        DataHandler.getInstance().cancelLoginTimer();
                        Timber.i("Attempting Facebook Login on: " + mServerToLogin
                            .getBaseUrl());

                        if (mIsServerFragment && OfmController.getFragmentController()
                            .getServerOverviewFragment() == null) {

                            LoginManager.getInstance().logInWithReadPermissions(getActivity(),
                                Arrays.asList("email", "public_profile"));

                        } else {
                            LoginManager.getInstance().logInWithReadPermissions(getActivity(),
                                Arrays.asList("email", "public_profile"));
                        }
                    }
                });
            }
        } else {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
    }

    /**
     * Method called after sent perform login request
     *
     * @param response Response
     * @param retrofit Retrofit
     * @param username Entered username
     * @param password Entered Password
     */
    @Override
    public void onPerformLogin(Response<String> response, Retrofit retrofit, String username,
        String password) {
        // Clear web view history so back navigation cannot return to pages from before this login.
        DataHandler.getInstance().clearCrosswalkNavigationHistory();

        if (this.mServerToLogin != null) {

            // The credential post URL. A redirect back to it counts as failed credentials in
            // isResponseUrlValid.
            String newPathName = this.mServerToLogin.getLoginCheckUrl().substring(1);
            String parsedPath = this.mServerToLogin.getBaseUrl() + newPathName;

            // react on the client response from the web server
            List<String> cookies = OfmController.getRestController().getCookies();
            this.mCookieManager.removeAllCookie();
            // All response cookies go to the web view. Only the first one, trimmed at ";", becomes
            // the session id.
            for (String cookie : cookies) {
                this.mCookieManager.setCookie(this.mServerToLogin.getBaseUrl(), cookie);
            }
            String currentSessionId = cookies.get(0);
            currentSessionId = currentSessionId.substring(0, currentSessionId.indexOf(";"));
            OfmController.getRestController().setCurrentSessionId(currentSessionId);

            //flush manager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.mCookieManager.flushCookieStore();
            }

            // HTTP-level failures were already reported by responseContainsError. This branch
            // returns before the end of the method, so it cancels the timer itself.
            if (responseContainsError(response.code(), this.mServerToLogin.getBaseUrl(), false)) {
                onError();
                loginCountdownTimer.cancel();
                return;
            } else {
                if (DataHandler.getInstance().getCrosswalkWebView() != null) {
                    if (OfmController.getRestController().getUrl() != null) {
                        String navigationUrl = OfmController.getRestController().getUrl();
                        if (isResponseUrlValid(navigationUrl, this.mServerToLogin.getBaseUrl(),
                            parsedPath)) {
                            // break if the user is on registration page
                            if (!navigationUrl.contains("registration")) {
                                // Set current ViewState to game (ingame and on manager)
                                OfmController.getViewHandler()
                                    .setViewState(ViewHandler.ViewState.Game);
                                // Credentials are saved to preferences only for a fresh login, not
                                // one started from the server list, and not when landing on
                                // registration.
                                if (!this.mIsServerFragment) {
                                    // add the acc credentials to SharedPref
                                    OfmController.getAccountDataHandler()
                                        .addNewUserEntry(username, password, this.mServerToLogin);
                                }
                            }
                            OfmController.getAccountDataHandler()
                                .setCurrentLogin(username, password, this.mServerToLogin);
                            // special case: grab location from header if existing
                            if (response.raw().header("Location") != null && response.raw()
                                .header("Location").contains("team")) {
                                // A Location header containing "team" overrides the navigation
                                // URL. Its first character is dropped to join the base URL.
                                navigationUrl = this.mServerToLogin.getBaseUrl() + response.raw()
                                    .header("Location").substring(1);
                            }
                            DataHandler.getInstance().getCrosswalkWebView().load(navigationUrl, null);
                            OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
                            DataHandler.getInstance()
                                .getLoginActivity().toggleBackButtonVisibility(View.GONE);

                            Timber.i("Loading after Login: " + navigationUrl);
                            // Runs only after the web view is loading the post-login page.
                            getActivity().getSupportFragmentManager().executePendingTransactions();
                        } else {
                            Timber.i("Login Attempt failed with wrong credentials");
                            // No success
                            handleError(false);

                        }
                    } else {
                        handleError(true);
                    }
                } else {
                    DataHandler.getInstance().reInitWebView();
                    handleError(true);
                }
            }
        } else {
            DataHandler.getInstance().reInitWebView();
            handleError(true);
        }

        // Reached on every path except the HTTP-error return above.
        loginCountdownTimer.cancel();
    }


    @Override
    public void onPerformFacebookLogin(Response<String> response, Retrofit retrofit,
        Server serverToLogin) {
        DataHandler.getInstance().clearCrosswalkNavigationHistory();

        if (this.mServerToLogin != null) {
            String newPathName = this.mServerToLogin.getLoginCheckUrl().substring(1);
            String parsedPath = this.mServerToLogin.getBaseUrl() + newPathName;
            Timber.d("CurrentServer: " + this.mServerToLogin.getId());

            // Like the password login, this path writes to the Crosswalk cookie manager that the
            // web view reads.
            XWalkCookieManager cookieManager = DataHandler.getInstance().getCookieManager();

            // react on the client response from the web server
            List<String> cookies = OfmController.getRestController().getCookies();
            cookieManager.removeAllCookie();

            // transfer cookies
            for (String cookie : cookies) {
                cookieManager.setCookie(this.mServerToLogin.getBaseUrl(), cookie);
            }
            // flush cookie manager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flushCookieStore();
            }

            if (responseContainsError(response.code(), this.mServerToLogin.getBaseUrl(), true)) {
                // Only a 403 body is parsed for Facebook-specific errors. Other codes were already
                // notified by responseContainsError.
                if (response.code() == 403) {
                    handleFbLoginError(response.errorBody());
                }
                loginCountdownTimer.cancel();
                return;
            } else {
                if (DataHandler.getInstance().getCrosswalkWebView() != null) {
                    if (OfmController.getRestController().getUrl() != null) {
                        // Unlike the password path, the handler URL is treated as a path here: its
                        // first character is dropped and it is joined to the base URL.
                        String navigationUrl = this.mServerToLogin.getBaseUrl() + OfmController
                            .getRestController().getUrl().substring(1);
                        if (isResponseUrlValid(navigationUrl, this.mServerToLogin.getBaseUrl(),
                            parsedPath)) {
                            // break if the user is on registration page
                            if (!navigationUrl.contains("registration")) {
                                // Set current ViewState to game (ingame and on manager)
                                OfmController.getViewHandler()
                                    .setViewState(ViewHandler.ViewState.Game);
                                // Only a fresh login adds a stored Facebook entry. A login started
                                // from the server list does not.
                                if (!this.mIsServerFragment) {
                                    // add the acc credentials to SharedPref
                                    OfmController.getAccountDataHandler()
                                        .addNewFacebookEntry(this.mServerToLogin);
                                }
                            }
                            OfmController.getAccountDataHandler().setCurrentFbLogin(mServerToLogin);

                            DataHandler.getInstance().getCrosswalkWebView().load(navigationUrl, null);
                            OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
                            DataHandler.getInstance()
                                .getLoginActivity().toggleBackButtonVisibility(View.GONE);

                            Timber.i("Loading after Login: " + navigationUrl);
                            getActivity().getSupportFragmentManager().executePendingTransactions();

                        } else {
                            Timber.i("Login Attempt failed with wrong credentials");
                            // No success
                            OfmController.getFragmentController().getFirstVisitFragment()
                                .resetExecuteButtonState(true);
                        }
                    } else {
                        handleError(true);
                    }
                } else {
                    DataHandler.getInstance().reInitWebView();
                    handleError(true);
                }
            }
        } else {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
        loginCountdownTimer.cancel();
    }

    /**
     * Handles Facebook error cases on the login page -> targeted to the LoginError Listener
     * Callback
     *
     * @param responseBody Response body containing the errors
     */
    private void handleFbLoginError(ResponseBody responseBody) {
        // Every key's value is mapped to a LoginError. Values with no match give null and are
        // ignored, so one body can show the dialog once per matching key.
        try {
            String responseAsString = responseBody.string();
            JSONObject input = new JSONObject(responseAsString);
            Timber.d("Error: " + responseAsString);
            Iterator<?> keys = input.keys();

            while (keys.hasNext()) {
                Object key = keys.next();
                String error = input.optString(key.toString());
                LoginError loginError = LoginError.fromType(error);
                // handle error
                if (loginError != null) {
                    switch (loginError) {
                        case FB_ACCOUNT_NOT_CONNECTED: {
                            // show dialog
                            DialogController
                                .showFbNotConnectedDialog((AbstractBaseActivity) getActivity());
                            break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Unreadable or non-JSON bodies show the Facebook login error.
            Timber.e(e, e.getMessage());
            Notifications.showErrorNotification(R.string.msg_loginError_facebook);
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
            Notifications.showErrorNotification(R.string.msg_loginError_facebook);
        }
    }

    /**
     * Verifies if the user is logged in: If response url equals server url OR performLoginError
     * URL, the user is not logged in If response url equals parsed path, the user is not logged in
     *
     * @param navigationUrl Targeted navigation Url
     * @param serverUrl     Server Base Url
     * @param parsedPath    Url to post server credentials to
     * @return true if success, else wrong credentials (false) is returned
     */
    private boolean isResponseUrlValid(String navigationUrl, String serverUrl, String parsedPath) {
        // The checks run in order and the first match wins. Every failing case shows the
        // invalid-credentials notification, so callers must not show another.
        boolean isSuccess = true;
        // When credentials are wrong the server redirects back to the login page

        // when url equals to server url => WRONG CREDENTIALS
        if (navigationUrl.equals(serverUrl)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            isSuccess = false;
        }// failed login page
        else if (navigationUrl.equals(serverUrl + WRONG_CREDENTIALS_SUFFIX)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            isSuccess = false;
        } else if (navigationUrl.toLowerCase().contains("error")) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            isSuccess = false;
        } else if (navigationUrl.toLowerCase().equals(parsedPath)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Inspects the Response Code for handled Errors: 403, 404, 408, 423, 444, 500, 501 + Write
     * log to console
     *
     * @param responseCode         response Code
     * @param baseUrl              Url of the targeted Server
     * @param isFacebookAuthTarget flag to dertermine if login is performed over facebook auth
     * @return errorOccured Returns true when an error occured
     */

    private boolean responseContainsError(Integer responseCode, String baseUrl,
        boolean isFacebookAuthTarget) {
        // Codes not listed below, including any 2xx or 3xx, return false and show nothing.
        boolean errorOccured = false;
        Throwable ex = new Throwable(new RuntimeException("Error: " + responseCode + "on: "
            + baseUrl));
        // handle http level errors of the login call

        switch (responseCode) {

            case 403:
            {
                Timber.e(ex, "Not allowed: " + baseUrl);
                // no error message in facebook login context
                if (!isFacebookAuthTarget) {
                    Notifications.showErrorNotification(R.string.msg_loginError_server);
                }
                errorOccured = true;
                break;
            }
            case 404:
            {
                Timber.e(ex, "Not found: " + baseUrl);
                int message =
                    isFacebookAuthTarget ? R.string.msg_loginError_facebook : R.string.msg_loginError_server;
                Notifications.showErrorNotification(message);
                errorOccured = true;
                break;
            }
            case 408:
            {
                Timber.e(ex, "Time out: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                errorOccured = true;
                break;
            }
            case 500:
            {
                Timber.e(ex, "Internal Server Error: " + baseUrl);
                int message =
                    isFacebookAuthTarget ? R.string.msg_loginError_facebook : R.string.msg_loginError_server;
                Notifications.showErrorNotification(message);
                errorOccured = true;
                break;
            }
            case 501:
            {
                Timber.e(ex, "Not implemented: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                errorOccured = true;
                break;
            }
            case 444:
            {
                Timber.e(ex, "No response from: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                errorOccured = true;
                break;
            }
            case 423:
            {
                Timber.e(ex, "locked: " + baseUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                errorOccured = true;
                break;
            }

        }
        return errorOccured;
    }

    /**
     * onError is always called. The general message is shown only when showToast is true.
     */
    private void handleError(boolean showToast) {

        if (showToast) {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
        onError();

        // Hide back button on exits
        OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);

    }

    /**
     * Also hides the splash that the login paths made visible.
     */
    private void showStartFragment() {
        OfmController.getFragmentController()
            .showStartFragment( (AbstractBaseActivity) getActivity(), false);
        OfmController.getViewManager().setSplashScreenVisibility(View.GONE, getActivity());
    }

    /**
     * Implement the following methods in chosen login fragment
     */
    public abstract void onError();

    @Override
    public void onBackPressed() {
        // Not implemented in login fragment
    }


}
