/*
 * Launcher activity. onCreate registers the activity with DataHandler, sets up the web view,
 * fragments and views, shows the splash screen, and sets the FirstVisit state. It then posts the
 * server config download. When that download finishes, the config is stored and the start screen
 * is shown through the callback listener. That listener is the one handed to the web view, so page
 * commands and the config load share one path to the start screen.
 */
package com.evralin.ofm.app.modules.login.activities;

import android.os.Bundle;
import android.view.View;

import com.evralin.ofm.app.activities.AbstractMainActivity;
import com.evralin.ofm.app.modules.callbackListener.ActivityCallbackListener;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ServerDataHandler;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.rest.ServerConfig;
import com.evralin.ofm.app.modules.util.SplashScreenImageHelper;

/**
 * Launcher activity: joins the web view, the handlers and the fragments, loads the server config
 * behind the splash screen and then shows the start screen.
 */
public class MainActivity extends AbstractMainActivity {

    private final ActivityCallbackListener mActivityCallbackListener = new ActivityCallbackListener() {
        @Override
        public void onShowStartFragment() {
            // runOnUiThread lets callers on any thread use this, and on the UI thread it runs at
            // once. The splash screen is hidden before the login container and start fragment
            // appear.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OfmController.getViewManager().setSplashScreenVisibility(View.GONE, MainActivity.this);
                    OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);
                    OfmController.getFragmentController().showStartFragment(MainActivity.this);
                }
            });
        }

        @Override
        public void onLoadFont(String fontUrl) {
            // A null or empty font URL is ignored, so no load starts.
            if (fontUrl != null && !fontUrl.isEmpty()) {
                DataHandler.getInstance().loadFont(fontUrl, MainActivity.this);
            }
        }

        @Override
        public void onCloseDrawer() {
            OfmController.getViewManager().closeDrawer(MainActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else, because PaymentHandler and others get the activity
        // through DataHandler.getLoginActivity for their dialogs.
        DataHandler.getInstance().setLoginActivity(this);
        DataHandler.getInstance().initWebView(mWebView, mActivityCallbackListener);
        OfmController.getFragmentController().init(this);
        OfmController.getViewManager().init(this);
        OfmController.getViewManager().setSplashScreenVisibility(View.VISIBLE, this);
        // The network listeners read the view state, also when the download below fails.
        OfmController.getViewHandler().setViewState(ViewHandler.ViewState.FirstVisit);

        // Posted, so that the download starts once the launch has resumed the activity and its
        // network listener takes a failure as it does in the login screens.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                DataHandler.getInstance().loadServerConfig(new DataHandler.OnDataLoaded() {
                    @Override
                    public void onDataLoaded(ServerConfig serverConfig) {
                        // Without a config or with an empty server list, nothing is stored, but
                        // the start screen is still shown below.
                        if (serverConfig != null && !serverConfig.getServers().isEmpty()) {
                            ServerDataHandler serverDataHandler = OfmController.getServerDataHandler();
                            // The servers are reordered before the config is stored, so every
                            // later reader sees the ordered list.
                            serverConfig.setServers(serverDataHandler.orderServerList(serverConfig.getServers()));
                            serverDataHandler.setServerConfig(serverConfig);
                            // Amplitude data is set only when present, so a null is never passed
                            // on.
                            if (serverConfig.getAmplitudeResponse() != null) {
                                serverDataHandler.setAmplitudeResponse(serverConfig.getAmplitudeResponse());
                            }
                            String imageUrl = SplashScreenImageHelper.getImageUrl(
                                    serverConfig.getAppConfig().getSplashScreenImageObjects(), MainActivity.this);
                            DataHandler.getInstance().loadSplashScreenImage(imageUrl, MainActivity.this);
                        }
                        mActivityCallbackListener.onShowStartFragment();
                    }
                });
            }
        });
    }

    public ActivityCallbackListener getActivityCallBackListener() {
        return mActivityCallbackListener;
    }

    @Override
    public void onBackPressed() {
        // Back is left entirely to the fragment controller. Because super is not called, the
        // default back handling never finishes the activity.
        OfmController.getFragmentController().back(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is true from the moment state is saved until the next resume clears it, before
        // super.onResume runs.
        mInstanceStateSaved = true;
    }

    @Override
    public void onResume() {
        mInstanceStateSaved = false;
        super.onResume();
    }
}
