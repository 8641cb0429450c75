package com.evralin.ofm.app.modules.globals;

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
import com.evralin.ofm.app.fragments.BaseLoginFragment;
import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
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
 * Manages the login procedure including connecting to the server the account logs in to
 */
public class SessionManager implements LoginRestController.LoginCallbacks {
    public static final String WRONG_CREDENTIALS_SUFFIX = "/?performLogin=error";
    protected boolean mIsOverviewLogin = false;
    private static SessionManager _instance;
    protected Server mServerToLogin;
    protected LoginRestController mRestController;
    private BaseLoginFragment mCaller;
    protected XWalkCookieManager mCookieManager;
    private AbstractBaseActivity mActivity;

    public SessionManager() {
        setUp();
    }


    /**
     * Login watchdog: 30000 ms in total, ticking every 100 ms with no tick work. When it runs out
     * it cancels the pending REST call and shows the start screen again, so a stuck login cannot
     * keep the splash screen up.
     */
    private CountDownTimer loginCountdownTimer = new CountDownTimer(30000, 100) {

        public void onTick(long millisUntilFinished) {
            // not needed
        }

        @Override
        public void onFinish() {
            Timber.i("Login Timer finished! Transport back to ManagerLogin");
            if (mRestController != null) mRestController.cancelCall();
            showStartFragment();
        }
    };

    public void cancelLoginTimer() {
        loginCountdownTimer.cancel();
    }

    public void restartLoginTimer() {
        // Cancelling first means the full 30 seconds are counted again from now.
        loginCountdownTimer.cancel();
        loginCountdownTimer.start();
    }

    /**
     * Created on first call and reused afterwards. The public constructor still allows further
     * instances, each with its own timer and controller.
     */
    public static SessionManager getInstance() {
        if (_instance == null) {
            _instance = new SessionManager();
        }
        return _instance;
    }

    public void setLoginServer(Server server) {
        mServerToLogin = server;
    }

    /**
     * Creates only the pieces that are still null, so it can be called again safely. This instance
     * is registered to receive the REST responses.
     */
    public void setUp() {
        if (mCookieManager == null) {
            mCookieManager = new XWalkCookieManager();
            mCookieManager.setAcceptCookie(true);
            mCookieManager.setAcceptFileSchemeCookies(true);
        }

        if (mRestController == null) {
            mRestController = new LoginRestController();
            mRestController.setLoginCallbacks(this);
        }
    }

    /**
     * Step 1: For Each Login first a NewSession needs to established
     *
     * @param server                 The server which the registration form got chosen
     * @param accountData            The account data which is used for Login Attempt
     * @param abstractBaseActivity   The Activity where the LoadingProgress takes place
     */
    public void loginFirstConnectivity(Server server, AccountData accountData, AbstractBaseActivity abstractBaseActivity) {
        // Reuses the overview flag left by the previous login.
        loginFirstConnectivity(server, accountData, abstractBaseActivity, mIsOverviewLogin);
    }

    /**
     * Step 1: For Each Login first a NewSession needs to established
     *
     * @param server                 The server which the registration form got chosen
     * @param accountData            The account data which is used for Login Attempt
     * @param abstractBaseActivity   The Activity where the LoadingProgress takes place
     * @param caller                 The fragment which gets notified on error
     * @param isOverviewLogin        Needed to differ if the user was started with overview or with specific login
     */
    public void loginFirstConnectivity(Server server, AccountData accountData, AbstractBaseActivity abstractBaseActivity, BaseLoginFragment caller, boolean isOverviewLogin) {
        mCaller = caller;
        loginFirstConnectivity(server, accountData, abstractBaseActivity, isOverviewLogin);
    }

    /**
     * Step 1: For Each Login first a NewSession needs to established
     *
     * @param server                 The server which the registration form got chosen
     * @param accountData            The account data which is used for Login Attempt
     * @param abstractBaseActivity   The Activity where the LoadingProgress takes place
     * @param isOverviewLogin        Needed to differ if the user was started with overview or with specific login
     */
    public void loginFirstConnectivity(Server server, AccountData accountData, AbstractBaseActivity abstractBaseActivity, boolean isOverviewLogin) {
        mServerToLogin = server;
        if (accountData.getIsFbLogin()) {
            loginFirstConnectivityFacebook(abstractBaseActivity, mServerToLogin, isOverviewLogin);
        } else {
            loginFirstConnectivityUserPassword(accountData.getUsername(), accountData.getPassword(), isOverviewLogin, abstractBaseActivity);
        }

    }

