/*
 * Intro page with a localized friendlies header in white over the friendlies background; on detach
 * it sets the view handler's swipe state to SWIPE_STADIUM before the base detach runs.
 */
package com.evralin.ofm.app.fragments.SwipeIntro;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;

public class SwipeIntroFriendliesFragment extends BaseSwipeIntroFragment {

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {
        // Must run first, since it binds the views and sets mWhiteColor used below.
        super.initUi(container, inflater);
        mInfoHeader.setText(Loca.getString(R.string.label_friendliesSwipeIntro));
        mInfoHeader.setTextColor(mWhiteColor);
        mInfoBackground.setImageResource(R.drawable.bg_swipe_friendlies);
    }

    @Override
    public void onDetach() {
        OfmController.getViewHandler().setSwipeState(ViewHandler.SwipeState.SWIPE_STADIUM);
        super.onDetach();
    }
}
