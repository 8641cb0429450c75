/*
 * Keeps one shared holder for the app's Crosswalk web view, its cookie manager, the REST
 * controllers for server config, images, fonts and login, and a 30-second login timeout. Login
 * runs in two steps: loginFirstConnectivity clears cookies, starts the timer and stores the
 * credentials, and performLogin later sends those stored credentials to the current server's login
 * check URL. The callback listener given to initWebView is shared by the web view clients, the
 * timer, logout and font loading, so initWebView must run before any of them. setLoginActivity
 * must run before getCrosswalkWebView or reInitWebView is used without an activity, because that
 * is where a missing web view is inflated from. destroy stops the timer and drops the instance so
 * the next getInstance builds a fresh one.
 */
package com.evralin.ofm.app.modules.globals;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerLib;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.connection.WebAppInterface;
import com.evralin.ofm.app.modules.callbackListener.ActivityCallbackListener;
import com.evralin.ofm.app.modules.connection.UserAgentUrl;
import com.evralin.ofm.app.modules.connection.WebAppResourceClient;
import com.evralin.ofm.app.modules.connection.WebAppUiClient;
import com.evralin.ofm.app.modules.login.activities.MainActivity;
import com.evralin.ofm.app.modules.rest.LoginCallbackController;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.rest.ServerCallbackController;
import com.evralin.ofm.app.modules.rest.ServerConfig;
import com.evralin.ofm.app.modules.rest.controller.LoginRestController;
import com.evralin.ofm.app.modules.rest.controller.ServerRestController;
import com.evralin.ofm.app.modules.util.NetworkUtil;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;

import timber.log.Timber;

public class DataHandler {

	/**
	 * The one shared instance. It is null until the first getInstance call and again after
	 * destroy.
	 */
	private static DataHandler instance;

	public Thread loadJSONThread;
	private XWalkCookieManager mCookieManager;
	private XWalkView mCrosswalkWebView;
    private Context mContext;
    private String mLastLoadedBackendId;
    private MainActivity mActivity;
    private String mLastLoadedUrl;
    private ActivityCallbackListener mActivityCallBackListener;
    private LoginRestController mLoginRestController;
    private ServerRestController mServerController;
    private ServerCallbackController mServerCallbackController;
    /**
     * The credentials from loginFirstConnectivity, kept here so performLogin can send them later.
     * Both stay empty strings until the first login.
     */
    private String mUsername = "";
    private String mPassword = "";
    /**
     * Set by loginFirstConnectivity and read through getIsServerOverviewLogin.
     */
    private boolean mIsServerOverviewLogin = false;
    /**
     * The last font type passed to loadFont, kept so reloadFont can ask for the same font again.
     */
    private String mOldFontType;

    public static final String REGISTER_SUFFIX = "indexApp";
    public static final String DEFAULT_COMPARE_LINK = "http://www.game.example/app-api-test/";

	/**
	 * Builds the instance lazily on the first call, and again after destroy has cleared it.
	 */
	public static DataHandler getInstance() {
		if(instance == null) {
			instance = new DataHandler();
		}

		return instance;
	}

	/**
	 * Code still holding the old instance keeps its web view and controllers, but its login timer
	 * is stopped. getInstance afterwards returns a new object.
	 */
	public void destroy() {
        // Stops the timer so onFinish cannot call the listener on a torn-down screen.
        this.loginCountdownTimer.cancel();
        this.mActivity = null;
        this.mContext = null;
		instance = null;
	}

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setLoginActivity(MainActivity activity) {
        this.mActivity = activity;
    }

    public MainActivity getLoginActivity() {
        return mActivity;
    }
	
	/**
	 * Creates the manager lazily with cookies allowed, file-scheme cookies included. initWebView
	 * replaces it with a new one.
	 */
	public XWalkCookieManager getCookieManager() {
        if (mCookieManager == null) {
            mCookieManager = new XWalkCookieManager();
            mCookieManager.setAcceptCookie(true);
            mCookieManager.setAcceptFileSchemeCookies(true);
        }

		return mCookieManager;
	}

