/*
 * Intro page with a localized training header in white over the training background; on detach it
 * sets the view handler's swipe state to SWIPE_FRIENDLIES before the base detach runs.
 */
package com.evralin.ofm.app.fragments.SwipeIntro;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;

public class SwipeIntroPlanFragment extends BaseSwipeIntroFragment {

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {
        // Called first so the bound views and mWhiteColor exist before the lines below use them.
        super.initUi(container, inflater);
        mInfoHeader.setText(Loca.getString(R.string.label_trainingSwipeIntro));
        mInfoHeader.setTextColor(mWhiteColor);
        mInfoBackground.setImageResource(R.drawable.bg_swipe_training);
    }
    @Override
    public void onDetach() {
        OfmController.getViewHandler().setSwipeState(ViewHandler.SwipeState.SWIPE_FRIENDLIES);
        super.onDetach();
    }
}
