/*
 * Controls the main activity's drawer menu and three overlay layers: the splash screen, the
 * loading layer and the version line. init must run first to bind the layers and the activity, and
 * the drawer, menu fragment and menu specs must be set through their setters before the drawer
 * methods run. showDrawer and updateDrawer(activity) push the menu entries into the menu fragment
 * on the UI thread, and showDrawer also opens the drawer. mAlreadyOpened records whether the
 * drawer counts as open, which keeps showDrawer from reopening it. View changes are posted to the
 * views or passed through runOnUiThread, so callers on other threads can use these methods.
 */
package com.evralin.ofm.app.modules.globals;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evralin.ofm.app.BuildConfig;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractMainActivity;
import com.evralin.ofm.app.fragments.AbstractOFMMenuFragment;
import com.evralin.ofm.app.modules.rest.model.MenuListSpecs;
import com.evralin.ofm.app.modules.util.FontUtil;
import com.evralin.ofm.app.modules.util.NetworkUtil;

import timber.log.Timber;

public class ViewManager {

    private AbstractOFMMenuFragment mMenuFragment;
    private MenuListSpecs mMenuListSpecs;
    private DrawerLayout mDrawer;
    private AbstractMainActivity mActivity;

    private ViewGroup mLoginViewContainer;

    private View mSplashScreenView;
    private View mLoadingLayer;
    private View mVersionLayer;

    /**
     * showDrawer sets this flag to true and closeDrawer sets it to false. While it is true,
     * showDrawer and updateDrawer(activity) do nothing.
     */
    private boolean mAlreadyOpened = false;

