package com.evralin.ofm.app.modules.custom.Loca;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.List;
import java.util.regex.Matcher;

public class LineBreak_Filter implements LocaCharSequenceFilterInterface {

    public LineBreak_Filter() {
    }

    @Override
    public SpannableString filter(Context context, SpannableString ssb, Matcher matcher, List<Object> ConfigList) {
        int css = matcher.start();
        int cse = matcher.end();

        SpannableStringBuilder mSsb = new SpannableStringBuilder();
        mSsb.append(ssb.subSequence(0, css));

        //Replace the match with a line break, unless it ends the string; then it is just removed.
        if (cse<ssb.length()) {
            mSsb.append(System.getProperty("line.separator"));
        }

        mSsb.append(ssb.subSequence(cse, ssb.length()));
        return new SpannableString(mSsb);
    }
}
