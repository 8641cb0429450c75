/*
 * Binds the server overview list to the fragment's mContentList and routes clicks on the add-login
 * container to onAddLoginClicked. reset clears only the list field, because the container is not
 * kept in a field.
 */
package com.evralin.ofm.app.modules.login.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

public class ServerOverviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServerOverviewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.serverOverview_list, "field 'mContentList'");
    target.mContentList = (ListView) view;
    // The container is looked up only to attach its click listener, so no cast or field assignment
    // follows.
    view = finder.findRequiredView(source, R.id.serverOverview_addLogin_container, "method 'onAddLoginClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(
          android.view.View p0
        ) {
          target.onAddLoginClicked(p0);
        }
      });
  }
  public static void reset(ServerOverviewFragment target) {
    target.mContentList = null;
  }
}
