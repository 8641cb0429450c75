/*
 * Shows the saved accounts as a list from which a server login can be chosen. initUi inflates the
 * overview layout into the container, binds the list, and registers this fragment with the view
 * handler and fragment controller. onStart creates the adapter and registers a Facebook login
 * callback, and onResume reloads account data from preferences into the adapter and attaches it to
 * the list. A Facebook success runs the token login 50 ms later on the main looper against the
 * server current at that time. A cancel shows the login container again and navigates back.
 */
package com.evralin.ofm.app.modules.login.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.fragments.BaseLoginFragment;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.Notifications;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.login.activities.MainActivity;
import com.evralin.ofm.app.modules.login.adapter.ServerOverviewAdapter;

public class ServerOverviewFragment extends BaseLoginFragment {

    @InjectView(R.id.serverOverview_list)
    ListView mContentList;

    /**
     * Created in onStart. onResume creates one only if it is still null.
     */
    private ServerOverviewAdapter mOverviewAdapter;

    // ************************************************************************************************************************************************************
    // ************************************************************************************************************************************************************
    // ************************************************************************************************************************************************************
    public ServerOverviewFragment() {}

    @Override
    public void onStart() {
        super.onStart();
        OfmController.getViewHandler().setServerOverviewFragment(this);
        // A new adapter is built on every start, so its data is empty until the following onResume
        // calls setData. The host activity must be a MainActivity for the cast to succeed.
        mOverviewAdapter = new ServerOverviewAdapter(this.getActivity(), this, ((MainActivity) this.getActivity()).getActivityCallBackListener());
        registerFbCallback();

        // The overlay container is passed to the adapter only when the fragment has a view at this
        // point.
        if (getView() != null) {
            LinearLayout rootContainer = ButterKnife.findById(getView(), R.id.delete_overlay_container);
            mOverviewAdapter.setOverlayLayout(rootContainer);
        }
    }

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {
        setUp();

        mIsServerFragment = true;

        OfmController.getViewHandler().setServerOverviewState(ViewHandler.ServerOverviewState.LOGIN);
        // Inflated with a null parent and added to the container at the end of initUi, after
        // binding and registration.
        View serverOverviewUI = inflater.inflate(R.layout.ac_serveroverview, null);

        // inject views
        ButterKnife.inject(this, serverOverviewUI);

        // send current view to ViewManager
        OfmController.getViewManager().setLoginViewContainer(container);

        mContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // empty
            }
        });

        OfmController.getViewHandler().setViewState(ViewHandler.ViewState.ServerOverview);
        OfmController.getFragmentController().setServerOverviewFragment(this);
        // The loading progress is made visible here, and nothing in this class hides it.
        OfmController.getViewManager().setLoadingProgressVisibility(View.VISIBLE);
        container.addView(serverOverviewUI);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change calls onResume directly, which reloads the account data and
        // re-attaches the adapter to the list.
        onResume();
    }

    @OnClick(R.id.serverOverview_addLogin_container)
    void onAddLoginClicked(View v) {
        // Adding a login switches to the first-visit fragment through the fragment controller.
        OfmController.getFragmentController().showFirstVisitFragment();
    }

    private void registerFbCallback() {
        LoginManager.getInstance()
                .registerCallback(((AbstractBaseActivity) this.getActivity()).mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // The current server is read when the runnable runs, 50 ms after the
                        // Facebook callback, not when the login started.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // execute facebook login with access token
                                DataHandler.getInstance().performFacebookLogin(loginResult.getAccessToken().getToken(), (AbstractBaseActivity) getActivity(), OfmController.getServerDataHandler().getCurrentServer());
                            }
                        }, 50);
                    }

                    @Override
                    public void onCancel() {
                        // On cancel the login container is made visible again before navigating
                        // back, so it is shown if an earlier step had hidden it.
                        OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);
                        OfmController.getFragmentController().back((AbstractBaseActivity) getActivity());
                    }

                    @Override
                    public void onError(final FacebookException exception) {
                        // A Facebook error only shows a notice. Nothing in this fragment changes
                        // the view or navigation in that case.
                        Notifications.showErrorNotification(R.string.msg_loginError_facebook);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mOverviewAdapter == null) {
            mOverviewAdapter = new ServerOverviewAdapter(getActivity(), this, ((MainActivity) getActivity()).getActivityCallBackListener());
        }

        // Account data is re-read from preferences on every resume, so the list reflects accounts
        // changed while the fragment was not shown.
        mOverviewAdapter.setData(OfmController.getAccountDataHandler().getAccountDataFromPreferences());
        if (mContentList == null) {
            // If the list was never bound, one is taken from a freshly inflated layout so that
            // setAdapter below has a non-null target. That layout is not added to any container
            // here.
            mContentList = ButterKnife.findById(LayoutInflater.from(getContext()).inflate(R.layout.ac_serveroverview, null), R.id.serverOverview_list);
        }

        mContentList.setAdapter(mOverviewAdapter);
        // The screen name is sent to tracking on every resume, including the direct call from
        // onConfigurationChanged.
        OfmController.getTrackingHandler().sendAnalyticsScreen(ViewHandler.ScreenName.NAME_SERVEROVERVIEW.name, (MainActivity) getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the Facebook CallbackManager only while the fragment is
        // attached, since getActivity() and its MainActivity cast need a host.
        if (isAdded()) {
            super.onActivityResult(requestCode, resultCode, data);
            ((MainActivity) getActivity()).mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onError() {

    }
}
