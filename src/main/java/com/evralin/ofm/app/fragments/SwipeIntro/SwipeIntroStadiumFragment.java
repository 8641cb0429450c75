/*
 * Intro page with a localized stadium header in white over the stadium background; on detach it
 * sets the view handler's swipe state to SWIPE_STAFF before the base detach runs.
 */
package com.evralin.ofm.app.fragments.SwipeIntro;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;

public class SwipeIntroStadiumFragment extends BaseSwipeIntroFragment {

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {
        // Called first so the bound views and mWhiteColor exist before the lines below use them.
        super.initUi(container, inflater);
        mInfoHeader.setText(Loca.getString(R.string.label_stadiumSwipeIntro));
        mInfoHeader.setTextColor(mWhiteColor);
        mInfoBackground.setImageResource(R.drawable.bg_swipe_stadium);
    }
    @Override
    public void onDetach() {
        OfmController.getViewHandler().setSwipeState(ViewHandler.SwipeState.SWIPE_STAFF);
        super.onDetach();
    }
}
