package com.evralin.ofm.app.modules.custom.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evralin.ofm.app.R;

/**
 * A LinearLayout that inflates its own Button and image container. Clicking the inner button swaps
 * between showing the text and showing a continuously spinning drawable, then forwards the click.
 */
public class OfmButton extends LinearLayout{
    private static final Integer ANIMATION_DURATION = 2000;

    private boolean animCancelled = false;
    private TypedArray mStyleAttributes;
    private String mButtonText;
    private Context mContext;
    private View.OnClickListener mPublicClickListener = null;
    // The button starts out showing its text.
    private DrawableState mDrawableState = DrawableState.STATE_TEXT_VISIBLE;

    @InjectView(R.id.ofmButton_button) Button mButton;
    @InjectView(R.id.ofmButton_drawable) ImageView mImage;
    @InjectView(R.id.ofmButton_drawable_container) LinearLayout mImageContainer;

    public enum DrawableState {
        STATE_TEXT_VISIBLE, STATE_DRAWABLE_VISIBLE
    }

    // Constructors
    public OfmButton(Context context) {
        super(context);
    }

    public OfmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onFinishInflate reads both mStyleAttributes and mContext, and only this constructor sets
        // them, so the view has to be inflated from XML with attributes.
        mStyleAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OfmButton, 0, 0);
        mContext = context;
    }

    public OfmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is attached to this view, and injection has to come after it because the
        // bound views exist only once it is inflated.
        LayoutInflater.from(mContext).inflate(R.layout.fr_ofm_button, this, true);
        ButterKnife.inject(this);
        // Captured before the attributes are applied. setPaddingLeft zeroes top, right and bottom,
        // and the finally block then reapplies this value to those three sides; the left side keeps
        // the padding-left attribute, which defaults to this value.
        int padding = mButton.getPaddingBottom();
        try {
            setButtonTextPrivate(mStyleAttributes.getString(R.styleable.OfmButton_ofmText));
            setBackgroundPrivate(mStyleAttributes.getDrawable(R.styleable.OfmButton_ofmDrawableBackground));
            setDrawablePrivate(mStyleAttributes.getDrawable(R.styleable.OfmButton_ofmDrawable));
            setDrawableLeftPrivate(mStyleAttributes.getDrawable(R.styleable.OfmButton_ofmDrawableLeft));
            setDrawablePadding(mStyleAttributes.getInteger(R.styleable.OfmButton_ofmDrawablePadding, 0));
            setPaddingLeft(mStyleAttributes.getInteger(R.styleable.OfmButton_ofmPaddingLeft, padding));
        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws. It must
            // not be read after this.
            mStyleAttributes.recycle();
            mButton.setPadding(mButton.getPaddingLeft(), padding, padding, padding);
            this.invalidate();
            this.requestLayout();
        }
    }

    /**
     * The listener is only stored. Clicks reach it through buttonClicked on the inner button,
     * never through this layout.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Override onClick, we need to set the click listener on our own button. Any onClick events
        // happening on this will get ignored.
        mPublicClickListener = listener;
    }

    @OnClick(R.id.ofmButton_button)
    public void buttonClicked() {
        // Only perform the button click if we have a click event set on this button
        if (mPublicClickListener != null) {
            // The state is toggled before the listener runs, so the listener already sees the new
            // state.
            toggleDrawableState();
            // Pass the event on to the click listener
            mPublicClickListener.onClick(mButton.getRootView());
        }
    }

    /**
     * mDrawableState starts as STATE_TEXT_VISIBLE, so the first toggle shows the drawable.
     */
    public void toggleDrawableState() {
        switch (mDrawableState) {
            case STATE_TEXT_VISIBLE:
                // Keeps the current text so the STATE_DRAWABLE_VISIBLE branch can restore it.
                mButtonText = getButtonText();
                mButton.setText("");
                mImageContainer.setVisibility(VISIBLE);
                // One 360 degree turn takes 2000 ms. mAnimListener starts another turn at each
                // end, so the container keeps spinning until it is cancelled.
                mImageContainer.animate().rotationBy(360).setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_DURATION).setListener(mAnimListener).start();
                mDrawableState = DrawableState.STATE_DRAWABLE_VISIBLE;
                break;

            case STATE_DRAWABLE_VISIBLE:
                setButtonText(mButtonText);
                // Cancelling makes mAnimListener set animCancelled, which stops onAnimationEnd
                // from starting another turn.
                mImageContainer.animate().cancel();
                mImageContainer.setVisibility(GONE);
                mDrawableState = DrawableState.STATE_TEXT_VISIBLE;
                break;
        }
    }

    public void switchDrawableState(DrawableState state) {
        mDrawableState = state;
        updateDrawableState();
    }

    private void updateDrawableState() {
        switch (mDrawableState) {
            case STATE_TEXT_VISIBLE:
                mImageContainer.setVisibility(GONE);
                mButton.setText(mButtonText);
                mImageContainer.animate().cancel();
                break;
            case STATE_DRAWABLE_VISIBLE:
                mImageContainer.setVisibility(VISIBLE);
                // The visible text is saved before it is cleared, so STATE_TEXT_VISIBLE can put it
                // back. A button already cleared keeps the text saved before.
                if (mButton.getText().length() > 0) {
                    mButtonText = mButton.getText().toString();
                }
                mButton.setText("");
                mImageContainer.animate().rotationBy(360).setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_DURATION).setListener(mAnimListener).start();
                break;
        }
    }

    private String getButtonText() {
        return mButton.getText().toString();
    }

    private void setButtonTextPrivate(String buttonText) {
        mButton.setText(buttonText);
        mButtonText = buttonText;
    }
    public void setButtonText(String buttonText) {
        setButtonTextPrivate(buttonText);
        this.invalidate();
        this.requestLayout();
    }

    private void setBackgroundPrivate(Drawable backgroundDrawable) {
        mButton.setBackgroundDrawable(backgroundDrawable);
    }
    @Override
    public void setBackground(Drawable backgroundDrawable) {
        // The base constructor applies a layout's android:background before the inner button
        // exists; that background stays on this layout.
        if (mButton == null) {
            super.setBackground(backgroundDrawable);
            return;
        }
        setBackgroundPrivate(backgroundDrawable);
        this.invalidate();
        this.requestLayout();
    }

    private void setDrawablePrivate(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    public void setDrawable(Drawable drawable) {
        setDrawablePrivate(drawable);

        this.invalidate();
        this.requestLayout();
    }

    private void setDrawableLeftPrivate(Drawable drawable) {
        mButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setDrawableLeft(Drawable drawable) {
        setDrawableLeftPrivate(drawable);

        this.invalidate();
        this.requestLayout();
    }

    private void setDrawablePadding(Integer padding) {
        mButton.setCompoundDrawablePadding(padding);
    }

    private void setPaddingLeft(Integer padding) {
        // Only the left side gets the value. Top, right and bottom are set to 0.
        mButton.setPadding(padding, 0, 0, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // This can be called before injection has bound mButton. Only the inner button's enabled
        // state changes.
        if (mButton != null) {
            mButton.setEnabled(enabled);
        }
    }

    // Listener for rotation animation
    Animator.AnimatorListener mAnimListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            // Cleared on every start, so a spin started after a cancel keeps looping.
            animCancelled = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mImage.setRotation(0);
            if (!animCancelled) {
                // Chains the next full turn with the same listener, which makes the spin endless
                // until it is cancelled.
                mImageContainer.animate().rotationBy(360).setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_DURATION).setListener(mAnimListener).start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Detaches the listener and raises the flag, so the pending end callback won't restart
            // the spin.
            mImageContainer.animate().setListener(null);
            animCancelled = true;
        }
    };
}
