/*
 * Binds the seven view fields of a FirstVisitFragment to views looked up by id in a source object,
 * and clears them again. inject must run before the fragment uses any of these fields, and reset
 * sets each one back to null so the fragment no longer holds the views.
 */
package com.evralin.ofm.app.modules.login.fragments;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.ui.OfmButton;

public class FirstVisitFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes inject fail with a
   * message naming the field. The casts fix the widget type expected for each id.
   */
  public static void inject(ButterKnife.Finder finder, final FirstVisitFragment target, Object source) {
    target.mServerSpinner = (Spinner) finder.findRequiredView(source, R.id.login_firstvisit_serverSpinner, "field 'mServerSpinner'");
    target.mLoginButton = (OfmButton) finder.findRequiredView(source, R.id.mCustomLoginButton, "field 'mLoginButton'");
    target.mRegisterButton = (OfmButton) finder.findRequiredView(source, R.id.mCustomRegisterButton, "field 'mRegisterButton'");
    target.mBackToOverviewContainer = finder.findRequiredView(source, R.id.login_firstvisit_backToOverview_Container, "field 'mBackToOverviewContainer'");
    target.mBackToOverviewButton = (Button) finder.findRequiredView(source, R.id.login_firstvisit_back_arrow, "field 'mBackToOverviewButton'");
    target.mVersionContainer = finder.findRequiredView(source, R.id.login_firstvisit_version_container, "field 'mVersionContainer'");
    target.mVersionTextView = (TextView) finder.findRequiredView(source, R.id.login_firstVisit_version_textView, "field 'mVersionTextView'");
  }

  public static void reset(FirstVisitFragment target) {
    target.mServerSpinner = null;
    target.mLoginButton = null;
    target.mRegisterButton = null;
    target.mBackToOverviewContainer = null;
    target.mBackToOverviewButton = null;
    target.mVersionContainer = null;
    target.mVersionTextView = null;
  }
}
