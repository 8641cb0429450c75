package com.evralin.ofm.app.animation;

import android.animation.Animator;

/**
 * Animator listener whose subclasses override only start and end; cancel and repeat do nothing.
 */
public abstract class AnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
