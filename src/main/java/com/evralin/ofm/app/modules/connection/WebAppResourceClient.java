/*
 * Takes page navigations that are app commands and acts on them instead of loading them. It also
 * keeps the loading layer in step with page loads. Registration links first switch the view state
 * and back bar. Any URL with the command prefix is then matched against OfmConstants and sent to
 * the view manager, the fragment controller, the payment handler, the account handler, the session
 * manager or Facebook login, and all of these are reached through OfmController.
 */
package com.evralin.ofm.app.modules.connection;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.evralin.ofm.app.modules.callbackListener.ActivityCallbackListener;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmConstants;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.SessionManager;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.globals.ViewManager;
import com.evralin.ofm.app.modules.login.activities.MainActivity;
import com.evralin.ofm.app.modules.util.NetworkUtil;
import com.evralin.ofm.app.modules.rest.Server;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

/**
 * The page drives the app by navigating to the URLs of OfmConstants, in their ofm:// or
 * http://ofm/ form; those navigations are taken here instead of being loaded. Other loads keep the
 * loading layer in step, and a load error reaches NetworkUtil.
 */
public class WebAppResourceClient extends XWalkResourceClient {
    private final MainActivity mActivity;
    private final ActivityCallbackListener mCallbackListener;

    public WebAppResourceClient(MainActivity activity, XWalkView view, ActivityCallbackListener callbackListener) {
        super(view);
        mActivity = activity;
        mCallbackListener = callbackListener;
    }

    @Override
    public void onLoadStarted(XWalkView view, String url) {
        // Every page load shows the progress layer, and onLoadFinished or onReceivedLoadError
        // hides it again.
        OfmController.getViewManager().setLoadingProgressVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished(XWalkView view, String url) {
        OfmController.getViewManager().setLoadingProgressVisibility(View.GONE);
    }

    @Override
    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
        Timber.e("Load error " + errorCode + " on " + failingUrl + ": " + description);
        OfmController.getViewManager().setLoadingProgressVisibility(View.GONE);
        // After hiding the layer, the error text is wrapped in an IOException so that NetworkUtil
        // gets the same kind of exception as for other network failures.
        NetworkUtil.getInstance().handleNetworkException(new IOException(description));
    }

