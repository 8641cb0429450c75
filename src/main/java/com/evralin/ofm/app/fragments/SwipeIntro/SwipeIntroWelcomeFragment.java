/*
 * Welcome intro page that sets the header straight from a string resource rather than through
 * Loca. It shows the localized body text, which the other intro pages here leave untouched, and
 * uses the welcome background. On detach it sets the swipe state to SWIPE_MANAGE.
 */
package com.evralin.ofm.app.fragments.SwipeIntro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;

public class SwipeIntroWelcomeFragment extends BaseSwipeIntroFragment {

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {
        super.initUi(container, inflater);
        mInfoHeader.setText(R.string.label_welcomeSwipeIntro_header);
        mInfoText.setText(Loca.getString(R.string.label_welcomeSwipeIntro));
        mInfoText.setVisibility(View.VISIBLE);
        mInfoBackground.setImageResource(R.drawable.bg_swipe_welcome);
    }
    @Override
    public void onDetach() {
        OfmController.getViewHandler().setSwipeState(ViewHandler.SwipeState.SWIPE_MANAGE);
        super.onDetach();
    }
}
