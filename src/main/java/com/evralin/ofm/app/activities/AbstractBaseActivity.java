/*
 * Base activity that every screen of the app extends; it prepares shared services on create and
 * turns network events into dialogs. onCreate initializes the REST controller, then init creates
 * the Facebook callback manager and analytics tracker, sets up the notification and dialog
 * helpers, registers the network listener, picks a screen orientation and checks for root. The
 * anonymous NetworkEventListener chooses a dialog from the current ViewHandler view state. When
 * the connection returns, it reads the type of the dialog being shown, retries the interrupted
 * action and then dismisses the dialog. The listener is added in init and onResume and removed in
 * onPause and onDestroy, and onDestroy also tears down croutons, dialogs and the DataHandler
 * singleton.
 */
package com.evralin.ofm.app.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.custom.ui.OfmBasicDialog;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.Notifications;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.SessionManager;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.util.NetworkEventListener;
import com.evralin.ofm.app.modules.util.NetworkUtil;
import com.evralin.ofm.app.modules.util.ScreenUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.fabric.sdk.android.services.common.CommonUtils;

import timber.log.Timber;

/**
 * Parent of all activities, contains default methods
 */
public abstract class AbstractBaseActivity extends FragmentActivity {

    /**
     * Tracking id given to newTracker both in init and in getAppTracker.
     */
    private static final String DEFAULT_TRACK_ID = "UA-XXXXXXXX-X";
    /**
     * Created in init; onActivityResult forwards every result to it, so it has to exist before any
     * result arrives.
     */
    public CallbackManager mFacebookCallbackManager;

    /**
     * Returns the public mInstanceStateSaved flag; this class reads it but never assigns it.
     */
    public boolean getInstanceStateSaved() {
        return mInstanceStateSaved;
    }

    public boolean mInstanceStateSaved;
    /**
     * Assigned eagerly in init, and lazily by getAppTracker if it is still null.
     */
    private Tracker mTracker = null;

    /**
     * Each callback picks its dialog from the current view state, so ViewHandler must already hold
     * a state when NetworkUtil fires an event.
     */
    NetworkEventListener mNetworkEventReceiver = new NetworkEventListener() {
        @Override
        public void onReInit() {
        }

        // The Game state gets the in-game host-not-found dialog, and every other state gets the
        // login variant.
        @Override
        public void onNetworkException(final Exception pException) {
            if (OfmController.getViewHandler().getViewState().equals(ViewHandler.ViewState.Game)) {
                DialogController.showHostNotFoundInGameDialog(AbstractBaseActivity.this);
            } else {
                DialogController.showHostNotFoundInLoginDialog(AbstractBaseActivity.this);
            }
        }

        // Shows the in-game variant whatever the current view state is.
        @Override
        public void onError() {
            DialogController.showHostNotFoundInGameDialog(AbstractBaseActivity.this);
        }

        @Override
        public void onMenuError() {
            DialogController.showMenuErrorDialog(AbstractBaseActivity.this);
        }

        // Checks the states in order: Game shows connection lost, Register shows the registration
        // variant, FirstVisit shows server not loaded, and any other state shows the generic
        // no-network dialog.
        @Override
        public void onNotConnected() {
            if (OfmController.getViewHandler().getViewState().equals(ViewHandler.ViewState.Game)) {
                DialogController.showConnectionLostDialog(getActivity());
            } else if (OfmController.getViewHandler().getViewState().equals(ViewHandler.ViewState.Register)) {
                DialogController.showNoConnectionInRegistrationDialog(getActivity());
            } else if (OfmController.getViewHandler().getViewState().equals(ViewHandler.ViewState.FirstVisit)) {
                DialogController.showServerNotLoadedDialog(getActivity());
            } else {
                DialogController.showNoNetworkConnectionDialog(getActivity());
            }
        }

        // Does nothing when no dialog is shown. Otherwise it acts on the dialog's type. The login
        // retry (when a login is stored) and the menu-error case return right after dismissing.
        // The other cases fall through to the state-based reload below, which dismisses the dialog
        // at the end.
        @Override
        public void onConnected() {
            OfmBasicDialog currentDialog = DialogController.getCurrentDialog();
            if (currentDialog != null) {
                if (currentDialog.getType() != null) {
                    switch (currentDialog.getType()) {
                        case NETWORK_HOST_NOT_FOUND_LOGIN:
                            // With no stored login, the case breaks and only the generic handling
                            // below runs.
                            AccountData tempAccount = OfmController.getAccountDataHandler().getCurrentLogin();
                            if (tempAccount != null) {
                                Server tempServer = OfmController.getServerDataHandler().getCurrentServer();
                                SessionManager.getInstance().loginFirstConnectivity(tempServer, tempAccount, AbstractBaseActivity.this);
                                dismissDialog();
                                return;
                            }
                            break;
                        case NETWORK_NO_CONNECTION_IN_REGISTRATION:
                            // This case breaks instead of returning, so the Game and FirstVisit
                            // checks below still run after the register URL reload.
                            DataHandler.getInstance().reloadRegisterUrl();
                            dismissDialog();
                            break;
                        case NETWORK_SERVER_NOT_LOADED:
                            // Resuming an existing first-visit fragment retries its loading; if
                            // none exists yet, the fragment is shown instead.
                            if (OfmController.getFragmentController().getFirstVisitFragment() != null) {
                                OfmController.getFragmentController().getFirstVisitFragment().onResume();
                                dismissDialog();
                            } else {
                                OfmController.getFragmentController().showFirstVisitFragment();
                                dismissDialog();
                            }
                            break;
                        case NETWORK_MENU_ERROR:
                            // Runs ofmAppApi.openPage in the Crosswalk view with the last loaded
                            // backend id, reopening that page. It returns so the generic reload
                            // below is skipped.
                            DataHandler.getInstance().getCrosswalkWebView().load("javascript:ofmAppApi.openPage('" + DataHandler.getInstance().getLastLoadedBackendId() + "');", "");
                            dismissDialog();
                            return;
                        default:
                            break;
                    }
                }
                // Generic handling: in the Game state the whole web view is reloaded.
                if (OfmController.getViewHandler().getViewState().equals(ViewHandler.ViewState.Game)) {
                    DataHandler.getInstance().getCrosswalkWebView().reload(0);
                }
                // In the FirstVisit state the first-visit fragment's onResume is called again to
                // retry loading.
                if (OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.FirstVisit) {
                    OfmController.getFragmentController().getFirstVisitFragment().onResume();
                }
                dismissDialog();
            }
        }

        @Override
        public void onNoConnectionWhileAttemptingAction() {
            DialogController.showNoNetworkConnectionDialog(getActivity());
        }
    };

