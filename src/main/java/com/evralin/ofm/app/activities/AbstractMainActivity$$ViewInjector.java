/*
 * Binds AbstractMainActivity's view fields. inject looks up each view by resource id through the
 * ButterKnife Finder in the given source and casts it to the field's type. reset sets the same
 * five fields back to null.
 */
package com.evralin.ofm.app.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

import org.xwalk.core.XWalkView;

public class AbstractMainActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the source, and the quoted field name
   * identifies which field could not be bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.evralin.ofm.app.activities.AbstractMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainView_webView, "field 'mWebView'");
    target.mWebView = (XWalkView) view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.webview_backToFirstVisit_container, "field 'mBackToFirstVisitContainer'");
    target.mBackToFirstVisitContainer = view;
    view = finder.findRequiredView(source, R.id.webview_backToFirstVisit_back_arrow, "field 'mBackToFirstVisitButton'");
    target.mBackToFirstVisitButton = (Button) view;
    view = finder.findRequiredView(source, R.id.ac_preview_loadingLayer, "field 'mLoadingLayer'");
    target.mLoadingLayer = view;
  }

  public static void reset(com.evralin.ofm.app.activities.AbstractMainActivity target) {
    target.mWebView = null;
    target.mDrawerLayout = null;
    target.mBackToFirstVisitContainer = null;
    target.mBackToFirstVisitButton = null;
    target.mLoadingLayer = null;
  }
}