    @Override
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        // These contains-checks come before the prefix test, so they match wherever the constant
        // appears in the URL. Rules and terms return false, so the web view still loads the page
        // after the state change.
        if (url.contains(OfmConstants.RULES_SERVICE_URL)) {
            showRegisterSubPage(ViewHandler.ViewState.Rules);
            return false;
        }
        if (url.contains(OfmConstants.TERMS_SERVICE_URL)) {
            showRegisterSubPage(ViewHandler.ViewState.Agb);
            return false;
        }
        // Going back to the registration reloads its URL for the current server and consumes the
        // navigation.
        if (url.contains(OfmConstants.BACK_TO_REGISTER_URL)) {
            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Register);
            DataHandler.getInstance().loadRegisterUrl(currentServer().getBaseUrl(), mActivity);
            return true;
        }
        if (url.contains(OfmConstants.BACK_TO_LOGIN_SERVICE_URL)) {
            OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
            OfmController.getFragmentController().showFirstVisitFragment(mActivity);
            return true;
        }
        // An HTTP_BASE_URL_PREFIX URL is rewritten to BASE_URL_PREFIX, so HTTP_BASE_URL_PREFIX +
        // "x" and BASE_URL_PREFIX + "x" are handled as the same command.
        String command = url.startsWith(OfmConstants.HTTP_BASE_URL_PREFIX)
                ? OfmConstants.BASE_URL_PREFIX + url.substring(OfmConstants.HTTP_BASE_URL_PREFIX.length()) : url;
        // Anything without the command prefix is an ordinary page, and the web view loads it.
        if (!command.startsWith(OfmConstants.BASE_URL_PREFIX)) {
            return false;
        }
        Timber.d("Page command: " + command);
        ViewManager viewManager = OfmController.getViewManager();
        if (command.equals(OfmConstants.MENU_SHOW_SERVICE_URL)) {
            viewManager.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            viewManager.showDrawer(mActivity);
        } else if (command.equals(OfmConstants.MENU_HIDE_SERVICE_URL)) {
            // The drawer is closed first and then locked closed, so it cannot be swiped open until
            // a show, toggle or update command unlocks it.
            viewManager.closeDrawer(mActivity);
            viewManager.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (command.equals(OfmConstants.MENU_TOGGLE_SERVICE_URL)) {
            // Toggle closes an open drawer without changing the lock mode, and opening it unlocks
            // it first.
            if (viewManager.getIsDrawerOpen()) {
                viewManager.closeDrawer(mActivity);
            } else {
                viewManager.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                viewManager.showDrawer(mActivity);
            }
        } else if (command.equals(OfmConstants.MENU_UPDATE_SERVICE_URL)) {
            viewManager.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            viewManager.updateDrawer(mActivity);
        } else if (command.equals(OfmConstants.SPLASH_SCREEN_SHOW_SERVICE_URL)) {
            viewManager.setSplashScreenVisibility(View.VISIBLE, mActivity);
        } else if (command.equals(OfmConstants.SPLASH_SCREEN_HIDE_SERVICE_URL)) {
            viewManager.setSplashScreenVisibility(View.GONE, mActivity);
        } else if (command.startsWith(OfmConstants.USER_ADDED_SERVICE_URL)) {
            onUserAdded(command.substring(OfmConstants.USER_ADDED_SERVICE_URL.length()));
        } else if (command.equals(OfmConstants.LOGIN_SERVICE_URL)) {
            viewManager.toggleRegisterBackButtonVisibility(View.GONE);
            OfmController.getFragmentController().showManagerLogin(mActivity);
        } else if (command.startsWith(OfmConstants.BUY_GOOGLE_SERVICE_URL)) {
            // The rest of the command is URL-decoded and used as the store's package id.
            OfmController.getPaymentHandler().buy(Uri.decode(command.substring(OfmConstants.BUY_GOOGLE_SERVICE_URL.length())));
        } else if (command.startsWith(OfmConstants.GET_PACKAGES_SERVICE_URL)) {
            OfmController.getPaymentHandler().queryPaymentPackages();
        } else if (command.startsWith(OfmConstants.OPEN_EXTERNAL_SERVICE_URL)) {
            // The decoded rest of the command opens in another app through ACTION_VIEW.
            String externalUrl = Uri.decode(command.substring(OfmConstants.OPEN_EXTERNAL_SERVICE_URL.length()));
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl)));
        } else if (command.equals(OfmConstants.FACEBOOK_CONNECT_SERVICE_URL)) {
            connectFacebook();
        } else if (command.equals(OfmConstants.FACEBOOK_REGISTRATION_COMPLETED_SERVICE_URL)
                || command.equals(OfmConstants.FACEBOOK_USER_ALREADY_EXISTS_SERVICE_URL)) {
            SessionManager.getInstance().loginFirstConnectivityFacebook(mActivity, currentServer(), false);
        } else {
            Timber.w("Unknown page command: " + command);
        }
        // Unknown commands also return true, so the web view never tries to load a command URL.
        return true;
    }

    private Server currentServer() {
        return OfmController.getServerDataHandler().getCurrentServer();
    }

    /**
     * Rules and terms open from the registration; the back bar leads back to it.
     */
    private void showRegisterSubPage(ViewHandler.ViewState viewState) {
        OfmController.getViewHandler().setViewState(viewState);
        OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.VISIBLE);
    }

    /**
     * The registration added a manager: "user/added/{username}/{password}", each part URL-encoded.
     */
    private void onUserAdded(String credentials) {
        // A limit of 2 keeps any later slash in the password part. Decoding after the split keeps
        // encoded slashes inside a part. Example: "u/p%2Fq" gives user "u" and password "p/q".
        // With no slash at all, the password is empty.
        String[] parts = credentials.split("/", 2);
        String username = Uri.decode(parts[0]);
        String password = parts.length > 1 ? Uri.decode(parts[1]) : "";
        OfmController.getAccountDataHandler().addNewUserEntry(username, password, currentServer());
        OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Game);
        OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
    }

    /**
     * Signs in with Facebook and hands the account's id and token to the registration page.
     */
    private void connectFacebook() {
        // The callback is registered on the activity's callback manager before login starts, so
        // the result of this login reaches it.
        LoginManager.getInstance().registerCallback(mActivity.mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user id comes as a string and is turned into a Long for the registration.
                DataHandler.getInstance().performFacebookRegistration(
                        Long.valueOf(loginResult.getAccessToken().getUserId()), loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                Timber.d("Facebook connect cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Timber.e(error, error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile"));
    }
}
