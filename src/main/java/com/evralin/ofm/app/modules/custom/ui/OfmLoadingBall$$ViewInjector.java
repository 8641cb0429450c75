package com.evralin.ofm.app.modules.custom.ui;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

/**
 * This class is GENERATED. Do not modify!
 */
public class OfmLoadingBall$$ViewInjector {
  /**
   * Both views must exist in fr_loading_ball, otherwise findRequiredView fails.
   */
  public static void inject(ButterKnife.Finder finder, OfmLoadingBall target, Object source) {
    target.mLoadingBallView = (ImageView) finder.findRequiredView(source, R.id.loadingBall_loadingBall_View, "field 'mLoadingBallView'");
    target.mLoadingShineView = (ImageView) finder.findRequiredView(source, R.id.loadingBall_shine_View, "field 'mLoadingShineView'");
  }

  /**
   * Nulls both bindings. onVisibilityChanged then skips all animation work.
   */
  public static void reset(OfmLoadingBall target) {
    target.mLoadingBallView = null;
    target.mLoadingShineView = null;
  }
}
