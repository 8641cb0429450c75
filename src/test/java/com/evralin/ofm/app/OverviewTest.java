/*
 * Drives the saved-logins overview screen through its main interactions. Each test first stores
 * accounts through the account handler and starts the activity. It then waits until the overview
 * list shows one row per account. After that it taps rows, delete buttons, dialog buttons or the
 * back key, and checks the view state, the row count and the stored accounts. list() only returns
 * the overview once startWithSavedLogins has run, and it yields null after the overview leaves the
 * layout.
 */
package com.evralin.ofm.app;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.rest.Server;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OverviewTest extends AppTestBase {

    private ListView startWithSavedLogins(String... usersAndPasswords) {
        Server at = new Server();
        at.setId("AT");
        at.setBaseUrl(server.getBaseUrl());
        at.setLoginCheckUrl("/login_check");
        at.setLocale("de_AT");
        for (int i = 0; i < usersAndPasswords.length; i += 2) {
            OfmController.getAccountDataHandler().addNewUserEntry(usersAndPasswords[i], usersAndPasswords[i + 1], at);
        }
        // Accounts are stored before start() so they already exist when the activity builds its
        // list.
        start();
        waitFor(() -> list() != null && list().getChildCount() == usersAndPasswords.length / 2);
        return list();
    }

    /**
     * Returns null when the overview list is not in the current layout, which the back-key test
     * checks.
     */
    private ListView list() {
        return activity.findViewById(R.id.serverOverview_list);
    }

    @Test
    public void tapLogsInWithSavedAccount() {
        startWithSavedLogins("coach", "pitch");
        list().getChildAt(0).performClick();
        waitFor(() -> DataHandler.getInstance().getCrosswalkWebView().getUrl() != null);
        assertEquals(server.getBaseUrl() + "team/overview", DataHandler.getInstance().getCrosswalkWebView().getUrl());
        assertEquals(ViewHandler.ViewState.Game, OfmController.getViewHandler().getViewState());
        // Logging in with an already saved account must not add a second stored entry.
        assertEquals(1, OfmController.getAccountDataHandler().getAccountDataFromPreferences().size());
    }

    @Test
    public void deleteConfirmedInOverlayRemovesEntry() {
        startWithSavedLogins("coach", "pitch", "manager@example.com", "secret");
        // Tapping the delete area of row 0 (coach) opens the confirm overlay and switches the
        // overview to DELETE state instead of logging in.
        list().getChildAt(0).findViewById(R.id.serverOverviewItem_delete_container).performClick();
        View overlay = activity.findViewById(R.id.delete_overlay_container);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(ViewHandler.ServerOverviewState.DELETE, OfmController.getViewHandler().getServerOverviewState());
        // Confirming removes only the coach entry, so the remaining account moves to index 0.
        overlay.findViewById(R.id.chooseDialog_positiveButton).performClick();
        waitFor(() -> list().getChildCount() == 1);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("manager@example.com", OfmController.getAccountDataHandler().getAccountDataFromPreferences().get(0).getUsername());
    }

    @Test
    public void backAfterDeletingLastLoginLeavesAsFromFirstStart() {
        startWithSavedLogins("coach", "pitch");
        // With only one account, confirming the delete leaves no entries, so the app falls back to
        // the first-visit screen with its server spinner.
        list().getChildAt(0).findViewById(R.id.serverOverviewItem_delete_container).performClick();
        activity.findViewById(R.id.chooseDialog_positiveButton).performClick();
        waitFor(() -> activity.findViewById(R.id.login_firstvisit_serverSpinner) != null);
        // A full back press is sent as a down event followed by an up event. From a first-visit
        // screen reached this way, back finishes the activity instead of returning to the emptied
        // overview.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertNull(list());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledDeleteKeepsEntry() {
        startWithSavedLogins("coach", "pitch", "manager@example.com", "secret");
        // Deleting row 1 and then cancelling keeps both rows and puts the overview back into LOGIN
        // state.
        list().getChildAt(1).findViewById(R.id.serverOverviewItem_delete_container).performClick();
        activity.findViewById(R.id.chooseDialog_negativeButton).performClick();
        idle(100);
        assertEquals(2, list().getChildCount());
        assertEquals(ViewHandler.ServerOverviewState.LOGIN, OfmController.getViewHandler().getServerOverviewState());
    }

    @Test
    public void addLoginOpensFirstVisit() {
        startWithSavedLogins("coach", "pitch");
        // Unlike the emptied-list case, first visit opened from here shows a way back to the
        // overview, and the activity stays open.
        activity.findViewById(R.id.serverOverview_addLogin_container).performClick();
        waitFor(() -> activity.findViewById(R.id.login_firstvisit_serverSpinner) != null);
        assertEquals(ViewHandler.ViewState.FirstVisit, OfmController.getViewHandler().getViewState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_firstvisit_backToOverview_Container).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
