/*
 * Binds the header text, body text and background image of a BaseSwipeIntroFragment from a source
 * view by resource id, and reset sets those three fields back to null.
 */
package com.evralin.ofm.app.fragments.SwipeIntro;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

public class BaseSwipeIntroFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseSwipeIntroFragment target, Object source) {
    // findRequiredView takes a field description with each id, which names the field in the error
    // when the lookup fails.
    target.mInfoHeader = (TextView) finder.findRequiredView(source, R.id.swipeIntro_header, "field 'mInfoHeader'");
    target.mInfoText = (TextView) finder.findRequiredView(source, R.id.swipeIntro_textView, "field 'mInfoText'");
    target.mInfoBackground = (ImageView) finder.findRequiredView(source, R.id.swipeIntro_background, "field 'mInfoBackground'");
  }

  public static void reset(BaseSwipeIntroFragment target) {
    target.mInfoHeader = null;
    target.mInfoText = null;
    target.mInfoBackground = null;
  }
}