	public void setCookieManager(XWalkCookieManager cookieManager) {
		mCookieManager = cookieManager;
	}

	/**
	 * When no web view exists yet, one is inflated from the activity stored by setLoginActivity.
	 */
	public XWalkView getCrosswalkWebView() {
        if(mCrosswalkWebView == null) {
            return reInitWebView();
        }

		return mCrosswalkWebView;
	}

	/**
	 * Stores the listener even when webView is null, and in that case returns null without
	 * touching the current view or cookie manager.
	 */
	public XWalkView initWebView(XWalkView webView, ActivityCallbackListener callbackListener) {
        this.mActivityCallBackListener = callbackListener;

        if(webView != null) {
            this.mCrosswalkWebView = webView;
            this.mCrosswalkWebView.setResourceClient(new WebAppResourceClient(this.mActivity, this.mCrosswalkWebView, callbackListener));
            this.mCrosswalkWebView.setUIClient(new WebAppUiClient(this.mCrosswalkWebView, callbackListener));
            this.mCrosswalkWebView.setUserAgentString(UserAgentUrl.current());
            // The JavaScript name "nativeApp" is the one performFacebookRegistration calls into.
            this.mCrosswalkWebView.addJavascriptInterface(new WebAppInterface(), "nativeApp");
            this.mCrosswalkWebView.setActivated(true);
            this.mCrosswalkWebView.setEnabled(true);

            // Always replaces any cookie manager, so one passed to setCookieManager is dropped
            // here.
            mCookieManager = new XWalkCookieManager();
            mCookieManager.setAcceptCookie(true);
            mCookieManager.setAcceptFileSchemeCookies(true);

            return mCrosswalkWebView;
        }

        return null;
    }

    public XWalkView reInitWebView(AbstractBaseActivity activity) {
        // Inflates the preview layout with no parent and takes only its web view, which is then
        // wired to the last listener given to initWebView.
        View inflatedView = ((LayoutInflater)activity.getSystemService ( Context.LAYOUT_INFLATER_SERVICE )).inflate ( R.layout.ac_preview_1_ofm, null );
        XWalkView inflatedWebView = ButterKnife.findById(inflatedView, R.id.mainView_webView);
        return initWebView(inflatedWebView, mActivityCallBackListener);
    }

    public XWalkView reInitWebView() {
        // Relies on the activity stored by setLoginActivity.
        return reInitWebView(mActivity);
    }

    /**
     * Get XWalkNavigationHistory instance of crosswalkWebview
     * @return XWalkNavigationHistoryInstance
     */
    public XWalkNavigationHistory getCrosswalkNavigationHistory() {
        // Returns null when there is no web view or the call throws. The exception is only logged.
        XWalkNavigationHistory history = null;
        try {
            history = mCrosswalkWebView.getNavigationHistory();
        }
        catch(Exception e) {
            Timber.e(e.getCause(), e.getMessage());
        }

        return history;
    }

    /**
     * Clear all items of NavigationHistory
     */
    public void clearCrosswalkNavigationHistory() {
        // A missing web view or any failure is only logged, so callers cannot tell whether the
        // history was cleared.
        try {
            XWalkNavigationHistory history = mCrosswalkWebView.getNavigationHistory();
            history.clear();
        }
        catch(Exception e) {
            Timber.e(e.getCause(), e.getMessage());
        }
    }

    public boolean getIsServerOverviewLogin() {
        return this.mIsServerOverviewLogin;
    }

    public String getLastLoadedBackendId() {
        return mLastLoadedBackendId;
    }

    public void setLastLoadedBackendId(String backendId) {
        mLastLoadedBackendId = backendId;
    }

    /**
     * Login timeout of 30 000 ms with a tick every 100 ms. onTick logs whole seconds, so 29 950 ms
     * logs 29.
     */
    private CountDownTimer loginCountdownTimer = new CountDownTimer((1000 * 30), 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            Timber.d("Ticking..." + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            Timber.d("Finished Login Timer!");

            // The pending login request is cancelled before the start screen is shown, so a late
            // reply is not handled.
            if(mLoginRestController != null) {
                mLoginRestController.cancelCall();
            }

            // Needs the listener set by initWebView.
            mActivityCallBackListener.onShowStartFragment();
        }
    };

