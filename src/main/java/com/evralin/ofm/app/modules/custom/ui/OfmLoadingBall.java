package com.evralin.ofm.app.modules.custom.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evralin.ofm.app.R;

/**
 * Shows a ball that spins continuously and a shine that pulses in scale between 0.8 and 1.0. Both
 * run only while the view is visible.
 */
public class OfmLoadingBall extends LinearLayout {
    private static final Integer ROTATION_ANIMATION_DURATION = 2000;
    private static final Integer SCALE_ANIMATION_DURATION = 1000;

    private Context mContext;
    private boolean mBallAnimCancelled = false;
    private boolean mShineAnimCancelled = false;

    @InjectView(R.id.loadingBall_loadingBall_View) ImageView mLoadingBallView;
    @InjectView(R.id.loadingBall_shine_View) ImageView mLoadingShineView;

    // Constructors
    public OfmLoadingBall(Context context) {
        super(context);
    }

    public OfmLoadingBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onFinishInflate inflates with mContext, which only this constructor sets, so the view
        // has to come from XML.
        mContext = context;
    }

    public OfmLoadingBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(mContext).inflate(R.layout.fr_loading_ball, this, true);
        ButterKnife.inject(this);
        this.invalidate();
        this.requestLayout();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Visibility changes can arrive before injection has bound the views, and then nothing
        // happens.
        if (mLoadingBallView != null && mLoadingShineView != null) {
            // Each VISIBLE change starts fresh animations, and any other value cancels them.
            if (visibility == View.VISIBLE) {
                mLoadingBallView.animate().rotationBy(360).setInterpolator(new LinearInterpolator()).setDuration(ROTATION_ANIMATION_DURATION)
                        .setListener(mLoadingBallAnimListener).start();
                // Resets the shine so every cycle runs from 0.8 to 1.0 in 1000 ms and back, which
                // gives 2000 ms per full pulse.
                mLoadingShineView.setScaleX(0.8f);
                mLoadingShineView.setScaleY(0.8f);
                mLoadingShineView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new LinearInterpolator()).setDuration(SCALE_ANIMATION_DURATION)
                        .setListener(mShineScaleUpListener).start();
            } else {
                // Cancelling makes the listeners set their cancelled flags, so the end callbacks
                // don't restart the loops.
                mLoadingShineView.animate().cancel();
                mLoadingBallView.animate().cancel();
            }
        }
    }


    // Listener for loading ball rotation animation
    private Animator.AnimatorListener mLoadingBallAnimListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            // Cleared on every start, so a spin started after a cancel keeps looping.
            mBallAnimCancelled = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Resets to 0 so rotation stays between 0 and 360 instead of growing by 360 every 2000
            // ms.
            mLoadingBallView.setRotation(0);
            if (!mBallAnimCancelled) {
                mLoadingBallView.animate().rotationBy(360).setInterpolator(new LinearInterpolator()).setDuration(ROTATION_ANIMATION_DURATION)
                        .setListener(mLoadingBallAnimListener).start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mLoadingBallView.animate().setListener(null);
            mBallAnimCancelled = true;
        }
    };


    // This listener handles the shine scale up animation
    private Animator.AnimatorListener mShineScaleUpListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            mShineAnimCancelled = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hands over to the scale-down animation, which hands back to this one. Both share
            // mShineAnimCancelled.
            if (!mShineAnimCancelled) {
                mLoadingShineView.animate().scaleX(0.8f).scaleY(0.8f).setInterpolator(new LinearInterpolator()).setDuration(SCALE_ANIMATION_DURATION)
                        .setListener(mShineScaleDownListener).start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Detaches the listener and raises the shared flag, which stops the up and down chain.
            mLoadingShineView.animate().setListener(null);
            mShineAnimCancelled = true;
        }
    };


    // This listener handles the shine scale down animation
    private Animator.AnimatorListener mShineScaleDownListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            mShineAnimCancelled = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!mShineAnimCancelled) {
                mLoadingShineView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new LinearInterpolator()).setDuration(SCALE_ANIMATION_DURATION)
                        .setListener(mShineScaleUpListener).start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mLoadingShineView.animate().setListener(null);
            mShineAnimCancelled = true;
        }
    };
}
