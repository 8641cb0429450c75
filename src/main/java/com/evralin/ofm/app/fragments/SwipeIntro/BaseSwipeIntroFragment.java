/*
 * Shows one intro page whose background image can be swiped away. initUi inflates the layout,
 * binds the header, text and background views, sets the swipe threshold from the screen width,
 * attaches the touch listener and adds the page to the container. Subclasses call super.initUi
 * first and then fill in the bound views. Once a drag passes the threshold, the fragment removes
 * itself in a fragment transaction.
 */
package com.evralin.ofm.app.fragments.SwipeIntro;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.fragments.OfmBaseFragment;

public class BaseSwipeIntroFragment extends OfmBaseFragment {

    @InjectView(R.id.swipeIntro_header) public TextView mInfoHeader;
    @InjectView(R.id.swipeIntro_textView) public TextView mInfoText;
    @InjectView(R.id.swipeIntro_background) ImageView mInfoBackground;

    /**
     * Resolved from R.color.white in initUi, so subclasses can read it only after super.initUi has
     * run.
     */
    protected int mWhiteColor;

    /**
     * X of the last ACTION_DOWN on the background; each ACTION_MOVE measures its distance from
     * here.
     */
    private float mPressedX = 0;
    /**
     * Swipe threshold in pixels, set in initUi; a 1080-pixel-wide display gives 270, and 1081 also
     * gives 270 because the quotient is an int.
     */
    private float mMinimumSwipe;

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fr_base_swipeintro, null);
        ButterKnife.inject(this, view);

        // A swipe must cover a quarter of the screen width to dismiss the intro page
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mMinimumSwipe = metrics.widthPixels / 4;
        mInfoBackground.setOnTouchListener(mSwipeTouchListener);

        mWhiteColor = getResources().getColor(R.color.white);

        // The view was inflated without a root, so it joins the hierarchy only here.
        container.addView(view);
    }

    @Override
    public void onBackPressed() {
    }

    private View.OnTouchListener mSwipeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float distance;

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPressedX = motionEvent.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = motionEvent.getX();
                    // Positive when the finger has moved left of its down point: down at 800 and
                    // now at 500 gives 300, which passes a 270 threshold and exits left.
                    distance = (mPressedX - currentX);

                    // A leftward drag picks the exit_left animations and a rightward drag picks
                    // the exit_right ones. Anything shorter than mMinimumSwipe is ignored. The page
                    // is removed once: the listener is dropped, so later moves of the drag do nothing.
                    if (distance > 0 && distance >= mMinimumSwipe) {
                        view.setOnTouchListener(null);
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.exit_left, R.anim.exit_left)
                                .remove(BaseSwipeIntroFragment.this)
                                .commit();
                    } else if (distance < 0 && distance <= -mMinimumSwipe) {
                        view.setOnTouchListener(null);
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.exit_right, R.anim.exit_right)
                                .remove(BaseSwipeIntroFragment.this)
                                .commit();
                    }
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // receives it.
            return false;
        }
    };
}
