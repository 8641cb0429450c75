/*
 * Binds the manager login layout's views to fields on the fragment and forwards their click,
 * focus, text and editor events to the fragment's handler methods. inject looks up each view by id
 * from source through the Finder, casts it into the matching field on target, and then attaches
 * anonymous listeners that call back into target. The background view only gets a click listener
 * and is not stored in a field. reset nulls the seven stored fields.
 */
package com.evralin.ofm.app.modules.login.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.ui.OfmButton;

public class ManagerLoginFragment$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field and handler methods tied to
   * that id, which the Finder uses when it reports a missing view. Every id here must exist in the
   * layout passed as source.
   */
  public static void inject(ButterKnife.Finder finder, final ManagerLoginFragment target, Object source) {
    // The same local is reused for every lookup, so each view's listeners are attached right after
    // its own lookup and before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.login_arrow, "field 'mBackButton' and method 'onBackClicked'");
    target.mBackButton = (Button) view;
    // The listener captures target, not the field, so a click still reaches the fragment after
    // reset has nulled mBackButton.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(
          android.view.View p0
        ) {
          target.onBackClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customLoginButton, "field 'mLoginButton' and method 'onLoginClicked'");
    target.mLoginButton = (OfmButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(
          android.view.View p0
        ) {
          target.onLoginClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customFacebookLoginButton, "field 'mFacebookLoginButton' and method 'onFbLoginClicked'");
    target.mFacebookLoginButton = (OfmButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(
          android.view.View p0
        ) {
          target.onFbLoginClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.managerlogin_forgotpassword_container, "field 'mForgotPasswordContainer' and method 'onForgotPasswordClicked'");
    target.mForgotPasswordContainer = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(
          android.view.View p0
        ) {
          target.onForgotPasswordClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.managerlogin_forgotPasswordButton, "field 'mForgotPasswordButton'");
    target.mForgotPasswordButton = (Button) view;
    // The mail field and the password field share onFocusChanged and onTextChanged; the fragment
    // tells them apart by the view id it receives.
    view = finder.findRequiredView(source, R.id.managerlogin_mailField, "field 'mMailField', method 'onFocusChanged', and method 'onTextChanged'");
    target.mMailField = (EditText) view;
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public final void onFocusChange(
          android.view.View p0, boolean p1
        ) {
          target.onFocusChanged(p0, p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override
        public final void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          // Only onTextChanged is forwarded, and without its arguments, so the fragment re-reads
          // both fields itself. The other two TextWatcher methods are required by the interface
          // and are left empty.
          target.onTextChanged();
        }
        @Override
        public final void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override
        public final void afterTextChanged(
          Editable p0
        ) {
        }
      });
    // The password field also gets an editor-action listener, which the mail field lacks, so only
    // the password field reacts to the keyboard's action key.
    view = finder.findRequiredView(source, R.id.managerlogin_passwordField, "field 'mPasswordField', method 'onEditorAction', method 'onFocusChanged', and method 'onTextChanged'");
    target.mPasswordField = (EditText) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public final boolean onEditorAction(
          TextView p0, int p1, KeyEvent p2
        ) {
          // The fragment's boolean is returned unchanged, so the fragment decides whether the
          // editor action counts as handled.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public final void onFocusChange(
          android.view.View p0, boolean p1
        ) {
          target.onFocusChanged(p0, p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override
        public final void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          target.onTextChanged();
        }
        @Override
        public final void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override
        public final void afterTextChanged(
          Editable p0
        ) {
        }
      });
    // The background has no field, so reset has nothing to clear for it. A click on it only calls
    // back into the fragment.
    view = finder.findRequiredView(source, R.id.managerlogin_background, "method 'onBackgroundClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(
          android.view.View p0
        ) {
          target.onBackgroundClicked(p0);
        }
      });
  }
  /**
   * Only the field references are cleared. The listeners stay on the views and still hold target.
   */
  public static void reset(ManagerLoginFragment target) {
    target.mBackButton = null;
    target.mLoginButton = null;
    target.mFacebookLoginButton = null;
    target.mForgotPasswordContainer = null;
    target.mForgotPasswordButton = null;
    target.mMailField = null;
    target.mPasswordField = null;
  }
}