    /**
     * Acts as a fallback that hides the splash after 30000 ms if nothing hides it sooner; the 100
     * ms ticks are unused. setSplashScreenVisibility starts the timer on VISIBLE and cancels it on
     * any other value.
     */
    private CountDownTimer mSplashScreenTimer = new CountDownTimer(30000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mSplashScreenView.setVisibility(View.GONE);
        }
    };

    public DrawerLayout getDrawer() {
        return mDrawer;
    }

    public void setDrawer(DrawerLayout drawer) {
        this.mDrawer = drawer;
    }

    /**
     * Only records the flag; the drawer itself is not moved.
     */
    public void toggleDrawerOpened(boolean isOpened) {
        mAlreadyOpened = isOpened;
    }

    public boolean getIsDrawerOpen() {
        return mAlreadyOpened;
    }

    /**
     * The list is refreshed at once only when the font from OfmConstants.FONT_FILE_NAME can be
     * loaded; otherwise this call does not refresh it.
     */
    public void setMenuListSpecs(MenuListSpecs menuListSpecs) {
        this.mMenuListSpecs = menuListSpecs;

        if (FontUtil.getTypeFace(OfmConstants.FONT_FILE_NAME) != null) {
            updateDrawer();
        }
    }

    public void setMenuFragment(AbstractOFMMenuFragment fragment) {
        mMenuFragment = fragment;
    }

    public void setLoginViewContainer(ViewGroup container) {
        mLoginViewContainer = container;
    }

    /**
     * The change is posted to the container's queue so it runs on the UI thread. The call is
     * ignored when no container has been set.
     */
    public void setLoginViewContainerVisibility(final int visibility) {
        if (mLoginViewContainer != null) {
            mLoginViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    mLoginViewContainer.setVisibility(visibility);
                }
            });
        }
    }

    public ViewGroup getLoginViewContainer() {
        return mLoginViewContainer;
    }

    /**
     * The ac_preview_version_textView view must exist in the activity's layout, because setText is
     * called on it without a null check.
     */
    public void init(AbstractMainActivity activity) {
        mActivity = activity;
        mSplashScreenView = activity.findViewById(R.id.ac_preview_splashScreenlayer);
        mVersionLayer = activity.findViewById(R.id.ac_preview_version);

        mLoadingLayer = activity.findViewById(R.id.ac_preview_loadingLayer);

        TextView versionString = (TextView) activity.findViewById(R.id.ac_preview_version_textView);
        versionString.setText(BuildConfig.INAPP_VERSION);
    }

    /**
     * Falls back to DataHandler's login activity when init has not yet supplied mActivity.
     */
    public void toggleRegisterBackButtonVisibility(int visibility) {
        if (mActivity != null) {
            mActivity.toggleBackButtonVisibility(visibility);
        } else {
            DataHandler.getInstance().getLoginActivity().toggleBackButtonVisibility(visibility);
        }
    }

    public void setNothingSelected() {
        if (mMenuFragment != null) {
            mMenuFragment.setNothingSelected();
        }
    }

    /**
     * Requires setMenuFragment to have been called first.
     */
    public void initDrawer() {
        mMenuFragment.initMenu();
    }

    /**
     * Runs only when the menu has at least one entry and the flag is false; when specs are null it
     * calls reloadFont instead. The flag is set to true before the posted runnable runs, so a
     * second call made in between does nothing.
     */
    public void showDrawer(AbstractMainActivity activity) {
        if (mMenuListSpecs != null) {
            if (!mMenuListSpecs.getMenu().getMenuEntries().isEmpty() && !mAlreadyOpened) {
                DataHandler.getInstance().getCrosswalkWebView().load("javascript:alert" +
                        "(ofmAppApi.getUserName())", "");

                if (activity != null) {
                    mActivity = activity;

                    toggleDrawerOpened(true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMenuFragment.updateListData(mMenuListSpecs.getMenu().getMenuEntries
                                            (),
                                    mMenuListSpecs.getSelected()
                            );

                            mDrawer.setEnabled(true);
                            mMenuFragment.resetScrollPosition();
                            mDrawer.openDrawer(GravityCompat.START);
                        }
                    });
                }
            }
        } else {
            DataHandler.getInstance().reloadFont();
        }

    }

    /**
     * Same steps as showDrawer but without the final mDrawer.openDrawer(GravityCompat.START) call.
     */
    public void updateDrawer(AbstractMainActivity activity) {
        if (mMenuListSpecs != null) {
            if (!mMenuListSpecs.getMenu().getMenuEntries().isEmpty() && !mAlreadyOpened) {
                DataHandler.getInstance().getCrosswalkWebView().load("javascript:alert" +
                        "(ofmAppApi.getUserName())", "");

                // mDrawer must already be set, because isDrawerOpen is read here on the calling
                // thread, before the runnable is queued.
                if (activity != null) {
                    mActivity = activity;

                    // The drawer is not opened here, so the flag follows its real state.
                    toggleDrawerOpened(mDrawer.isDrawerOpen(GravityCompat.START));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMenuFragment.updateListData(mMenuListSpecs.getMenu().getMenuEntries
                                            (),
                                    mMenuListSpecs.getSelected()
                            );

                            mDrawer.setEnabled(true);
                            mMenuFragment.resetScrollPosition();
                        }
                    });
                }
            }
        } else {
            DataHandler.getInstance().reloadFont();
        }

    }

    /**
     * Unlike the activity overload, this version ignores mAlreadyOpened and leaves the drawer's
     * enabled state unchanged. reloadFont runs both when specs are null and when the entry list is
     * empty. Without an mActivity from init or an earlier showDrawer, nothing happens.
     */
    public void updateDrawer() {
        if (mMenuListSpecs != null && !mMenuListSpecs.getMenu().getMenuEntries()
                .isEmpty()) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMenuFragment.updateListData(mMenuListSpecs.getMenu().getMenuEntries()
                                , mMenuListSpecs.getSelected());
                        mMenuFragment.resetScrollPosition();
                    }
                });
            }
        } else {
            DataHandler.getInstance().reloadFont();
        }
    }

    /**
     * The flag is reset inside the runnable, so until that runnable runs, showDrawer still treats
     * the drawer as open.
     */
    public void closeDrawer(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDrawer.closeDrawers();
                    toggleDrawerOpened(false);
                    mMenuFragment.resetScrollPosition();
                }
            });
        }
    }

    /**
     * Being offline overrides the requested mode. For example, LOCK_MODE_UNLOCKED requested while
     * offline becomes LOCK_MODE_LOCKED_CLOSED.
     */
    public void setDrawerLockMode(Integer lockMode) {
        if (NetworkUtil.getInstance().checkIfConnectedToNetwork() == true) {
            mDrawer.setDrawerLockMode(lockMode);
        } else {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * The call is skipped while the splash is visible, which checks state at call time on the
     * calling thread, so the loading layer never covers the splash. Showing the layer locks the
     * drawer closed; hiding it does not unlock the drawer. The version line follows the same
     * visibility.
     */
    public void setLoadingProgressVisibility(final int visibility) {
        Timber.d("Set Loading Visisbility: " + visibility);
        if (mSplashScreenView.getVisibility() != View.VISIBLE) {
            mLoadingLayer.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingLayer.setVisibility(visibility);
                    mVersionLayer.setVisibility(visibility);

                    if (visibility == View.VISIBLE) {
                        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }
            });
        }
    }

    /**
     * The activity is used only to look up the splash and version views when init has not bound
     * them.
     */
    public void setSplashScreenVisibility(final int visibility, Activity activity) {
        Timber.d("Set SplashScreen Visisbility: " + visibility);

        if (mSplashScreenView == null) {
            mSplashScreenView = activity.findViewById(R.id.ac_preview_splashScreenlayer);
        }

        if (mVersionLayer == null) {
            mVersionLayer = activity.findViewById(R.id.ac_preview_version);
        }

        mSplashScreenView.post(new Runnable() {
            @Override
            public void run() {
                if (visibility == View.VISIBLE) {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                    // The splash visibility is set only after this call, so when the splash was
                    // hidden the check in setLoadingProgressVisibility still passes and the
                    // loading layer is hidden.
                    setLoadingProgressVisibility(View.GONE);
                    mSplashScreenTimer.start();
                } else {
                    mSplashScreenTimer.cancel();
                }
                mSplashScreenView.setVisibility(visibility);
                mVersionLayer.setVisibility(visibility);
            }
        });
    }
}
