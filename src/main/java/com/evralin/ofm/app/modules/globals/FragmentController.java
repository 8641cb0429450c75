/*
 * Swaps the login screens (first visit, manager login, server overview) into one container, adding
 * each swap to the back stack so back presses can step through them, and can also add the swipe
 * intro pages to a second container. The FragmentManager is taken once in init, so init must run
 * before any show or back call. The show methods remember the activity they are given, and the
 * overloads without an argument reuse it. Each show commits a transaction, then records the new
 * ViewHandler state and makes the ViewManager login container visible, both reached through
 * OfmController. showStartFragment picks the first screen based on whether stored login data
 * exists.
 */
package com.evralin.ofm.app.modules.globals;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.fragments.OfmBaseFragment;
import com.evralin.ofm.app.fragments.SwipeIntro.SwipeIntroFriendliesFragment;
import com.evralin.ofm.app.fragments.SwipeIntro.SwipeIntroManageFragment;
import com.evralin.ofm.app.fragments.SwipeIntro.SwipeIntroPlanFragment;
import com.evralin.ofm.app.fragments.SwipeIntro.SwipeIntroStadiumFragment;
import com.evralin.ofm.app.fragments.SwipeIntro.SwipeIntroStaffFragment;
import com.evralin.ofm.app.fragments.SwipeIntro.SwipeIntroWelcomeFragment;
import com.evralin.ofm.app.modules.login.activities.MainActivity;
import com.evralin.ofm.app.modules.login.fragments.FirstVisitFragment;
import com.evralin.ofm.app.modules.login.fragments.ManagerLoginFragment;
import com.evralin.ofm.app.modules.login.fragments.ServerOverviewFragment;

/**
 * Manages all displayed fragments
 * <p>
 * All <tt>FragmentManager</tt> should managed here and is responsible
 * for back handling and fragment initialization.
 */
public class FragmentController {

    //*******************************************************************************
    // Static variables
    //*******************************************************************************

    private static final Integer CONTAINER_RESID = R.id.view_container;
    /**
     * Container the swipe intro pages are added to. It is separate from the main container, so
     * replacing a login screen there does not remove these pages.
     */
    private static final Integer SWIPE_INTRO_CONTAINER_RESID = R.id.swipe_intro_container;

    /**
     * Tags are the fragment class names. Each tag is used both to find an existing instance and as
     * the back stack entry name, so a fragment the FragmentManager still holds is reused instead
     * of a second one being created.
     */
    private static final String FIRSTVISIT_TAG = FirstVisitFragment.class.getName();
    private static final String MANAGERLOGIN_TAG = ManagerLoginFragment.class.getName();
    private static final String SERVEROVERVIEW_TAG = ServerOverviewFragment.class.getName();

    //*******************************************************************************
    // Class variables
    //*******************************************************************************

    private FragmentManager mFragmentManager;

    /**
     * Instance last shown by the matching show method, or passed in through its setter; null until
     * then. The first-visit one is also used by back and resetExecuteButtonStates.
     */
    private FirstVisitFragment mFirstVisitFragment;
    private ManagerLoginFragment mManagerLoginFragment;
    private ServerOverviewFragment mServerOverviewFragment;

    /**
     * Activity used by the show overloads without an argument; every show call that takes an
     * activity overwrites it.
     */
    private AbstractBaseActivity mActivity;

    //*******************************************************************************
    // Methods
    //*******************************************************************************

    public void init(MainActivity mainActivity) {
        // setActivity can later change the stored activity, but the FragmentManager always stays
        // the one taken from the activity passed here.
        mActivity = mainActivity;

        // init the fragment manager
        mFragmentManager = mActivity.getSupportFragmentManager();
    }

    public void setFirstVisitFragment(FirstVisitFragment firstVisitFragment){
        mFirstVisitFragment = firstVisitFragment;
    }

    public FirstVisitFragment getFirstVisitFragment(){
        return mFirstVisitFragment;
    }

    public void setManagerLoginFragment(ManagerLoginFragment managerLoginFragment){
        mManagerLoginFragment = managerLoginFragment;
    }

    public ManagerLoginFragment getManagerLoginFragment(){
        return mManagerLoginFragment;
    }

    public void setServerOverviewFragment(ServerOverviewFragment serverOverviewFragment){
        mServerOverviewFragment = serverOverviewFragment;
    }

    public ServerOverviewFragment getServerOverviewFragment(){
        return mServerOverviewFragment;
    }

    public void setActivity(MainActivity mainActivity) {
        mActivity = mainActivity;
    }

