/*
 * Fills the five view fields of a SubListViewAdapter row holder from a row view and empties them
 * again. inject must run before the holder touches any of these views. reset sets all five back to
 * null.
 */
package com.evralin.ofm.app.list_view_handling.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

public class SubListViewAdapter$ViewHolderSubAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubListViewAdapter.ViewHolderSubAdapter target, Object source) {
    // findRequiredView fails with an error naming the field if the id is absent from the source
    // view, so a layout without any one of these ids cannot be injected.
    target.mIcon = (TextView) finder.findRequiredView(source, R.id.sub_list_item_icon, "field 'mIcon'");
    target.mSecondIcon = (TextView) finder.findRequiredView(source, R.id.sub_list_item_secondicon, "field 'mSecondIcon'");
    target.mLabel = (TextView) finder.findRequiredView(source, R.id.sub_list_item_label, "field 'mLabel'");
    target.mMain = (LinearLayout) finder.findRequiredView(source, R.id.sub_list_item_main, "field 'mMain'");
    target.mRightIconContainer = (FrameLayout) finder.findRequiredView(source, R.id.sub_list_item_rightIcon_Container, "field 'mRightIconContainer'");
  }

  public static void reset(SubListViewAdapter.ViewHolderSubAdapter target) {
    target.mIcon = null;
    target.mSecondIcon = null;
    target.mLabel = null;
    target.mMain = null;
    target.mRightIconContainer = null;
  }
}
