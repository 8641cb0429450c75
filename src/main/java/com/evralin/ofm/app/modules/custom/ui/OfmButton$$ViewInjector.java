package com.evralin.ofm.app.modules.custom.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

/**
 * This class is GENERATED. Do not modify!
 */
public class OfmButton$$ViewInjector {
  /**
   * Binds the views from the layout inflated in onFinishInflate. findRequiredView fails if any of
   * these ids is missing.
   */
  public static void inject(ButterKnife.Finder finder, final OfmButton target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ofmButton_button, "field 'mButton' and method 'buttonClicked'");
    target.mButton = (Button) view;
    // Routes clicks on the inner button to buttonClicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(
          View p0
        ) {
          target.buttonClicked();
        }
      });
    target.mImageContainer = (LinearLayout) finder.findRequiredView(source, R.id.ofmButton_drawable_container, "field 'mImageContainer'");
    target.mImage = (ImageView) finder.findRequiredView(source, R.id.ofmButton_drawable, "field 'mImage'");
  }

  /**
   * Nulls the bindings. setEnabled checks mButton for null for this reason.
   */
  public static void reset(OfmButton target) {
    target.mButton = null;
    target.mImageContainer = null;
    target.mImage = null;
  }
}