    /**
     * Handles a back press, and does nothing while the activity has saved its state or is
     * finishing. With more than one back stack entry the top screen is popped; with one or none
     * the activity finishes. Example: after showStartFragment only the first-visit entry exists
     * (count 1), so back closes the activity; after moving on to manager login (count 2), back
     * pops to first visit.
     */
    public void back(AbstractBaseActivity activity) {
        if (false == activity.getInstanceStateSaved() && false == activity.isFinishing()) {
            int backStackCnt = mFragmentManager.getBackStackEntryCount();
            if (backStackCnt > 1) {
                // send onBackPressed to the current fragment
                OfmBaseFragment fragment = (OfmBaseFragment) mFragmentManager.getFragments().get(mFragmentManager.getFragments().size() - 1);
                // The last entry of getFragments is treated as the current screen and told about
                // the press before the pop. The cast requires that fragment to extend
                // OfmBaseFragment, otherwise a ClassCastException is thrown.
                if (null != fragment) {
                    fragment.onBackPressed();
                }

                // Set buttons state to true if user wants to press again
                if(mFirstVisitFragment != null) {
                    // Re-enables the first-visit buttons so they can be pressed again once that
                    // screen is back.
                    mFirstVisitFragment.resetExecuteButtonState(true);
                }

                // popBackStack is asynchronous, so the previous screen reappears only after this
                // method has returned.
                mFragmentManager.popBackStack();

                // The login container is made visible after every pop, whichever screen is
                // returned to.
                OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);
            } else {
                // Fewer than two entries means only the root screen or nothing is showing, so back
                // leaves the activity.
                activity.finish();
            }
        }
    }

    public void showFirstVisitFragment() {
        this.showFirstVisitFragment(mActivity);
    }

    /**
     * Shows the first-visit screen. It is skipped while the activity's state is saved, because the
     * support library throws IllegalStateException when a commit follows onSaveInstanceState. An
     * instance the FragmentManager already holds under its tag is reused, otherwise a new one is
     * made. Either way it becomes mFirstVisitFragment with its buttons enabled before it replaces
     * whatever is in the main container.
     */
    public void showFirstVisitFragment(AbstractBaseActivity activity) {
        mActivity = activity;

        if (false == mActivity.getInstanceStateSaved()) {
            // Show first visit fragment
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            FirstVisitFragment firstVisitFragment = (FirstVisitFragment) mFragmentManager.findFragmentByTag(FIRSTVISIT_TAG);
            if (null == firstVisitFragment) {
                firstVisitFragment = new FirstVisitFragment();
            }

            mFirstVisitFragment = firstVisitFragment;
            mFirstVisitFragment.resetExecuteButtonState(true);

            fragmentTransaction.replace(CONTAINER_RESID, firstVisitFragment, FIRSTVISIT_TAG);
            // Each show adds exactly one back stack entry, and back relies on this count to decide
            // between popping and finishing.
            fragmentTransaction.addToBackStack(FIRSTVISIT_TAG);
            fragmentTransaction.commit();

            // The view state and analytics are updated right after commit, although the
            // transaction itself runs later on the main thread.
            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.FirstVisit);
            OfmController.getTrackingHandler().sendAnalyticsScreen(ViewHandler.ScreenName.NAME_FIRSTVISIT.name, mActivity);

            // This step is skipped until ViewManager holds a login container.
            if(OfmController.getViewManager().getLoginViewContainer() != null)
                OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);
        }
    }

    public void showManagerLogin() {
        this.showManagerLogin(mActivity);
    }

    /**
     * Same sequence as showFirstVisitFragment for the manager login screen, except that no button
     * state is reset and the view state becomes Login.
     */
    public void showManagerLogin(AbstractBaseActivity activity) {
        mActivity = activity;

        if (false == mActivity.getInstanceStateSaved()) {
            // Show manager login
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            ManagerLoginFragment managerLoginFragment = (ManagerLoginFragment) mFragmentManager.findFragmentByTag(MANAGERLOGIN_TAG);
            if (null == managerLoginFragment) {
                managerLoginFragment = new ManagerLoginFragment();
            }

            mManagerLoginFragment = managerLoginFragment;

            fragmentTransaction.replace(CONTAINER_RESID, managerLoginFragment, MANAGERLOGIN_TAG);
            fragmentTransaction.addToBackStack(MANAGERLOGIN_TAG);
            fragmentTransaction.commit();

            OfmController.getTrackingHandler().sendAnalyticsScreen(ViewHandler.ScreenName.NAME_MANAGERLOGIN.name, mActivity);

            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Login);

            if(OfmController.getViewManager().getLoginViewContainer() != null)
                OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);
        }
    }

    public void showServerOverview() {
        this.showServerOverview(mActivity);
    }

    /**
     * Same sequence for the server overview. Here the lookup happens before the transaction is
     * opened, an existing instance has onResume called on it directly before it is put back, and
     * no analytics screen is sent.
     */
    public void showServerOverview(AbstractBaseActivity activity) {
        mActivity = activity;

        if (false == mActivity.getInstanceStateSaved()) {
            // Show Server overview
            ServerOverviewFragment serverOverviewFragment = (ServerOverviewFragment) mFragmentManager.findFragmentByTag(SERVEROVERVIEW_TAG);
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            if (null == serverOverviewFragment) {
                serverOverviewFragment = new ServerOverviewFragment();
            } else {
                serverOverviewFragment.onResume();
            }

            mServerOverviewFragment = serverOverviewFragment;

            fragmentTransaction.replace(CONTAINER_RESID, serverOverviewFragment, SERVEROVERVIEW_TAG);
            fragmentTransaction.addToBackStack(SERVEROVERVIEW_TAG);
            fragmentTransaction.commit();

            OfmController.getViewHandler().setViewState(ViewHandler.ViewState.ServerOverview);

            if(OfmController.getViewManager().getLoginViewContainer() != null)
                OfmController.getViewManager().setLoginViewContainerVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the swipe intro pages in one transaction with no back stack entry, so back never pops
     * them. A missing swipe state is first set to SWIPE_WELCOME, which initSwipeIntro needs,
     * because switching on a null enum throws NullPointerException.
     */
    private void showSwipeIntro(){
        // show SwipeIntro
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if(OfmController.getViewHandler().getSwipeState() == null){
            OfmController.getViewHandler().setSwipeState(ViewHandler.SwipeState.SWIPE_WELCOME);
        }

        initSwipeIntro(fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * All six pages are created, but the swipe state decides how many are added. They are always
     * added from staff in the fixed order staff, stadium, friendlies, plan, manage, welcome.
     * Example: SWIPE_FRIENDLIES adds staff, stadium and friendlies (3 pages), while SWIPE_WELCOME
     * and the default case add all six with welcome last. Pages that are not added are left
     * unused.
     */
    private void initSwipeIntro(FragmentTransaction fragmentTransaction){
        SwipeIntroWelcomeFragment swipeIntroWelcomeFragment = new SwipeIntroWelcomeFragment();
        SwipeIntroManageFragment swipeIntroManageFragment = new SwipeIntroManageFragment();
        SwipeIntroPlanFragment swipeIntroPlanFragment = new SwipeIntroPlanFragment();
        SwipeIntroFriendliesFragment swipeIntroFriendliesFragment = new SwipeIntroFriendliesFragment();
        SwipeIntroStadiumFragment swipeIntroStadiumFragment = new SwipeIntroStadiumFragment();
        SwipeIntroStaffFragment swipeIntroStaffFragment = new SwipeIntroStaffFragment();
        switch(OfmController.getViewHandler().getSwipeState()){
            case SWIPE_STAFF:
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStaffFragment);
                break;
            case SWIPE_STADIUM:
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStaffFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStadiumFragment);
                break;
            case SWIPE_FRIENDLIES:
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStaffFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStadiumFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroFriendliesFragment);
                break;
            case SWIPE_TRAINING:
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStaffFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStadiumFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroFriendliesFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroPlanFragment);
                break;
            case SWIPE_MANAGE:
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStaffFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStadiumFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroFriendliesFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroPlanFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroManageFragment);
                break;
            case SWIPE_WELCOME:
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStaffFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStadiumFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroFriendliesFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroPlanFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroManageFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroWelcomeFragment);
                break;
            default:
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStaffFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroStadiumFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroFriendliesFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroPlanFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroManageFragment);
                fragmentTransaction.add(SWIPE_INTRO_CONTAINER_RESID, swipeIntroWelcomeFragment);
                break;

        }

    }

    public void showStartFragment(AbstractBaseActivity activity) {
        // default shows swipe intro
        this.showStartFragment(activity, true);
    }

    /**
     * Chooses the first screen. Nothing is shown while the activity's state is saved. If
     * AccountDataHandler finds login data in the preferences, the server overview is shown;
     * otherwise the first-visit screen is shown, followed by the swipe intro when swipeIntro is
     * true. The one-argument overload passes true.
     */
    public void showStartFragment(AbstractBaseActivity activity, boolean swipeIntro) {
        // The passed activity is checked here and handed on to the show methods below.
        if (false == activity.getInstanceStateSaved()) {
            // check preferences for login data
            if(OfmController.getAccountDataHandler().checkIfPreferencesContainsLoginData()){
                // if they are not empty show server overview
                showServerOverview(activity);
            }else{
                showFirstVisitFragment(activity);
                if(swipeIntro) {
                    // The swipe intro transaction is committed after the first-visit one, so its
                    // pages are added once that screen is in place.
                    showSwipeIntro();
                }
            }
        }
    }

    /**
     * Sets the first-visit buttons to the given state, and does nothing when no first-visit
     * fragment has been shown or set.
     */
    public void resetExecuteButtonStates(boolean state){
        if(mFirstVisitFragment != null)
            mFirstVisitFragment.resetExecuteButtonState(state);
    }
}
