/*
 * Intro page with a localized staff header in white over the staff background. Unlike the other
 * intro pages here, it sets no swipe state when detached.
 */
package com.evralin.ofm.app.fragments.SwipeIntro;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.Loca;

public class SwipeIntroStaffFragment extends BaseSwipeIntroFragment {

    @Override
    public void initUi(ViewGroup container, LayoutInflater inflater) {
        super.initUi(container, inflater);
        mInfoHeader.setText(Loca.getString(R.string.label_staffSwipeIntro));
        mInfoHeader.setTextColor(mWhiteColor);
        mInfoBackground.setImageResource(R.drawable.bg_swipe_staff);
    }
}
