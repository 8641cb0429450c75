/*
 * Binds the six views of a main menu row into a ViewHolderMainAdapter by resource id: the left,
 * second and right icon text views, the label, the main layout and the hover beam. reset clears
 * the same six fields to null.
 */
package com.evralin.ofm.app.list_view_handling.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

public class MainListViewAdapter$ViewHolderMainAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainListViewAdapter.ViewHolderMainAdapter target, Object source) {
    // Each lookup fails with the given field description if the id is absent from the source, so
    // the row layout must contain all six ids.
    target.mIcon = (TextView) finder.findRequiredView(source, R.id.main_list_item_icon, "field 'mIcon'");
    target.mSecondIcon = (TextView) finder.findRequiredView(source, R.id.main_list_item_icon_sec, "field 'mSecondIcon'");
    target.mIconRight = (TextView) finder.findRequiredView(source, R.id.main_list_item_icon_right, "field 'mIconRight'");
    target.mLabel = (TextView) finder.findRequiredView(source, R.id.main_list_item_label, "field 'mLabel'");
    target.mMain = (LinearLayout) finder.findRequiredView(source, R.id.main_list_item_main, "field 'mMain'");
    target.mHoverBeam = (FrameLayout) finder.findRequiredView(source, R.id.hover_beam, "field 'mHoverBeam'");
  }

  public static void reset(MainListViewAdapter.ViewHolderMainAdapter target) {
    target.mIcon = null;
    target.mSecondIcon = null;
    target.mIconRight = null;
    target.mLabel = null;
    target.mMain = null;
    target.mHoverBeam = null;
  }
}