    public void cancelLoginTimer() {
        this.loginCountdownTimer.cancel();
    }

    /**
     * Load url in the crosswalk web view
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Does nothing when no web view exists, unlike getCrosswalkWebView, which creates one.
        if(mCrosswalkWebView != null) {
            mCrosswalkWebView.load(url, null);
        }
    }

    public void loadServerConfig(OnDataLoaded loadedListener) {
        // The server controller and its callback are created once and shared with splash-image and
        // font loading. The callback is attached again on each call.
        if(mServerController == null) {
            mServerController = new ServerRestController();
        }
        if(mServerCallbackController == null) {
            mServerCallbackController = new ServerCallbackController();
        }

        mServerController.setServerCallback(mServerCallbackController);
        mServerController.getServerConfig(loadedListener);
    }

    public void loadSplashScreenImage(String imageUrl, AbstractBaseActivity activity) {
        // An empty URL skips the download. A null URL throws here.
        if(!imageUrl.isEmpty()) {
            if(mServerController == null) {
                mServerController = new ServerRestController();
            }
            if(mServerCallbackController == null) {
                mServerCallbackController = new ServerCallbackController();
            }

            mServerController.setServerCallback(mServerCallbackController);
            // The image view is looked up by id in the layout of the activity passed in.
            ImageView splashScreenImageView = (ImageView)(activity.findViewById(R.id.ac_preview_splashScreen_background));
            mServerController.downloadImage(imageUrl, activity, splashScreenImageView);
        }
    }

    public void loginFirstConnectivity(String username, String password, boolean isServerOverviewLogin, boolean isFacebookLogin, AbstractBaseActivity activity) {
        // Shows the splash screen first, so the user sees it even if a later step throws.
        try {
            //Reset Login Process
            OfmController.getViewManager().setSplashScreenVisibility(View.VISIBLE, activity);

            // Removing the cookies and then flushing the store makes sure no earlier session
            // cookie goes with the new login.
            getCookieManager().removeAllCookie();
            getCookieManager().flushCookieStore();

            //Start the login timeout timer
            loginCountdownTimer.start();

            // The stored username and password are what performLogin sends in the second login
            // step.
            OfmController.getViewManager().setNothingSelected();
            mUsername = username;
            mPassword = password;
            mIsServerOverviewLogin = isServerOverviewLogin;

            Server currentServer = OfmController.getServerDataHandler().getCurrentServer();
            //Save current login to preferences
            if(isFacebookLogin) {
                // Facebook logins save only the server. Other logins save the username and
                // password with it.
                OfmController.getAccountDataHandler().setCurrentFbLogin(currentServer);
            }
            else {
                OfmController.getAccountDataHandler().setCurrentLogin(username, password, currentServer);
            }

            //Declare callbacks of restController
            if (mLoginRestController == null) {
                mLoginRestController = new LoginRestController();
            }

            // A new callback controller is made on each call, so it always belongs to the activity
            // passed in. performLogin and performFacebookLogin only add one when none is set.
            LoginCallbackController loginCallbackController = new LoginCallbackController(activity);
            mLoginRestController.setLoginCallbacks(loginCallbackController);

            // When there is no current server, no request is sent, and unless it is cancelled the
            // timer started above shows the start fragment after 30 s.
            if(OfmController.getServerDataHandler().getCurrentServer() != null) {
                mLoginRestController.loginFirstConnectivity(currentServer.getBaseUrl(), isFacebookLogin, isServerOverviewLogin, activity);
            }
        }
        catch (Exception e) {
            // On any exception the manager login screen is shown and the splash screen is hidden
            // again.
            Timber.e(e.getCause(), e.getMessage());
            OfmController.getFragmentController().showManagerLogin();
            OfmController.getViewManager().setSplashScreenVisibility(View.GONE, activity);
        }
    }

    public void performLogin(AbstractBaseActivity activity) {
        // A null activity skips the request and chooses the screen from whether login data is
        // saved.
        if(activity != null) {
            //Start the login timeout timer
            loginCountdownTimer.start();

            Server currentServer = OfmController.getServerDataHandler().getCurrentServer();
            StringBuilder url = new StringBuilder(currentServer.getBaseUrl());
            // The first character of the login check path is dropped, so a base ending in "/" and
            // a path "/check" become base + "check".
            url.append(currentServer.getLoginCheckUrl().substring(1));
            //Amplitude Device ID
            if(Amplitude.getInstance().getDeviceId() != null) {
                // This is the first query parameter, so it starts with "?".
                url.append("?_amplitude_device_id=");
                url.append(Amplitude.getInstance().getDeviceId());
            }

            Timber.d("login Url: " + url.toString());

            //Declare callbacks of restController
            if(mLoginRestController == null) {
                mLoginRestController = new LoginRestController();
            }
            if(mLoginRestController.getLoginCallbacks() == null) {
                LoginCallbackController loginCallbackController = new LoginCallbackController(activity);
                mLoginRestController.setLoginCallbacks(loginCallbackController);
            }

            // The request needs both the AppsFlyer UID and the REST controller's session id.
            // Without either one the start fragment is shown, while the timer started above keeps
            // running.
            if(AppsFlyerLib.getAppsFlyerUID(activity.getApplicationContext()) != null && OfmController.getRestController() != null) {
                mLoginRestController.performLogin(url.toString(), OfmController.getRestController().getCurrentSessionId(), mUsername, mPassword, AppsFlyerLib.getAppsFlyerUID(activity.getApplicationContext()));
            }
            else {
                OfmController.getFragmentController().showStartFragment(activity);
            }
        }
        else {
            if(!OfmController.getAccountDataHandler().checkIfPreferencesContainsLoginData()) {
                //We don't have any login data, so show first visit page
                OfmController.getFragmentController().showFirstVisitFragment();
            }
            else {
                //We have some login data saved, but we don't know for what server!
                //So show server overview to show all existing servers
                OfmController.getFragmentController().showServerOverview();
            }
        }
    }

    /**
     * Login with Facebook token
     *
     * @param token
     * @param activity
     * @param server
     */
    public void performFacebookLogin(String token, AbstractBaseActivity activity, Server server) {
        // Builds the Facebook check URL with the token as the first query parameter, so the
        // Amplitude id that may follow is joined with "&".
        Timber.d("Perform Facebook login");

        //Start the login timeout timer
        loginCountdownTimer.start();

        StringBuilder url = new StringBuilder(server.getBaseUrl());
        url.append(server.getFacebookLoginCheckUrl().substring(1));
        url.append("?token=");
        url.append(token);

        //Amplitude Device ID
        if(Amplitude.getInstance().getDeviceId() != null) {
            url.append("&_amplitude_device_id=");
            url.append(Amplitude.getInstance().getDeviceId());
        }

        //Log the url without the token
        Timber.d("FaceBook Login Url: " + server.getBaseUrl() + server.getFacebookLoginCheckUrl().substring(1));

        //Declare callbacks of restController
        if(mLoginRestController == null) {
            mLoginRestController = new LoginRestController();
        }
        if(mLoginRestController.getLoginCallbacks() == null) {
            LoginCallbackController loginCallbackController = new LoginCallbackController(activity);
            mLoginRestController.setLoginCallbacks(loginCallbackController);
        }

        // Sends the REST controller's current session id and the AppsFlyer UID along with the
        // server.
        mLoginRestController.performFacebookLogin(url.toString(), OfmController.getRestController().getCurrentSessionId(), AppsFlyerLib.getAppsFlyerUID(activity.getApplicationContext()), server);
    }

