/*
 * End-to-end tests of MainActivity against the GameServer from AppTestBase. They cover the swipe
 * intro, connectivity-loss dialogs, a failing config request, the rules DialogController applies,
 * dialog restoration, croutons, the rooted-device dialog, logout, the back key, push setup and
 * analytics names. Each test starts through start() or loginAsCoach(), then drives the app with
 * touches, connectivity broadcasts, direct calls and clock advances. Results are checked through
 * ViewHandler states, DialogController's current dialog, visible views and the Timber messages
 * collected in LOG.
 */
package com.evralin.ofm.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.evralin.ofm.app.modules.custom.receiver.OfmIntentReceiver;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.custom.ui.OfmBasicDialog;
import com.evralin.ofm.app.modules.globals.AccountDataHandler;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.Notifications;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.urbanairship.UAirship;
import com.urbanairship.push.BaseIntentReceiver;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.DefaultNotificationFactory;

import com.evralin.ofm.app.modules.connection.BaseUrl;
import com.evralin.ofm.app.modules.login.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowBuild;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppWideTest extends AppTestBase {

    private ViewGroup swipePages() {
        return activity.findViewById(R.id.swipe_intro_container);
    }

    private String topSwipePage() {
        // The topmost swipe page is the container's last child; its header text names the page.
        return ((TextView) swipePages().getChildAt(swipePages().getChildCount() - 1).findViewById(R.id.swipeIntro_header)).getText().toString();
    }

    @Test
    public void fingerSwipesRemoveSwipePagesInOrder() {
        start();
        // The intro starts with six pages and drops one per successful swipe.
        waitFor(() -> swipePages().getChildCount() == 6);
        assertEquals("Welcome!", topSwipePage());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        tap(activity.findViewById(R.id.mCustomLoginButton));
        // A 40 px drag after a tap on the login button neither opens the login form nor removes a
        // page.
        drag(40);
        idle(500);
        assertNull("the tap stays on the intro", activity.findViewById(R.id.managerlogin_mailField));
        assertEquals(6, swipePages().getChildCount());
        // A quarter-width drag removes the top page. It works leftwards here (a positive distance)
        // and rightwards at the reverse drag below, and each swipe moves the swipe state on by
        // one.
        drag(width / 4f);
        waitFor(() -> OfmController.getViewHandler().getSwipeState() == ViewHandler.SwipeState.SWIPE_MANAGE);
        assertEquals(5, swipePages().getChildCount());
        assertEquals("Manage your team", topSwipePage());
        drag(-width / 4f);
        waitFor(() -> OfmController.getViewHandler().getSwipeState() == ViewHandler.SwipeState.SWIPE_TRAINING);
        assertEquals(4, swipePages().getChildCount());
        assertEquals("Plan your training", topSwipePage());
    }

    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a Wi-Fi NetworkInfo in the requested state; receivers
        // then learn of it through the CONNECTIVITY_ACTION broadcasts below.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        for (int i = 0; i < 3; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Test
    public void offlineInFirstVisitShowsServerNotLoadedAndReconnectRecovers() {
        start();
        waitFor(() -> OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.FirstVisit);
        setConnected(false);
        // 1008 ms offline shows no dialog yet, while 2512 ms in total shows
        // NETWORK_SERVER_NOT_LOADED; the check therefore runs after the first second.
        idle(1000);
        assertNull("analysed only after 2 s", DialogController.getCurrentDialog());
        idle(1500);
        assertEquals(OfmBasicDialog.DialogType.NETWORK_SERVER_NOT_LOADED, DialogController.getCurrentDialog().getType());
        setConnected(true);
        // After reconnecting, the dialog closes and the server spinner is usable again.
        idle(2500);
        assertNull(DialogController.getCurrentDialog());
        assertTrue(((Spinner) activity.findViewById(R.id.login_firstvisit_serverSpinner)).isEnabled());
    }

    @Test
    public void offlineRegistrationIsRetriedOnReconnect() {
        start();
        waitFor(() -> OfmController.getServerDataHandler().getCurrentServer() != null);
        setConnected(false);
        // Going offline here first raises a dialog of its own, which is dismissed so the
        // registration attempt below can raise its own dialog.
        idle(2500);
        DialogController.dismissCurrentDialog(activity);
        idle(100);
        // The Register state is set by hand and the register URL is loaded directly while offline,
        // without going through the register button.
        OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Register);
        DataHandler.getInstance().loadRegisterUrl(server.getBaseUrl(), activity);
        idle(100);
        assertEquals(OfmBasicDialog.DialogType.NETWORK_NO_CONNECTION_IN_REGISTRATION, DialogController.getCurrentDialog().getType());
        setConnected(true);
        idle(2500);
        // On reconnect the registration URL is loaded again; the URL is passed as the failure
        // message so a mismatch shows what was loaded.
        assertTrue(String.valueOf(DataHandler.getInstance().getCrosswalkWebView().getUrl()),
                DataHandler.getInstance().getCrosswalkWebView().getUrl().startsWith(server.getBaseUrl() + "indexApp"));
        assertNull(DialogController.getCurrentDialog());
    }

    @Test
    public void offlineInGameShowsConnectionLost() {
        loginAsCoach();
        setConnected(false);
        idle(2500);
        assertEquals(OfmBasicDialog.DialogType.NETWORK_CONNECTION_LOST, DialogController.getCurrentDialog().getType());
        // Accepting the connection-lost dialog leads back to the server overview and clears
        // DialogController's shown flag.
        DialogController.getCurrentDialog().getDialog().findViewById(R.id.basicDialog_acceptButton).performClick();
        waitFor(() -> OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.ServerOverview);
        assertFalse(DialogController.getIsDialogShown());
    }

    @Test
    public void serverErrorOnConfigReachesOnError() throws Exception {
        // A JDK HttpServer on a free loopback port answers every path with status 500 and no body
        // (length −1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            System.setProperty(BaseUrl.PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            // The activity is built without the launcher intent; the config request alone produces
            // the host-not-found dialog.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            waitFor(() -> DialogController.getCurrentDialog() != null);
            assertEquals(OfmBasicDialog.DialogType.NETWORK_HOST_NOT_FOUND_GAME, DialogController.getCurrentDialog().getType());
        } finally {
            // Stopped with no delay; the GameServer is still stopped by stopServer afterwards.
            failing.stop(0);
        }
    }

    @Test
    public void onlyOneDialogAtATimeAndNoneAfterStateSaved() {
        start();
        DialogController.showPaymentErrorDialog(activity);
        // Two dialogs are requested back to back; the payment error, requested first, stays the
        // current dialog.
        DialogController.showNoPackagesDialog(activity);
        idle(100);
        assertEquals(OfmBasicDialog.DialogType.ERROR, DialogController.getCurrentDialog().getType());
        DialogController.dismissCurrentDialog(activity);
        idle(100);
        // Marking the instance state as saved makes DialogController skip the next dialog, so no
        // current dialog is set.
        activity.mInstanceStateSaved = true;
        DialogController.showNoPackagesDialog(activity);
        idle(100);
        assertNull(DialogController.getCurrentDialog());
    }

    @Test
    public void dialogKeepsItsTextsAndTypeWhenRestored() {
        start();
        DialogController.showPaymentErrorDialog(activity);
        idle(100);
        Bundle saved = new Bundle();
        // The dialog is saved into the bundle, the activity is destroyed, and a new one is built
        // from the same bundle.
        controller.saveInstanceState(saved).pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = controller.get();
        idle(100);
        // The dialog is recovered from the fragment manager by its "dialog" tag, with its type and
        // header text intact.
        OfmBasicDialog restored = (OfmBasicDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(OfmBasicDialog.DialogType.ERROR, restored.getType());
        TextView header = restored.getDialog().findViewById(R.id.basicDialog_dialogHeader_textView);
        assertEquals(activity.getString(R.string.dialog_paymentError_header), header.getText().toString());
    }

    @Test
    public void notificationsAppearAsCroutons() {
        start();
        Notifications.showStandardNotification(R.string.msg_loginError_general);
        // Passes once the notification text appears in some shown TextView of the window.
        waitFor(() -> croutonShown(R.string.msg_loginError_general));
    }

    @Test
    public void rootedDialogCanBeHiddenForLaterStarts() {
        // With the "test-keys" build tag, the app shows the ROOTED dialog at start;
        // ShadowBuild.reset in the finally block keeps the tag from reaching other tests.
        ShadowBuild.setTags("test-keys");
        try {
            start();
            OfmBasicDialog rooted = (OfmBasicDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
            assertEquals(OfmBasicDialog.DialogType.ROOTED, rooted.getType());
            View dialog = rooted.getDialog().getWindow().getDecorView();
            ((CheckBox) dialog.findViewById(R.id.rootedDialog_checkbox)).setChecked(true);
            dialog.findViewById(R.id.rootedDialog_acceptButton).performClick();
            // A fresh AccountDataHandler reading the same preferences stands for the next app
            // start; it sees the hide-rooted flag stored by the accept click.
            AccountDataHandler nextStart = new AccountDataHandler();
            nextStart.initSharedPreferences(activity);
            assertTrue(nextStart.getHideDeviceRooted());
        } finally {
            ShadowBuild.reset();
        }
    }

    @Test
    public void forgotPasswordDialogOpensBrowser() {
        start();
        DialogController.showForgotPasswordDialog(activity, server.getBaseUrl() + "recover_password");
        idle(100);
        DialogController.getCurrentDialog().getDialog().findViewById(R.id.chooseDialog_positiveButton).performClick();
        // getNextStartedActivity consumes the recorded intent, which must be a VIEW intent for the
        // exact URL passed in.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.getBaseUrl() + "recover_password", intent.getDataString());
    }

    @Test
    public void logoutWithResetClearsLoginsAndShowsFirstVisit() {
        loginAsCoach();
        // logout(true) returns the app to FirstVisit and removes the stored logins.
        DataHandler.getInstance().logout(true);
        waitFor(() -> OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.FirstVisit);
        assertFalse(OfmController.getAccountDataHandler().checkIfPreferencesContainsLoginData());
    }

    @Test
    public void backKeyStepsBackAndClosesFromFirstScreen() {
        start();
        waitFor(() -> activity.findViewById(R.id.mCustomLoginButton) != null);
        activity.findViewById(R.id.mCustomLoginButton).findViewById(R.id.ofmButton_button).performClick();
        waitFor(() -> activity.findViewById(R.id.managerlogin_mailField) != null);
        // The first back press leaves the manager login without finishing the activity; a second
        // back press on the first screen finishes it.
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.managerlogin_mailField) == null);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushIsConfiguredAndReceiverGetsMessages() {
        start();
        DefaultNotificationFactory factory = UAirship.shared().getPushManager().getNotificationFactory();
        // Checks the notification icon, accent color and user-notification switch configured on
        // the push manager.
        assertEquals(R.drawable.ic_push, factory.getSmallIconId());
        assertEquals(activity.getColor(R.color.main_list_item_text_enabled), factory.getColor());
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());
        Bundle push = new Bundle();
        push.putString(PushMessage.EXTRA_ALERT, "Match day!");
        // The receiver is called directly with an alert bundle and notification ID 7. The exact
        // log line built from both is expected in LOG, and LOG's contents serve as the failure
        // message.
        new OfmIntentReceiver().onReceive(activity, new Intent(BaseIntentReceiver.ACTION_PUSH_RECEIVED)
                .putExtra(BaseIntentReceiver.EXTRA_PUSH_MESSAGE_BUNDLE, push).putExtra(BaseIntentReceiver.EXTRA_NOTIFICATION_ID, 7));
        assertTrue(LOG.toString(), LOG.contains("Received push notification. Alert: Match day!. Notification ID: 7"));
    }

    @Test
    public void analyticsScreensAndEventsUseServerEventNames() {
        start();
        waitFor(() -> activity.findViewById(R.id.login_firstvisit_serverSpinner) != null);
        // "&cd" is the screen-name field of the app tracker, set here to the FirstVisit screen
        // name.
        assertEquals(ViewHandler.ScreenName.NAME_FIRSTVISIT.name, activity.getAppTracker().get("&cd"));
        Spinner spinner = activity.findViewById(R.id.login_firstvisit_serverSpinner);
        spinner.setSelection(2);
        // Compares by identity: the current server must be the same object as the spinner's item
        // at position 2.
        waitFor(() -> OfmController.getServerDataHandler().getCurrentServer() == spinner.getItemAtPosition(2));
        // The event text is matched character for character, including the server id taken from
        // the current server.
        assertTrue(LOG.toString(), LOG.contains("Send Event: Registration server chosenwith property: {\"Server\":\""
                + OfmController.getServerDataHandler().getCurrentServer().getId() + "\"}"));
        activity.findViewById(R.id.mCustomRegisterButton).findViewById(R.id.ofmButton_button).performClick();
        assertEquals(ViewHandler.ScreenName.NAME_REGISTER.name, activity.getAppTracker().get("&cd"));
        assertTrue(LOG.contains("Send Event: Registration play for free"));
    }
}