    /**
     * Step 1: For Each Login first a NewSession needs to established
     *
     * @param username               The username of the user who tries to login
     * @param password               The password of the user who tries to login
     * @param isServerOverviewLogin  Needed to differ if the user was started with overview or with specific login
     * @param abstractBaseActivity   The Activity where the LoadingProgress takes place
     * @param caller                 The fragment which gets notified on error
     */
    public void loginFirstConnectivityUserPassword(String username, String password, boolean isServerOverviewLogin, AbstractBaseActivity abstractBaseActivity, BaseLoginFragment caller) {
        mCaller = caller;
        loginFirstConnectivityUserPassword(username, password, isServerOverviewLogin, abstractBaseActivity);
    }



    /**
     * Step 1: For Each Login first a NewSession needs to established
     *
     * @param username               The username of the user who tries to login
     * @param password               The password of the user who tries to login
     * @param isServerOverviewLogin  Needed to differ if the user was started with overview or with specific login
     * @param abstractBaseActivity   The Activity where the LoadingProgress takes place
     */
    public void loginFirstConnectivityUserPassword(String username, String password, boolean isServerOverviewLogin, AbstractBaseActivity abstractBaseActivity) {
        mActivity = abstractBaseActivity;
        mIsOverviewLogin = isServerOverviewLogin;
        try {
            OfmController.getViewManager().setSplashScreenVisibility(View.VISIBLE, mActivity);
            if (mRestController == null || mCookieManager == null) {
                setUp();
            }
            // Stored cookies are removed and flushed before the new session starts, so none from
            // an earlier login is left in the store.
            mCookieManager.removeAllCookie();
            mCookieManager.flushCookieStore();
            OfmController.getAccountDataHandler().setCurrentLogin(
                    username, password, mServerToLogin);

            // Without a server nothing is requested and the timer is not started.
            if (mServerToLogin != null) {
                loginCountdownTimer.start();
                mRestController.loginFirstConnectivity(mServerToLogin.getBaseUrl(), false, mIsOverviewLogin, mActivity);
            }
        } catch (Exception e) {
            Timber.e(e.getCause(), e.getMessage());
            loginCountdownTimer.cancel();
            showStartFragment();
        }
    }

    /**
     * Step 1: For Facebook Login first a NewSession needs to established
     *
     * @param abstractBaseActivity   The Activity where the LoadingProgress takes place
     * @param server                 The server which the registration form got chosen
     * @param caller                 The fragment which gets notified on error
     * @param isOverviewLogin        Needed to differ if the user was started with overview or with specific login
     */
    public void loginFirstConnectivityFacebook(AbstractBaseActivity abstractBaseActivity, Server server, BaseLoginFragment caller, boolean isOverviewLogin) {
        mCaller = caller;
        loginFirstConnectivityFacebook(abstractBaseActivity, server, isOverviewLogin);
    }


    /**
     * Step 1: For Facebook Login first a NewSession needs to established
     *
     * @param abstractBaseActivity   The Activity where the LoadingProgress takes place
     * @param server                 The server which the registration form got chosen
     * @param isServerOverviewLogin  Needed to differ if the user was started with overview or with specific login
     */
    public void loginFirstConnectivityFacebook(AbstractBaseActivity abstractBaseActivity, Server server, boolean isServerOverviewLogin) {
        mIsOverviewLogin = isServerOverviewLogin;
        mServerToLogin = server;
        mActivity = abstractBaseActivity;
        try {
            OfmController.getViewManager().setLoadingProgressVisibility(View.VISIBLE);
            if (mRestController == null || mCookieManager == null) {
                setUp();
            }
            mCookieManager.removeAllCookie();
            mCookieManager.flushCookieStore();
            OfmController.getAccountDataHandler().setCurrentFbLogin(mServerToLogin);
            if (mServerToLogin != null) {
                loginCountdownTimer.start();
                mRestController.loginFirstConnectivity(mServerToLogin.getBaseUrl(), true, mIsOverviewLogin, mActivity);
            }
        } catch (Exception e) {
            Timber.e(e.getCause(), e.getMessage());
            loginCountdownTimer.cancel();
            showStartFragment();
        }
    }

