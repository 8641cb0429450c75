/*
 * Builds and drives the manager login screen. initUi inflates the layout into the given container,
 * binds views with ButterKnife, registers this fragment with the controller's view and fragment
 * managers, and applies the current server's Facebook app id. A credentials login hands the mail
 * and password to SessionManager. A Facebook login is posted to the main looper and passed to
 * SessionManager 50 ms later. The login button stays disabled until both fields hold text, while
 * setButtonsEnabled drives the Facebook and back buttons. mWasSoftwareBackPressed links back
 * handling to onFocusChanged, so one focus change after a back press skips the empty-field
 * warning.
 */
package com.evralin.ofm.app.modules.login.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.fragments.BaseLoginFragment;
import com.evralin.ofm.app.modules.custom.ui.OfmButton;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.Notifications;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.SessionManager;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.util.NetworkUtil;

import timber.log.Timber;

public class ManagerLoginFragment extends BaseLoginFragment {

    // vars
    private boolean mWasSoftwareBackPressed = false;

    @InjectView(R.id.login_arrow)
    Button mBackButton;

    @InjectView(R.id.customLoginButton)
    OfmButton mLoginButton;

    @InjectView(R.id.customFacebookLoginButton)
    OfmButton mFacebookLoginButton;

    @InjectView(R.id.managerlogin_forgotpassword_container)
    LinearLayout mForgotPasswordContainer;

    @InjectView(R.id.managerlogin_forgotPasswordButton)
    Button mForgotPasswordButton;

    @InjectView(R.id.managerlogin_mailField)
    EditText mMailField;

    @InjectView(R.id.managerlogin_passwordField)
    EditText mPasswordField;

    /**
     * Set in initUi and used by onBackClicked. hideSoftwareKeyboard fetches its own manager on
     * each call instead.
     */
    private InputMethodManager mInputManager;

    // ************************************************************************************************************************************************************
    // ************************************************************************************************************************************************************
    // ************************************************************************************************************************************************************

    public ManagerLoginFragment() {}

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {

        mInflater = inflater;

        // init members
        mInputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // send current view to ViewManager
        OfmController.getViewManager().setLoginViewContainer(container);
        OfmController.getFragmentController().setManagerLoginFragment(this);

        // The layout is inflated with a null parent, so it is not attached until addView at the
        // end of initUi. That call comes after binding and after all button and state setup.
        View loginUI = mInflater.inflate(R.layout.ac_managerlogin, null);

        // inject views
        ButterKnife.inject(this, loginUI);

        // The login button starts disabled. onTextChanged enables it once both fields are
        // non-empty.
        mLoginButton.setEnabled(false);

        mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        mFacebookLoginButton.setEnabled(true);
        mFacebookLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);

        setUp(OfmController.getServerDataHandler().getCurrentServer());

        // apply the facebook app id of the server to login
        if (mServerToLogin != null) {
            // The app id is applied per server before any Facebook login can start from this
            // screen.
            FacebookSdk.setApplicationId(mServerToLogin.getFacebookAppId());
        }

        // logout old facebook session
        AccessToken.setCurrentAccessToken(null);

        OfmController.getViewHandler().setViewState(ViewHandler.ViewState.Login);

        container.addView(loginUI);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both fields are emptied and their hints restored on every resume. The null checks cover
        // a resume before initUi has bound the views.
        if (mMailField != null) {
            mMailField.setText("");
            mMailField.setHint(R.string.field_username);
        }

        if (mPasswordField != null) {
            mPasswordField.setText("");
            mPasswordField.setHint(R.string.field_password);
        }

        if (mLoginButton != null) {
            mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }

        if (mFacebookLoginButton != null) {
            mFacebookLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }

        // Because the fields were just emptied, setButtonsEnabled(true) still leaves the login
        // button disabled. Both texts are empty, so TextUtils.isEmpty is true and
        // setEnabled(false) is called. Only the Facebook and back buttons become enabled.
        setButtonsEnabled(true);

        // be sure that server to login is set to current server
        mServerToLogin = OfmController.getServerDataHandler().getCurrentServer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the activity's Facebook CallbackManager so that callbacks
        // registered on it receive the login outcome.
        super.onActivityResult(requestCode, resultCode, data);
        ((AbstractBaseActivity) this.getActivity()).mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    // ************************************************************************************************************************************************************
    // ************************************************************************************************************************************************************
    // ************************************************************************************************************************************************************