    public void performFacebookRegistration(Long facebookId, String facebookToken) {
        //Handle facebook registration action if present
        String javascript = "alert(nativeApp.submitFacebookCredentials('" + facebookId + "', '" + facebookToken + "'))";
        // Goes through getCrosswalkWebView, so a missing web view is inflated first.
        DataHandler.getInstance().getCrosswalkWebView().load("javascript:" + javascript, "");
    }

    public void reloadFont() {
        // Replays the type from the last loadFont call. It is null if loadFont has never run.
        mActivityCallBackListener.onLoadFont(mOldFontType);
    }

    public void loadFont(final String type, final AbstractBaseActivity activity) {
        // The type is stored before the network check, so reloadFont can retry after an offline
        // failure.
        mOldFontType = type;
        if(mServerController == null) {
            mServerController = new ServerRestController();
        }
        if(mServerCallbackController == null) {
            mServerCallbackController = new ServerCallbackController();
        }

        mServerController.setServerCallback(mServerCallbackController);

        if(NetworkUtil.getInstance().checkIfConnectedToNetwork()) {
            // The font download is posted to the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mServerController.getFontFile(type, activity);
                }
            });
        }
        else {
            // When offline, the drawer is closed and NetworkUtil reports the error.
            mActivityCallBackListener.onCloseDrawer();
            NetworkUtil.getInstance().handleError();
        }
    }

    /**
     * Reset login data and show StartFragment
     */
    public void logout(boolean resetValues) {
        // Saved preferences are cleared only when resetValues is true. All later steps run in both
        // cases.
        if(resetValues) {
            OfmController.getAccountDataHandler().clearSharedPreferences();
        }
        mActivityCallBackListener.onCloseDrawer();
        OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);

        // Marks the payment inventory as not consumed for the next session.
        OfmController.getPaymentHandler().setInventoryConsumed(false);

        mActivityCallBackListener.onShowStartFragment();
    }

    /**
     * Load register URL
     *
     * @param serverURL
     */
    public void loadRegisterUrl(String serverURL, Context context) {
        //Disable DrawerLayout and NavigationDrawer and remove ListView adapter
        OfmController.getViewManager().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Locks the drawer closed and clears the menu list before the register page is shown.
        OfmController.getViewManager().setMenuListSpecs(null);

        //Create new URL
        SpannableStringBuilder url = new SpannableStringBuilder(serverURL);
        // The suffix is appended directly, with no separator added.
        url.append(REGISTER_SUFFIX);

        //AppsFlyer Device ID
        boolean hasQuery = false;
        if(AppsFlyerLib.getAppsFlyerUID(context) != null) {
            url.append("?_appsflyer_id=");
            url.append(AppsFlyerLib.getAppsFlyerUID(context));
            hasQuery = true;
        }
        //Amplitude Device ID
        if(Amplitude.getInstance().getDeviceId() != null) {
            // The separator depends on whether the AppsFlyer id came first. With both ids the URL
            // ends "indexApp?_appsflyer_id=A&_amplitude_device_id=D", and with only the Amplitude
            // id it ends "indexApp?_amplitude_device_id=D".
            url.append(hasQuery ? "&" : "?");
            url.append("_amplitude_device_id=");
            url.append(Amplitude.getInstance().getDeviceId());
        }

        Timber.d("Register URL: " + url.toString());

        if(NetworkUtil.getInstance().checkIfConnectedToNetwork()) {
            mCrosswalkWebView.load(url.toString(), null);
            OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
            OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.VISIBLE);
        }
        else {
            // When offline, the URL is saved here so reloadRegisterUrl can retry it after the
            // connection returns.
            mLastLoadedUrl = url.toString();
            NetworkUtil.getInstance().handleNotConnected();
        }
    }

    /**
     * Last attempt to load registering site has failed, so try again
     */
    public void reloadRegisterUrl() {
        // Loads the URL saved by the offline branch of loadRegisterUrl. That is the only place it
        // is set, so it is null before any offline attempt.
        mCrosswalkWebView.load(mLastLoadedUrl, null);
        OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
        OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.VISIBLE);
    }

	/**
	 * Callback passed to loadServerConfig. It receives the server configuration the REST
	 * controller fetched.
	 */
	public interface OnDataLoaded {
		public void onDataLoaded(ServerConfig serverConfig);
	}

}