    /**
     * Step 2: Needs to be called after the first connectivity returns without error
     *
     * @param activity The Activity where the login takes place
     */

    public void performLogin(final AbstractBaseActivity activity) {

        // For a finishing activity no request is sent. The app shows the server overview if saved
        // login data exists, and the first-visit screen otherwise.
        if (!activity.isFinishing()) {
            restartLoginTimer();

            final StringBuilder loginUrl = new StringBuilder(mServerToLogin.getBaseUrl());
            // Drops the first character of the check path, e.g. base "B/" and path "/check" give
            // "B/check".
            loginUrl.append(mServerToLogin.getLoginCheckUrl().substring(1));
            String amplitudeDeviceId = Amplitude.getInstance().getDeviceId();
            if (amplitudeDeviceId != null) {
                // This is the first query parameter on the password path, so it is joined with
                // '?'. The Facebook path uses '&' because "?token=" comes first there.
                loginUrl.append("?_amplitude_device_id=");
                loginUrl.append(amplitudeDeviceId);
            }
            Timber.d("login Url: " + loginUrl.toString());

            // If AppsFlyerLib.getAppsFlyerUID(...) returns null or no rest controller exists, the start screen
            // is shown instead of sending the login.
            if (AppsFlyerLib.getAppsFlyerUID(activity.getApplicationContext()) != null && OfmController.getRestController() != null) {
                AccountData currentAccountData = OfmController.getAccountDataHandler().getCurrentLogin();
                mRestController.performLogin(loginUrl.toString(), OfmController.getRestController().getCurrentSessionId(), currentAccountData.getUsername(), currentAccountData.getPassword(), AppsFlyerLib.getAppsFlyerUID(activity.getApplicationContext()));
            } else {
                OfmController.getFragmentController().showStartFragment(activity);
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
     * Step 2: Needs to be called after the first connectivity returns without error
     *
     * @param facebookToken The Facebook Access Token for FB-Login
     * @param activity      The Activity where the login takes place
     */

    public void performFacebookLogin(final String facebookToken, final AbstractBaseActivity activity) {
        OfmController.getViewManager().setSplashScreenVisibility(View.VISIBLE, activity);
        restartLoginTimer();

        final SpannableStringBuilder loginUrl = new SpannableStringBuilder(mServerToLogin.getBaseUrl());
        // Drops the first character of the Facebook check path before "?token=" is added. Because
        // the query string is opened here, the device id below joins with '&'.
        loginUrl.append(mServerToLogin.getFacebookLoginCheckUrl().substring(1)+"?token=");
        loginUrl.append(facebookToken);
        String amplitudeDeviceId = Amplitude.getInstance().getDeviceId();
        if (amplitudeDeviceId != null) {
            loginUrl.append("&_amplitude_device_id=");
            loginUrl.append(amplitudeDeviceId);
        }
        // the access token is left out of the log
        Timber.i("FaceBook Login Url: " + mServerToLogin.getBaseUrl() + mServerToLogin.getFacebookLoginCheckUrl().substring(1));
        if(mRestController == null) {
            setUp();
        }
        // Uses the session id stored by onLoginFirstConnectivityFacebook, so that step must have
        // completed first.
        mRestController.performFacebookLogin(loginUrl.toString(), OfmController.getRestController().getCurrentSessionId(), AppsFlyerLib.getAppsFlyerUID(activity.getApplicationContext()), mServerToLogin);
    }

    /**
     * Callback when the 'first connectivity' request returned.
     * Stores the received session id and continues with performLogin
     *
     * @param response              The Retrofit Response of 'first connectivity' login
     * @param retrofit              The Retrofit Instance which received the response
     * @param isFbLogin
     * @param isServerOverviewLogin Needed to differ if the user was started with overview or with specific login
     * @param abstractBaseActivity
     */
    public void onLoginFirstConnectivity(Response<String> response, Retrofit retrofit, boolean isFbLogin, boolean isServerOverviewLogin, final AbstractBaseActivity abstractBaseActivity) {
        if (mServerToLogin != null) {
            // Replaces the field with the DataHandler cookie manager, and later calls in this
            // class use that instance.
            mCookieManager = DataHandler.getInstance().getCookieManager();
            List<String> cookies = OfmController.getRestController().getCookies();
            mCookieManager.removeAllCookie();
            // With no cookie there is no session to continue. The loading layer is hidden but the
            // login timer is not cancelled here, so its onFinish later shows the start screen.
            if (cookies.isEmpty()) {
                Notifications.showErrorNotification(R.string.msg_loginError_general);
                DataHandler.getInstance().getLoginActivity().setLoadingLayerVisibility(View.GONE);
                Timber.e(new Throwable(
                                new RuntimeException("No SessionId Received on: " + mServerToLogin.getBaseUrl())),
                        "No SessionId Received on: " + mServerToLogin.getBaseUrl());
            } else {
                String sessionId = cookies.get(0);
                // Keeps only the part before the first ';', e.g. "SID=abc; path=/" becomes
                // "SID=abc". The first cookie must contain a ';', or substring throws.
                sessionId = sessionId.substring(0, sessionId.indexOf(";"));
                mCookieManager.setCookie(mServerToLogin.getBaseUrl(), sessionId);
                OfmController.getRestController().setCurrentSessionId(sessionId);
                mIsOverviewLogin = isServerOverviewLogin;
                Timber.d("CurrentServer: " + mServerToLogin.getId());
                // Posted to the UI thread because performLogin may show fragments and restarts the
                // CountDownTimer.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        performLogin(mActivity);
                        Timber.i("Attempting Login on: " + mServerToLogin.getBaseUrl());
                    }
                });
            }
        } else {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
    }

    /**
     * Callback when the 'first connectivity' request for Facebook returned.
     * Stores the received session id and starts the Facebook login
     *
     * @param response              The Retrofit Response of 'first connectivity' login
     * @param retrofit              The Retrofit Instance which received the response
     * @param isServerOverviewLogin Needed to differ if the user was started with overview or with specific login
     */
    public void onLoginFirstConnectivityFacebook(Response<String> response, Retrofit retrofit, final boolean isServerOverviewLogin) {
        if (mServerToLogin != null) {
            mCookieManager = DataHandler.getInstance().getCookieManager();
            List<String> cookies = OfmController.getRestController().getCookies();
            mCookieManager.removeAllCookie();
            if (cookies.isEmpty()) {
                Notifications.showErrorNotification(R.string.msg_loginError_general);
                DataHandler.getInstance().getLoginActivity().setLoadingLayerVisibility(View.GONE);
                Timber.e(new Throwable(
                                new RuntimeException("No SessionId Received on: " + mServerToLogin.getBaseUrl())),
                        "No SessionId Received on: " + mServerToLogin.getBaseUrl());
            } else {
                String sessionId = cookies.get(0);
                sessionId = sessionId.substring(0, sessionId.indexOf(";"));
                mCookieManager.setCookie(mServerToLogin.getBaseUrl(), sessionId);
                OfmController.getRestController().setCurrentSessionId(sessionId);
                mIsOverviewLogin = isServerOverviewLogin;
                Timber.d("CurrentServer: " + mServerToLogin.getId());
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is registered on the activity's callback manager before the
                        // login request below is started, so the result is delivered to it.
                        LoginManager.getInstance().registerCallback(mActivity.mFacebookCallbackManager,
                            new FacebookCallback < LoginResult > () {
                                @Override
                                public void onSuccess(final LoginResult loginResult) {
                                    // The login result is passed on after 50 ms on the main looper
                                    // rather than from inside the callback.
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                performFacebookLogin(loginResult.getAccessToken().getToken(), mActivity);
                                            }
                                        },50);
                                }

                                @Override
                                public void onCancel() {
                                    // A cancelled Facebook dialog hides the loaders and returns to
                                    // the screen the login started from.
                                    OfmController.getViewManager().setLoadingProgressVisibility(View.GONE);
                                    OfmController.getViewManager().setSplashScreenVisibility(View.GONE, mActivity);
                                    if(isServerOverviewLogin) {
                                        OfmController.getFragmentController().showServerOverview(mActivity);
                                    } else {
                                        OfmController.getFragmentController().showManagerLogin(mActivity);
                                    }
                                }

                                @Override
                                public void onError(FacebookException exception) {
                                    Timber.e(new Throwable(exception), exception.getMessage());
                                    Notifications.showErrorNotification(R.string.msg_loginError_facebook);
                                }
                            });
                        // DataHandler's cancelLoginTimer is called before the Facebook dialog
                        // opens. performFacebookLogin restarts this class's timer once a login
                        // result arrives.
                        DataHandler.getInstance().cancelLoginTimer();
                        Timber.i("Attempting Facebook Login on: " + mServerToLogin.getBaseUrl());
                        if (mIsOverviewLogin && OfmController.getFragmentController().getServerOverviewFragment() == null) {
                            LoginManager.getInstance().logInWithReadPermissions(mActivity,
                            Arrays.asList("email", "public_profile"));
                        } else {
                            LoginManager.getInstance().logInWithReadPermissions(mActivity,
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
     * Callback when initial response after posting login-data to login
     *
     * @param response            The Retrofit Response of the login request
     * @param retrofit            The Retrofit Instance which received the response
     * @param username            The username which was used for the login
     * @param password            The password which was used for the login
     */
    public void onPerformLogin(Response<String> response, Retrofit retrofit, String username, String password) {
        // Navigation history is cleared before the result is evaluated, on every path.
        DataHandler.getInstance().clearCrosswalkNavigationHistory();


        if (mServerToLogin != null) {
            String loginCheckUrl = mServerToLogin.getLoginCheckUrl().substring(1);
            String expectedUrl = mServerToLogin.getBaseUrl() + loginCheckUrl;
            List<String> cookies = OfmController.getRestController().getCookies();
            // Every received cookie is copied into the web view cookie store for the base URL.
            mCookieManager.removeAllCookie();
            for (String cookie : cookies) {
                mCookieManager.setCookie(mServerToLogin.getBaseUrl(), cookie);
            }
            // At least one cookie must be present, since get(0) on an empty list throws. The
            // session id is cut at the first ';' just as in the first-connectivity callbacks.
            String cookie = cookies.get(0);
            String sessionId = cookie.substring(0, cookie.indexOf(";"));
            OfmController.getRestController().setCurrentSessionId(sessionId);
            // The cookie store is flushed only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mCookieManager.flushCookieStore();
            }
            // On an error status this returns early, so the timer is cancelled here as well.
            if (responseContainsError(response.code(), mServerToLogin.getBaseUrl(), false)) {
                if (mCaller != null) {
                    mCaller.onError();
                }
                loginCountdownTimer.cancel();
                return;
            }
            // Without a web view it is rebuilt and a general error is shown, and nothing is
            // loaded.
            if (DataHandler.getInstance().getCrosswalkWebView() != null) {
                if (OfmController.getRestController().getUrl() != null) {
                    String url = OfmController.getRestController().getUrl();
                    if (isResponseUrlValid(url, mServerToLogin.getBaseUrl(), expectedUrl)) {
                        // Registration URLs do not switch to the game view or add a stored entry,
                        // but the current login is still set and the URL is loaded.
                        if (!url.contains("registration")) {
                            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Game);
                            // Overview logins do not add a new stored account entry.
                            if (!mIsOverviewLogin) {
                                OfmController.getAccountDataHandler().addNewUserEntry(username, password, mServerToLogin);
                            }
                        }

                        OfmController.getAccountDataHandler().setCurrentLogin(username, password, mServerToLogin);
                        // A Location header containing "team" replaces the target URL, e.g. base
                        // "B/" and header "/team" give "B/team".
                        if (response.raw().header("Location") != null
                                && response.raw().header("Location").contains("team")) {
                            url = mServerToLogin.getBaseUrl() + response.raw().header("Location").substring(1);
                        }

                        DataHandler.getInstance().getCrosswalkWebView().load(url, null);
                        OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
                        DataHandler.getInstance().getLoginActivity().toggleBackButtonVisibility(View.GONE);
                        Timber.i("Loading after Login: " + url);
                        mActivity.getSupportFragmentManager().executePendingTransactions();
                    } else {
                        Timber.i("Login Attempt failed with wrong credentials");
                        // No general notification here, because isResponseUrlValid has already
                        // shown one.
                        handleError(false);
                    }
                } else {
                    handleError(true);
                }
            } else {
                DataHandler.getInstance().reInitWebView();
                handleError(true);
            }
        } else {
            DataHandler.getInstance().reInitWebView();
            handleError(true);
        }
        // Reached on every path except the early return on an error status.
        loginCountdownTimer.cancel();
    }

    /**
     * Callback when initial response after posting facebook-token to login
     *
     * @param response            The Retrofit Response of the Facebook login request
     * @param retrofit            The Retrofit Instance which received the response
     * @param server              The server the login was performed on
     */
    public void onPerformFacebookLogin(Response<String> response, Retrofit retrofit, final Server server) {
        DataHandler.getInstance().clearCrosswalkNavigationHistory();

        if (mServerToLogin != null) {
            String loginCheckUrl = mServerToLogin.getLoginCheckUrl().substring(1);
            String expectedUrl = mServerToLogin.getBaseUrl() + loginCheckUrl;
            Timber.d("CurrentServer: " + mServerToLogin.getId());
            // The session goes to the Crosswalk cookie manager that the web view reads, as for
            // password logins.
            XWalkCookieManager cookieManager = DataHandler.getInstance().getCookieManager();
            List<String> cookies = OfmController.getRestController().getCookies();
            cookieManager.removeAllCookie();

            for (String cookie : cookies) {
                cookieManager.setCookie(mServerToLogin.getBaseUrl(), cookie);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flushCookieStore();
            }
            if (responseContainsError(response.code(), mServerToLogin.getBaseUrl(), true)) {
                // Only a 403 error body is parsed. Other error codes end with the notification
                // shown by responseContainsError.
                if (response.code() == 403) {
                    handleFbLoginError(response.errorBody());
                }
                loginCountdownTimer.cancel();
                return;
            }
            if (DataHandler.getInstance().getCrosswalkWebView() != null) {
                if (OfmController.getRestController().getUrl() != null) {
                    // The Facebook path prefixes the handler URL with the base URL and drops its
                    // first character. The password path uses the handler URL as returned.
                    String url = mServerToLogin.getBaseUrl() + OfmController.getRestController().getUrl().substring(1);
                    if (isResponseUrlValid(url, mServerToLogin.getBaseUrl(), expectedUrl)) {
                        if (!url.contains("registration")) {
                            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Game);
                            if (!mIsOverviewLogin) {
                                OfmController.getAccountDataHandler().addNewFacebookEntry(mServerToLogin);
                            }
                        }
                        OfmController.getAccountDataHandler().setCurrentFbLogin(mServerToLogin);
                        DataHandler.getInstance().getCrosswalkWebView().load(url, null);
                        OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
                        DataHandler.getInstance().getLoginActivity().toggleBackButtonVisibility(View.GONE);
                        Timber.i("Loading after Login: " + url);
                        mActivity.getSupportFragmentManager().executePendingTransactions();
                    } else {
                        Timber.i("Login Attempt failed with wrong credentials");
                        // A failed Facebook attempt only resets the first-visit button, and
                        // mCaller is not notified.
                        OfmController.getFragmentController().getFirstVisitFragment().resetExecuteButtonState(true);
                    }
                } else {
                    handleError(true);
                }
            } else {
                DataHandler.getInstance().reInitWebView();
                handleError(true);
            }
        } else {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
        loginCountdownTimer.cancel();
    }

    /**
     * To decide whether Login Attempt succeed
     *
     * @param url                The Url which has been received
     * @param baseServerUrl      The base url of the server
     * @param expectedResponseUrl The login check url which indicates a failed attempt
     * @return true if Attempt succeed
     */
    private boolean isResponseUrlValid(String url, String baseServerUrl, String expectedResponseUrl) {
        // Any one of four checks marks the attempt as failed, and each shows the same
        // notification. The checks are: the URL equals the base URL, the URL equals the base URL
        // plus WRONG_CREDENTIALS_SUFFIX, "error" appears anywhere ignoring case, or the
        // lower-cased URL equals the expected login-check URL. The last check only matches when
        // the expected URL is itself lower case.
        boolean noError = true;
        if (url.equals(baseServerUrl)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            noError = false;
        } else if (url.equals(baseServerUrl + WRONG_CREDENTIALS_SUFFIX)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            noError = false;
        } else if (url.toLowerCase().contains("error")) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            noError = false;
        } else if (url.toLowerCase().equals(expectedResponseUrl)) {
            Notifications.showErrorNotification(R.string.msg_noValidCredentials);
            noError = false;
        }
        return noError;
    }