    // *** external click listeners ***
    @OnClick(R.id.login_arrow)
    void onBackClicked(View v) {
        // The flag is set first so that the focus loss caused by clearFocus below skips the
        // empty-field warning in onFocusChanged, which then resets the flag. If neither field has
        // focus, the flag stays set until the next focus change of either field.
        mWasSoftwareBackPressed = true;
        if (mMailField != null && mPasswordField != null && getActivity().getCurrentFocus() != null &&
                (mMailField.hasFocus() || mPasswordField.hasFocus())) {
            // Kept before clearing, since the activity may have no focused view afterwards.
            View focusedField = getActivity().getCurrentFocus();
            focusedField.clearFocus();
            mInputManager.hideSoftInputFromWindow(focusedField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Navigation runs after the keyboard has been hidden for the focused field.
        OfmController.getFragmentController().back((AbstractBaseActivity) getActivity());
    }

    @OnClick(R.id.customLoginButton)
    void onLoginClicked(View v) {

        // The keyboard is hidden before the network check, so it closes even when the device is
        // offline.
        hideSoftwareKeyboard();

        // check if online
        if (NetworkUtil.getInstance().checkIfConnectedToNetwork()) {

            // The entered mail and the current server id are attached to crash reports before the
            // login starts.
            Crashlytics.setString("Login User", mMailField.getText().toString());
            Crashlytics.setString("Login Server", OfmController.getServerDataHandler().getCurrentServer().getId());

            // login with user and password on the current server
            SessionManager.getInstance().setLoginServer(OfmController.getServerDataHandler().getCurrentServer());
            // The current server is set as the login server just before the call. The raw text of
            // both fields is sent as entered, and this fragment is passed along with the activity.
            SessionManager.getInstance().loginFirstConnectivityUserPassword(mMailField.getText().toString(), mPasswordField.getText().toString(), false, (AbstractBaseActivity) getActivity(), this);
        } else {
            NetworkUtil.getInstance().handleNotConnected();
            // When offline, NetworkUtil handles the notice and the button goes back to showing its
            // text.
            mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }
    }

    @OnClick(R.id.customFacebookLoginButton)
    void onFbLoginClicked(View v) {
        // hide keyboard
        hideSoftwareKeyboard();

        // check if online
        if (NetworkUtil.getInstance().checkIfConnectedToNetwork()) {

            // invoke facebook login
            final Handler handler = new Handler(Looper.getMainLooper());
            // The runnable reads getActivity() and the current server when it runs, 50 ms after
            // the click, not at click time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SessionManager.getInstance().setLoginServer(OfmController.getServerDataHandler().getCurrentServer());
                    SessionManager.getInstance().loginFirstConnectivityFacebook((AbstractBaseActivity) getActivity(), OfmController.getServerDataHandler().getCurrentServer(), ManagerLoginFragment.this, false);
                }
            }, 50);
        } else {
            NetworkUtil.getInstance().handleNotConnected();
            // Same offline handling as for the credentials button, applied to the Facebook button.
            mFacebookLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }
    }

    @OnClick(R.id.managerlogin_forgotpassword_container)
    void onForgotPasswordClicked(View v) {
        hideSoftwareKeyboard();

        Server server = OfmController.getServerDataHandler().getCurrentServer();
        final String baseUrl = server.getBaseUrl();
        // substring(1) drops the first character of the recovery path before appending it. If the
        // base URL ends with a slash and the path starts with one, only one slash remains between
        // them. An empty recovery path makes substring(1) throw.
        String forgotPassUrl = baseUrl + server.getRecoverPasswordUrl().substring(1);
        // The recovery page is loaded into the shared Crosswalk web view, and the login container
        // is then hidden so the page is visible.
        DataHandler.getInstance().getCrosswalkWebView().load(forgotPassUrl, "");

        // hide login view container of ViewManager
        OfmController.getViewManager().setLoginViewContainerVisibility(View.GONE);
    }

    @OnClick(R.id.managerlogin_background)
    void onBackgroundClicked(View v) {
        // A tap outside the fields only closes the keyboard; focus is left unchanged.
        hideSoftwareKeyboard();
    }

    // *** functions ***
    private void setListener() {
        LoginManager.getInstance()
                .registerCallback(((AbstractBaseActivity) getActivity()).mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        // On success, the access token string is used 50 ms later on the main
                        // thread against mServerToLogin, not against the server current at run
                        // time.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // execute facebook login with access token
                                DataHandler.getInstance().performFacebookLogin(loginResult.getAccessToken().getToken(), (AbstractBaseActivity) getActivity(), mServerToLogin);
                            }
                        }, 50);
                    }

                    @Override
                    public void onCancel() {
                        // empty
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // A Facebook error is logged, shown to the user, and the buttons are
                        // re-enabled so another attempt is possible.
                        Timber.e(new Throwable(exception), exception.getMessage());
                        Notifications.showErrorNotification(R.string.msg_loginError_facebook);
                        setButtonsEnabled(true);
                    }
                });
    }

    /**
     * This method only ever enables the button. Emptying a field afterwards leaves the login
     * button enabled until setButtonsEnabled runs again.
     */
    @OnTextChanged({R.id.managerlogin_passwordField, R.id.managerlogin_mailField})
    void onTextChanged() {
        Timber.d("Text Changed!");
        if (!TextUtils.isEmpty(mMailField.getText()) && !TextUtils.isEmpty(mPasswordField.getText())) {
            mLoginButton.setEnabled(true);
        }
    }

    @OnFocusChange({R.id.managerlogin_passwordField, R.id.managerlogin_mailField})
    void onFocusChanged(View v, boolean hasFocus) {
        // The flag is consumed by exactly one call. For example, after a back press, the next
        // focus change of either field is ignored and resets the flag, and later ones warn
        // normally.
        if (!mWasSoftwareBackPressed) {
            // Only losing focus with an empty field warns. Leaving the mail field empty shows
            // msg_noValidEmail; leaving the password field empty shows msg_noValidPassword.
            if (!hasFocus) {
                if (v.getId() == R.id.managerlogin_mailField) {
                    if (TextUtils.isEmpty(mMailField.getText())) {
                        Notifications.showErrorNotification(R.string.msg_noValidEmail);
                    }
                } else if (v.getId() == R.id.managerlogin_passwordField) {
                    if (TextUtils.isEmpty(mPasswordField.getText())) {
                        Notifications.showErrorNotification(R.string.msg_noValidPassword);
                    }
                }
            }
        } else {
            mWasSoftwareBackPressed = false;
        }
    }

    @OnEditorAction(R.id.managerlogin_passwordField)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden on Done only when both fields hold text. Returning false leaves
        // the action unconsumed, so the default IME handling still runs.
        if (!TextUtils.isEmpty(mMailField.getText()) && !TextUtils.isEmpty(mPasswordField.getText())) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftwareKeyboard();
            }
        }
        return false;
    }

    private void hideSoftwareKeyboard() {
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view, a null window token is passed instead of reading a token from the
        // focus.
        if (getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.hideSoftInputFromWindow(null, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing returns both buttons to their text state but leaves whether they are enabled
        // unchanged.
        if (mLoginButton != null) {
            mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }

        if (mFacebookLoginButton != null) {
            mFacebookLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // A hardware back press only sets the flag, so the focus change that follows skips its
        // warning.
        mWasSoftwareBackPressed = true;
    }

    @Override
    public void onError() {
        // This resets the same state as onResume except the field texts and the server, so entered
        // credentials survive a failed login. The login button is re-enabled only if both fields
        // still hold text.
        if (mLoginButton != null) {
            mLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }

        if (mFacebookLoginButton != null) {
            mFacebookLoginButton.switchDrawableState(OfmButton.DrawableState.STATE_TEXT_VISIBLE);
        }

        setButtonsEnabled(true);
    }

    /**
     * enabled applies to the Facebook and back buttons only, while the login button follows the
     * field contents. Both fields are read without null checks, on the basis that they are bound
     * together with mLoginButton.
     */
    private void setButtonsEnabled(boolean enabled) {

        if (mLoginButton != null) {
            if (!TextUtils.isEmpty(mMailField.getText()) && !TextUtils.isEmpty(mPasswordField.getText())) {
                mLoginButton.setEnabled(true);
            } else {
                mLoginButton.setEnabled(false);
            }
        }

        if (mFacebookLoginButton != null) {
            mFacebookLoginButton.setEnabled(enabled);
        }

        if (mBackButton != null) {
            mBackButton.setEnabled(enabled);
        }
    }
}
