/*
 * Holds the app's current screen state as plain getter and setter pairs: the server-overview and
 * first-visit fragments, plus the current ViewState, ServerOverviewState and SwipeState. No method
 * checks, validates or orders these values. Each getter returns null until its setter has run.
 */
package com.evralin.ofm.app.modules.globals;

import com.evralin.ofm.app.modules.login.fragments.FirstVisitFragment;
import com.evralin.ofm.app.modules.login.fragments.ServerOverviewFragment;

public class ViewHandler {

    private ServerOverviewFragment mServerOverviewFragment;
    private FirstVisitFragment mFirstVisitFragment;

    public ServerOverviewFragment getServerOverviewFragment() {
        return mServerOverviewFragment;
    }

    public void setServerOverviewFragment(ServerOverviewFragment serverOverviewFragment) {
        this.mServerOverviewFragment = serverOverviewFragment;
    }

    public FirstVisitFragment getFirstVisitFragment() {
        return mFirstVisitFragment;
    }

    public void setFirstVisitFragment(FirstVisitFragment firstVisitFragment) {
        this.mFirstVisitFragment = firstVisitFragment;
    }

    public enum ViewState {
        FirstVisit,
        Login,
        ServerOverview,
        Register,
        Game,
        Rules,
        Agb,
        Registration
    }

    public enum ServerOverviewState{
        LOGIN,
        DELETE,
        LOADING

    }

    /**
     * Each constant carries a display label in the public field name. That field does not replace
     * Enum.name(), which still returns the identifier, for example NAME_REGISTER rather than its
     * label.
     */
    public enum ScreenName {
        NAME_FIRSTVISIT("1st Visit"),
        NAME_MANAGERLOGIN("Manager Login"),
        NAME_REGISTER("Registrierung"),
        NAME_SERVEROVERVIEW("Login Verwaltung");

        public final String name;

        ScreenName(String name) {
            this.name = name;
        }
    }

    public enum SwipeState {
        SWIPE_WELCOME,
        SWIPE_TRAINING,
        SWIPE_MANAGE,
        SWIPE_STAFF,
        SWIPE_FRIENDLIES,
        SWIPE_STADIUM
    }

    /**
     * All three states start out null, so any read before the matching setter runs returns null.
     */
    private ViewState mViewState;
    private ServerOverviewState mOverviewState;
    private SwipeState mSwipeState;

    public void setViewState(ViewState viewState) {
        this.mViewState = viewState;
    }

    public ViewState getViewState() {
        return mViewState;
    }

    public void setServerOverviewState(ServerOverviewState overviewState) {
        this.mOverviewState = overviewState;
    }

    public ServerOverviewState getServerOverviewState() {
        return mOverviewState;
    }

    public void setSwipeState(SwipeState swipeState) {
        this.mSwipeState = swipeState;
    }

    public SwipeState getSwipeState() {
        return mSwipeState;
    }
}
