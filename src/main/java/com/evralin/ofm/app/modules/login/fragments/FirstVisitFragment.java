/*
 * Shows the first-visit login screen, where the user picks a server and then goes on to log in or
 * register. initUi inflates the layout into a given container, binds the views, wires the
 * listeners, and registers the container and this fragment with OfmController. onResume fills the
 * server spinner from a cached server config. When none is cached, it loads one asynchronously,
 * then sorts, caches and shows it on the UI thread. The chosen server is kept in mServerItem,
 * which the login and register handlers depend on, and both buttons are re-enabled and reset to
 * show their text across lifecycle and network changes.
 */
package com.evralin.ofm.app.modules.login.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evralin.ofm.app.BuildConfig;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.fragments.OfmBaseFragment;
import com.evralin.ofm.app.modules.custom.ui.OfmButton;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.login.activities.MainActivity;
import com.evralin.ofm.app.modules.login.adapter.ServerLoginAdapter;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.rest.ServerConfig;
import com.evralin.ofm.app.modules.util.NetworkUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FirstVisitFragment extends OfmBaseFragment {

    @InjectView(R.id.login_firstvisit_serverSpinner)
    Spinner mServerSpinner;
    @InjectView(R.id.mCustomLoginButton)
    OfmButton mLoginButton;
    @InjectView(R.id.mCustomRegisterButton)
    OfmButton mRegisterButton;
    @InjectView(R.id.login_firstvisit_backToOverview_Container)
    View mBackToOverviewContainer;
    @InjectView(R.id.login_firstvisit_back_arrow)
    Button mBackToOverviewButton;
    @InjectView(R.id.login_firstvisit_version_container)
    View mVersionContainer;
    @InjectView(R.id.login_firstVisit_version_textView)
    TextView mVersionTextView;

    /**
     * Server currently chosen. It is null until the spinner selects an item or onResume takes the
     * first server of a cached config, and the login and register handlers do nothing while it is
     * null.
     */
    private Server mServerItem;

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {
        // Without a container there is nowhere to attach the layout, so nothing is inflated or
        // bound.
        if (container == null)
            return;

        // The shared container is cleared first so that only this screen's layout is shown in it.
        container.removeAllViews();
        View view = inflater.inflate(R.layout.ac_login_firstvisit, null);
        // Binding has to happen before any of the field uses below, because the view fields are
        // null until then.
        ButterKnife.inject(this, view);

        mServerSpinner.setEnabled(true);
        mServerSpinner.setOnItemSelectedListener(mOnSpinnerItemSelected);
        mLoginButton.setOnClickListener(mOnLoginClicked);
        mRegisterButton.setOnClickListener(mOnRegisterClicked);
        // The back row starts hidden and is shown only when stored login data exists, as checked
        // below.
        mBackToOverviewContainer.setVisibility(View.GONE);

        // Only a fragment that is currently shown claims the FirstVisit view state; otherwise the
        // state is left as it is.
        if (isVisible())
            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.FirstVisit);

        // We don't need a back arrow when we are not logged in.
        if (OfmController.getAccountDataHandler().checkIfPreferencesContainsLoginData()) {
            mBackToOverviewContainer.setVisibility(View.VISIBLE);
            mBackToOverviewButton.setOnClickListener(mOnBackClicked);
        }

        mVersionContainer.setVisibility(View.VISIBLE);
        mVersionTextView.setText(getVersionString());
        OfmController.getViewManager().setLoginViewContainer(container);
        OfmController.getViewHandler().setFirstVisitFragment(this);
        container.addView(view);
    }

    private String getVersionString()  {
        return BuildConfig.INAPP_VERSION;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

       // Rerunning onResume after a configuration change rebuilds the spinner adapter and resets
       // both buttons' enabled and drawable states.
       onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each time the view is created, both buttons start enabled with their text shown.
        mLoginButton.setEnabled(true);
        mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);

        mRegisterButton.setEnabled(true);
        mRegisterButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);

        Timber.d("View Created!");
    }

    @Override
    public void onPause() {
        super.onPause();

        // The buttons are null until the views are bound, so each is checked before its drawable
        // state is reset.
        if (mLoginButton != null)
            mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);

        if (mRegisterButton != null)
            mRegisterButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("Create!");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Timber.d("Attached!");
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("Resumed");
        Timber.d("ViewState: " + OfmController.getViewHandler().getViewState());
        // Without a network connection, no server config is read or loaded and both buttons are
        // disabled.
        if (NetworkUtil.getInstance().checkIfConnectedToNetwork()) {
            ServerConfig serverConfig = OfmController.getServerDataHandler().getServerConfig();

            // A cached config is shown as it is, and its first server becomes the default choice.
            // A config is loaded only when none is cached.
            if (serverConfig != null) {
                mServerSpinner.setAdapter(new ServerLoginAdapter(getActivity(), serverConfig));
                mServerSpinner.setEnabled(true);
                if (serverConfig.getServers().get(0) != null)
                    mServerItem = serverConfig.getServers().get(0);
                }
            else
                DataHandler.getInstance().loadServerConfig(new DataHandler.OnDataLoaded() {
                    @Override
                    public void onDataLoaded(final ServerConfig serverConfig) {
                        // The callback can arrive after the fragment has detached, so
                        // getActivity() is checked and the UI work is posted to the UI thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null config or one with no servers is ignored, which
                                    // leaves the spinner as it was.
                                    if (serverConfig != null && !serverConfig.getServers().isEmpty()) {
                                        // Amplitude data, when present, is stored and the
                                        // first-visit tracking event is sent only on this load
                                        // path, never for a cached config.
                                        if (serverConfig.getAmplitudeResponse() != null) {
                                            OfmController.getServerDataHandler().
                                                    setAmplitudeResponse(serverConfig.getAmplitudeResponse());
                                            OfmController.getTrackingHandler().sendFirstVisitEvent();
                                        }
                                            List<Server> unsortedList = serverConfig.getServers();
                                            // The server data handler reorders the list before it
                                            // is shown, so index 0, the default choice, is the
                                            // first server in the sorted order.
                                            List<Server> sortedList = OfmController.getServerDataHandler().
                                                    orderServerList(unsortedList);

                                            // We get a sorted list of servers
                                            serverConfig.setServers(sortedList);

                                            mServerSpinner.setAdapter(new ServerLoginAdapter(getActivity(), serverConfig));
                                            mServerSpinner.setEnabled(true);

                                            if (serverConfig.getServers().get(0) != null)
                                                mServerItem = serverConfig.getServers().get(0);

                                            // Caching the config lets later onResume calls take
                                            // the cached branch above instead of loading again.
                                            OfmController.getServerDataHandler().setServerConfig(serverConfig);
                                    }
                                }
                            });
                        }
                    }
                });

            // The screen event is sent on every resume with a connection, whether the config was
            // cached or is still loading. The cast requires the host activity to be a
            // MainActivity.
            OfmController.getTrackingHandler().sendAnalyticsScreen(ViewHandler.ScreenName.NAME_FIRSTVISIT.name,
                    (MainActivity)getActivity());

            // The buttons are enabled at once, even while the config is still loading. mServerItem
            // can still be null then, which the click handlers check.
            resetExecuteButtonState(true);
        }
        else resetExecuteButtonState(false);

        if (mLoginButton != null)
            mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);

        if (mRegisterButton != null)
            mRegisterButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
    }

    /**
     * Changes only the enabled flag. Unlike resetExecuteButtonState, it leaves the drawable state
     * and the view state alone.
     */
    public void setExecuteButtonsEnabled(boolean enabled) {
        if (mLoginButton != null) {
            mLoginButton.setEnabled(enabled);
        }

        if (mRegisterButton != null) {
            mRegisterButton.setEnabled(enabled);
        }
    }

    /**
     * Full reset, used on resume, on spinner selection and after failed connection checks. It
     * claims the FirstVisit view state if the fragment is shown, sets both buttons' enabled flag,
     * and shows their text.
     */
    public void resetExecuteButtonState(boolean enabled) {
        if (isVisible())
            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.FirstVisit);

        if (mLoginButton != null) {
            mLoginButton.setEnabled(enabled);
            mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }

        if (mRegisterButton != null) {
            mRegisterButton.setEnabled(enabled);
            mRegisterButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }
    }

    AdapterView.OnItemSelectedListener mOnSpinnerItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The server is read from the spinner's selected item rather than looked up by
            // position.
            mServerItem = (Server) mServerSpinner.getSelectedItem();

                    resetExecuteButtonState(true);

                    // The choice also becomes the current server in the server data handler and is
                    // tracked with its id under the key Server.
                    OfmController.getServerDataHandler().setCurrentServer(mServerItem);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Server", mServerItem.getId());
                        OfmController.getTrackingHandler().sendServerChosenEvent(jsonObject);
                    } catch (JSONException e) {
                        // If building the JSON fails, the server-chosen event is still sent, with
                        // null data.
                        Timber.e(e.getCause(), e.getMessage());
                        OfmController.getTrackingHandler().sendServerChosenEvent(null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    resetExecuteButtonState(true);
                }
            };

    View.OnClickListener mOnLoginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Login clicks are ignored once the activity reports that its instance state has been
            // saved.
            if (!((MainActivity) getActivity()).getInstanceStateSaved()) {
                if (NetworkUtil.getInstance().checkIfConnectedToNetwork()) {
                    if (mServerItem != null) {
                        OfmController.getTrackingHandler().sendAnalyticsScreen(ViewHandler.ScreenName.NAME_MANAGERLOGIN.name,
                                (MainActivity) getActivity());
                        // Both buttons are disabled before the manager login screen is shown, so a
                        // second click cannot start it again.
                        setExecuteButtonsEnabled(false);
                        OfmController.getFragmentController().showManagerLogin();
                    }
                }
            else {
                    // This branch belongs to the network check: with no connection the user is
                    // notified and the buttons are re-enabled.
                    NetworkUtil.getInstance().handleNoConnectionWhenAttemptingAction();
                    resetExecuteButtonState(true);
                }
            }
        }
    };

    View.OnClickListener mOnRegisterClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtil.getInstance().checkIfConnectedToNetwork()) {
                // Registration needs a base URL from the chosen server; without one the click does
                // nothing.
                if (mServerItem != null && mServerItem.getBaseUrl() != null) {
                    // The view state switches to Register and both buttons are disabled before the
                    // register URL load starts, and the loading indicator is then shown.
                    OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Register);
                    setExecuteButtonsEnabled(false);
                    DataHandler.getInstance().loadRegisterUrl(mServerItem.getBaseUrl(), getContext().getApplicationContext());
                    OfmController.getViewManager().setLoadingProgressVisibility(View.VISIBLE);
                    OfmController.getTrackingHandler().sendAnalyticsScreen(ViewHandler.ScreenName.NAME_REGISTER.name,
                            (MainActivity) getActivity());
                    OfmController.getTrackingHandler().sendRegistrationClickedEvent();
                }
            }
            else {
                NetworkUtil.getInstance().handleNoConnectionWhenAttemptingAction();
                resetExecuteButtonState(true);
            }
        }
    };

    View.OnClickListener mOnBackClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes back through the fragment controller. The back row that carries this listener
            // is shown only when stored login data exists.
            OfmController.getFragmentController().back((AbstractBaseActivity)getActivity());
        }
    };

    public void setBackground(final Bitmap background) {
        // Posted to the UI thread so it can be called from other threads. The bitmap becomes the
        // login button's background, not the background of the whole screen.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoginButton.setBackground(new BitmapDrawable(getActivity().getResources(), background));
            }
        });
    }
}