    /**
     * Synchronized so that concurrent first calls create only one tracker when init has not set
     * it.
     */
    public synchronized Tracker getAppTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplication());
            mTracker = analytics.newTracker(DEFAULT_TRACK_ID);
        }
        return mTracker;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // The REST controller is initialized before init, which registers the listener and may
        // already show dialogs.
        OfmController.getRestController().init();
        init();
        // The orientation is chosen again here from the display metrics, after init set it from a
        // resource, so this call decides the final orientation.
        boolean isLargeScreen = ScreenUtils.getSensorEnabled(getResources().getDisplayMetrics());
            if (isLargeScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
    }

    private void init() {
        // Facebook SDK callback for activities
        FacebookSdk.sdkInitialize(getApplicationContext());
        mFacebookCallbackManager = CallbackManager.Factory.create();

        // Google Analytics - Google's tracking of device information and collect anonymous usage info
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplication());
        mTracker = analytics.newTracker(DEFAULT_TRACK_ID);
        // Hits are dispatched from the local store every 300 seconds.
        analytics.setLocalDispatchPeriod(300);

        // Init Utilities
        Notifications.init(this);
        DialogController.init(this);
        // Registers the listener during create already; onResume adds it again.
        NetworkUtil.getInstance().addReceiver(mNetworkEventReceiver);
        // Orientation from the screen_orientation bool resource: sensor-driven when true, fixed
        // otherwise.
        Boolean isLargeScreen = getResources().getBoolean(R.bool.screen_orientation);
            if (isLargeScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }

        // Root check
        if (CommonUtils.isRooted(getApplicationContext())) {
            Timber.i("Rooted Device!");
            if (!OfmController.getAccountDataHandler().getHideDeviceRooted()) {
                Timber.d("Show dialog");
                DialogController.showDeviceIsRootedDialog(this);
            } else {
                Timber.d("Don´t show dialog");
            }
        }
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // Forwarding lets Facebook SDK callbacks registered on the manager receive their results.
        mFacebookCallbackManager.onActivityResult(pRequestCode, pResultCode, pData);
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause so a paused activity shows no network
        // dialogs.
        NetworkUtil.getInstance().removeReceiver(mNetworkEventReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkUtil.getInstance().addReceiver(mNetworkEventReceiver);
    }

    @Override
    public void onDestroy() {
        // Besides the listener, this also clears the shared DialogController and DataHandler
        // state, which the network callbacks rely on.
        NetworkUtil.getInstance().removeReceiver(mNetworkEventReceiver);
        Crouton.cancelAllCroutons();
        DialogController.destroy();
        DataHandler.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * Returns the outer activity for use inside the anonymous listener, where this would mean the
     * listener.
     */
    private AbstractBaseActivity getActivity(){
        return AbstractBaseActivity.this;
    }

    /**
     * Posted with runOnUiThread so the dialog is dismissed on the UI thread, whichever thread
     * delivers the network callback.
     */
    private void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogController.dismissCurrentDialog(AbstractBaseActivity.this);
            }
        });
    }
}