    /**
     * To decide whether the server answered with an error code
     *
     * @param code                The status code which the server returned
     * @param baseServerUrl       The base url of the server which returned the status code
     * @param isFacebookLogin     True if the response belongs to a Facebook login
     * @return true if the status code is an error
     */
    private boolean responseContainsError(Integer code, String baseServerUrl, boolean isFacebookLogin) {
        // Only the listed status codes count as errors. Every other code, for example 401 or 502,
        // returns false and the response is then judged by its URL.
        boolean containsError = false;
        Throwable throwable = new Throwable(new RuntimeException("Error: " + code + "on: " + baseServerUrl));
        switch (code) {
            case 403:
                containsError = true;
                Timber.e(throwable, "Not allowed: " + baseServerUrl);
                // On a Facebook login no notification is shown for 403, because the caller parses
                // the error body and may show a dialog instead.
                if (!isFacebookLogin) {
                    Notifications.showErrorNotification(R.string.msg_loginError_server);
                }
                break;

            case 404:
                containsError = true;
                Timber.e(throwable, "Not found: " + baseServerUrl);
                Notifications.showErrorNotification(isFacebookLogin ? R.string.msg_loginError_facebook : R.string.msg_loginError_server);
                break;

            case 444:
                containsError = true;
                Timber.e(throwable, "No response from: " + baseServerUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                break;

            case 500:
                containsError = true;
                Timber.e(throwable, "Internal Server Error: " + baseServerUrl);
                Notifications.showErrorNotification(isFacebookLogin ? R.string.msg_loginError_facebook : R.string.msg_loginError_server);
                break;

            case 501:
                containsError = true;
                Timber.e(throwable, "Not implemented: " + baseServerUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                break;

            case 408:
                containsError = true;
                Timber.e(throwable, "Time out: " + baseServerUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                break;

            case 423:
                containsError = true;
                Timber.e(throwable, "locked: " + baseServerUrl);
                Notifications.showErrorNotification(R.string.msg_loginError_server);
                break;
        }
        return containsError;
    }

    /**
     * The body is read as a JSON object, and each value is mapped through LoginError.fromType.
     * Only FB_ACCOUNT_NOT_CONNECTED leads to a dialog, and unknown or null types are skipped. A
     * failed read or a body that is not JSON shows the Facebook login error.
     */
    private void handleFbLoginError(final ResponseBody responseBody) {
        try {
            // An OkHttp ResponseBody can be read only once, so the string is kept for parsing and
            // logging.
            final String errorString = responseBody.string();
            JSONObject jsonObj = new JSONObject(errorString);
            Timber.d("Error: " + errorString);
            Iterator<?> keys = jsonObj.keys();
            while (keys.hasNext()) {
                LoginError error = LoginError.fromType(jsonObj.optString(keys.next().toString()));
                if (error != null) {
                    switch (error) {
                        case FB_ACCOUNT_NOT_CONNECTED:
                            DialogController.showFbNotConnectedDialog(mActivity);
                            break;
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
     * To Handle Error
     *
     * @param showNotification True if default error message should shown
     */
    private void handleError(boolean showNotification) {
        // showNotification is false when a more specific message has already been shown.
        if (showNotification) {
            Notifications.showErrorNotification(R.string.msg_loginError_general);
        }
        if (mCaller != null) {
            mCaller.onError();
        }
        OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
    }


    /**
     * Shows the start screen and hides the splash, using the activity stored by the last login
     * call.
     */
    private void showStartFragment() {
        OfmController.getFragmentController().showStartFragment(mActivity, false);
        OfmController.getViewManager().setSplashScreenVisibility(View.GONE, mActivity);
    }

}
