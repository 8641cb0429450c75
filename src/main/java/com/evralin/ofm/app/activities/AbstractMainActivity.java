/*
 * Base for the main web-view screen. onCreate sets the layout, binds the views, finds the menu
 * fragment, builds the drawer toggle, locks the drawer closed and hands it to ViewManager. The
 * back-to-first-visit button either walks the Crosswalk navigation history back or returns to the
 * first-visit view, depending on the ViewHandler state. Subclasses can override getLayoutId, but
 * the layout must still contain every bound id and the navigation_view fragment.
 */
package com.evralin.ofm.app.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.fragments.AbstractOFMMenuFragment;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;

import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;

public abstract class AbstractMainActivity extends AbstractBaseActivity {
    @InjectView(R.id.mainView_webView)
    public XWalkView mWebView;

    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @InjectView(R.id.webview_backToFirstVisit_container)
    View mBackToFirstVisitContainer;

    @InjectView(R.id.webview_backToFirstVisit_back_arrow)
    Button mBackToFirstVisitButton;

    @InjectView(R.id.ac_preview_loadingLayer)
    View mLoadingLayer;

    private AbstractOFMMenuFragment mOFMMenuFragment;
    private ActionBarDrawerToggle mDrawerToggle;
    private boolean mSlideStarted = false;

    /**
     * setContentView has to come before ButterKnife.inject so the views exist to bind. The drawer
     * is set up before it is locked and passed to ViewManager.
     */
    @Override
    public void onCreate(Bundle inSavedInstanceState) {
        super.onCreate(inSavedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initMenuFragment();
        setUpDrawer();
        // Locked closed, so the user cannot swipe it open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        OfmController.getViewManager().setDrawer(mDrawerLayout);
        OfmController.getViewManager().initDrawer();

        mBackToFirstVisitButton.setOnClickListener(mBackToFirstVisitListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWebView.requestFocus();
    }

    /**
     * The fragment comes from the layout under navigation_view; the drawer-closed callback calls
     * it, so the layout must provide it.
     */
    private void initMenuFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mOFMMenuFragment = (AbstractOFMMenuFragment) fragmentManager.findFragmentById(R.id.navigation_view);
    }

    public void setUpDrawer() {
        // On close the menu fragment is notified and mSlideStarted is reset. The first slide event
        // of a gesture sets the flag, and every slide event brings the drawer view to the front.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                mOFMMenuFragment.onDrawerClosed();
                mSlideStarted = false;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                drawerView.bringToFront();
                if (!mSlideStarted) {
                    mSlideStarted = true;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

        };
        // syncState is posted to run once the drawer layout has been attached; onPostCreate syncs
        // again.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void toggleBackButtonVisibility(int visibility) {
        mBackToFirstVisitContainer.setVisibility(visibility);
    }

    /**
     * Default layout; subclasses can override it, but it must contain the ids bound by the view
     * injector.
     */
    protected int getLayoutId() {
        return R.layout.ac_preview_1_ofm;
    }

    public void setLoadingLayerVisibility(int visibility) {
        mLoadingLayer.setVisibility(visibility);
    }

    /**
     * The Agb and Rules states behave the same way. If history can go back, the entry before the
     * current one is loaded (from index 2, index 1's URL) and the state becomes Register.
     * Otherwise the first-visit fragment is shown and the button is hidden. Any other state
     * restores the login container, hides the register back button, resets the execute buttons and
     * sets FirstVisit.
     */
    View.OnClickListener mBackToFirstVisitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            XWalkNavigationHistory tempNavigation = DataHandler.getInstance().getCrosswalkNavigationHistory();
            if (OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.Agb) {
                if (tempNavigation != null && tempNavigation.canGoBack()) {
                    DataHandler.getInstance().getCrosswalkWebView().load(tempNavigation.getItemAt(tempNavigation.getCurrentIndex() - 1).getUrl(), null);
                    OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Register);
                } else {
                    OfmController.getFragmentController().showFirstVisitFragment();
                    mBackToFirstVisitContainer.setVisibility(View.GONE);
                }
            } else if (OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.Rules) {
                if (tempNavigation != null && tempNavigation.canGoBack()) {
                    DataHandler.getInstance().getCrosswalkWebView().load(tempNavigation.getItemAt(tempNavigation.getCurrentIndex() - 1).getUrl(), null);
                    OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Register);
                } else {
                    OfmController.getFragmentController().showFirstVisitFragment();
                    mBackToFirstVisitContainer.setVisibility(View.GONE);
                }
            } else {
                OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);
                OfmController.getViewManager().toggleRegisterBackButtonVisibility(View.GONE);
                OfmController.getFragmentController().resetExecuteButtonStates(true);
                OfmController.getViewHandler().setViewState(ViewHandler.ViewState.FirstVisit);
                mBackToFirstVisitContainer.setVisibility(View.GONE);
            }
        }
    };
}
