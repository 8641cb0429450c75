/*
 * Tests of the login screens against the GameServer from AppTestBase. They cover manager login
 * with right and wrong passwords, empty-field warnings, Facebook login steered by the
 * facebook.token system property, registration, password recovery and an unreachable server.
 * openManagerLogin starts the app and opens the form, login fills in and submits it, and loadedUrl
 * reports what the web view has loaded, which is null while no game page is open. The assertions
 * check the loaded URL, ViewHandler's state, croutons, dialogs and the stored account preferences.
 */
package com.evralin.ofm.app;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.custom.ui.OfmBasicDialog;
import com.evralin.ofm.app.modules.globals.AccountDataHandler;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    private void openManagerLogin() {
        start();
        waitFor(() -> activity.findViewById(R.id.mCustomLoginButton) != null);
        activity.findViewById(R.id.mCustomLoginButton).findViewById(R.id.ofmButton_button).performClick();
        waitFor(() -> activity.findViewById(R.id.managerlogin_mailField) != null);
    }

    private void login(String user, String password) {
        ((EditText) activity.findViewById(R.id.managerlogin_mailField)).setText(user);
        ((EditText) activity.findViewById(R.id.managerlogin_passwordField)).setText(password);
        activity.findViewById(R.id.customLoginButton).findViewById(R.id.ofmButton_button).performClick();
    }

    protected String loadedUrl() {
        // Null until the web view has loaded a page, which is how tests tell a successful login or
        // page load from a failed one.
        return DataHandler.getInstance().getCrosswalkWebView().getUrl();
    }

    @Test
    public void managerLoginLoadsTeamPageAndSavesAccount() {
        openManagerLogin();
        login("coach", "pitch");
        waitFor(() -> loadedUrl() != null);
        assertEquals(server.getBaseUrl() + "team/overview", loadedUrl());
        assertEquals(ViewHandler.ViewState.Game, OfmController.getViewHandler().getViewState());
        assertTrue(OfmController.getAccountDataHandler().checkIfPreferencesContainsLoginData());
        assertEquals("coach", OfmController.getAccountDataHandler().getAccountDataFromPreferences().get(0).getUsername());
        // Reads the raw stored account string, with "" as the default if it is missing. It must
        // contain the username but not the password.
        String stored = activity.getSharedPreferences(AccountDataHandler.SHARED_PREFERENCES_IDENTIFIER, 0)
                .getString(AccountDataHandler.ACCOUNT_IDENTIFIER, "");
        assertTrue(stored, stored.contains("coach") && !stored.contains("pitch"));
    }

    @Test
    public void wrongPasswordShowsInvalidCredentialsAndRetryLogsInAtOnce() {
        start();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.swipe_intro_container)).getChildCount() == 6);
        // Six quarter-width drags clear the intro, with the page count expected to fall from 5
        // down to 0; left copies page because the lambda needs an effectively final value.
        for (int page = 5; page >= 0; page--) {
            drag(activity.getResources().getDisplayMetrics().widthPixels / 4f);
            int left = page;
            waitFor(() -> ((ViewGroup) activity.findViewById(R.id.swipe_intro_container)).getChildCount() == left);
        }
        // tap sends real touch events through the window, unlike the performClick calls used in
        // other tests.
        tap(activity.findViewById(R.id.mCustomLoginButton));
        waitFor(() -> activity.findViewById(R.id.managerlogin_mailField) != null);
        ((EditText) activity.findViewById(R.id.managerlogin_mailField)).setText("coach");
        ((EditText) activity.findViewById(R.id.managerlogin_passwordField)).setText("wrong");
        tap(activity.findViewById(R.id.customLoginButton));
        waitFor(() -> croutonShown(R.string.msg_noValidCredentials));
        assertEquals(null, loadedUrl());
        // A failed login leaves no stored login data.
        assertFalse(OfmController.getAccountDataHandler().checkIfPreferencesContainsLoginData());
        long failed = SystemClock.uptimeMillis();
        ((EditText) activity.findViewById(R.id.managerlogin_passwordField)).setText("pitch");
        tap(activity.findViewById(R.id.customLoginButton));
        waitFor(() -> loadedUrl() != null);
        // SystemClock is Robolectric's simulated clock, so the retry must load the team page
        // within 5000 ms of simulated time after the failure.
        assertTrue("logged in before the splash timer", SystemClock.uptimeMillis() - failed < 5000);
        assertEquals(server.getBaseUrl() + "team/overview", loadedUrl());
    }

    @Test
    public void emptyFieldWarnsOnFocusLoss() {
        openManagerLogin();
        View mail = activity.findViewById(R.id.managerlogin_mailField);
        // The focus listener is called directly with hasFocus false on the still-empty mail field.
        mail.getOnFocusChangeListener().onFocusChange(mail, false);
        waitFor(() -> croutonShown(R.string.msg_noValidEmail));
    }

    @Test
    public void facebookLoginWithConnectedTokenLoadsTeamPage() {
        // With this token set, the Facebook button leads straight to the team page and the Game
        // state.
        System.setProperty("facebook.token", "fb-connected-token");
        openManagerLogin();
        activity.findViewById(R.id.customFacebookLoginButton).findViewById(R.id.ofmButton_button).performClick();
        waitFor(() -> loadedUrl() != null);
        assertEquals(server.getBaseUrl() + "team/overview", loadedUrl());
        assertEquals(ViewHandler.ViewState.Game, OfmController.getViewHandler().getViewState());
    }

    @Test
    public void facebookLoginWithUnknownTokenOpensNotAddedDialog() {
        // With this token, the Facebook login ends in the FACEBOOK_ACCOUNT_NOT_ADDED dialog and no
        // page is loaded.
        System.setProperty("facebook.token", "fb-other-token");
        openManagerLogin();
        activity.findViewById(R.id.customFacebookLoginButton).findViewById(R.id.ofmButton_button).performClick();
        waitFor(() -> DialogController.getCurrentDialog() != null);
        assertEquals(OfmBasicDialog.DialogType.FACEBOOK_ACCOUNT_NOT_ADDED, DialogController.getCurrentDialog().getType());
        assertEquals(null, loadedUrl());
    }

    @Test
    public void cancelledFacebookLoginReturnsToManagerLogin() {
        openManagerLogin();
        // No token is set here, because startServer clears facebook.token. After 2 s the app is
        // back in the Login state with the splash layer hidden.
        activity.findViewById(R.id.customFacebookLoginButton).findViewById(R.id.ofmButton_button).performClick();
        idle(2000);
        assertEquals(null, loadedUrl());
        assertEquals(ViewHandler.ViewState.Login, OfmController.getViewHandler().getViewState());
        assertEquals(View.GONE, activity.findViewById(R.id.ac_preview_splashScreenlayer).getVisibility());
    }

    @Test
    public void registrationLoadsRegisterUrlWithInstallIds() {
        start();
        waitFor(() -> activity.findViewById(R.id.mCustomRegisterButton) != null);
        activity.findViewById(R.id.mCustomRegisterButton).findViewById(R.id.ofmButton_button).performClick();
        waitFor(() -> loadedUrl() != null);
        // The register URL is built from the current server's base URL with the install ids as
        // query parameters.
        assertTrue(loadedUrl(), loadedUrl().startsWith(OfmController.getServerDataHandler().getCurrentServer().getBaseUrl() + "indexApp?_appsflyer_id="));
        assertTrue(loadedUrl(), loadedUrl().contains("&_amplitude_device_id="));
        assertEquals(ViewHandler.ViewState.Register, OfmController.getViewHandler().getViewState());
        // While registering, the container that leads back to FirstVisit is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_backToFirstVisit_container).getVisibility());
    }

    @Test
    public void forgotPasswordLoadsRecoverUrl() {
        openManagerLogin();
        activity.findViewById(R.id.managerlogin_forgotpassword_container).performClick();
        waitFor(() -> loadedUrl() != null);
        assertEquals(server.getBaseUrl() + "recover_password", loadedUrl());
        // Recovery runs in the web view, and the login view container is hidden while it does.
        assertEquals(View.GONE, OfmController.getViewManager().getLoginViewContainer().getVisibility());
    }

    @Test
    public void unreachableServerShowsHostDialogAndTimesOutToStart() {
        openManagerLogin();
        // The server is stopped after the form is open, so only the login request fails.
        server.stop();
        login("coach", "pitch");
        waitFor(() -> DialogController.getCurrentDialog() != null);
        assertEquals(OfmBasicDialog.DialogType.NETWORK_HOST_NOT_FOUND_LOGIN, DialogController.getCurrentDialog().getType());
        DialogController.dismissCurrentDialog(activity);
        // Advancing the main looper by 31 s passes a login timeout, which returns the app to
        // FirstVisit with the splash layer hidden.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        idle(100);
        assertEquals(ViewHandler.ViewState.FirstVisit, OfmController.getViewHandler().getViewState());
        assertEquals(View.GONE, activity.findViewById(R.id.ac_preview_splashScreenlayer).getVisibility());
    }
}
