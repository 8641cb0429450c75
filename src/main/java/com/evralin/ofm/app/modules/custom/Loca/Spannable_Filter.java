package com.evralin.ofm.app.modules.custom.Loca;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import java.util.List;
import java.util.regex.Matcher;

public class Spannable_Filter implements LocaCharSequenceFilterInterface {
    int mStyle;

    public Spannable_Filter(int style) {
        mStyle = style;
    }

    @Override
    public SpannableString filter(Context context, SpannableString ssb, Matcher matcher, List<Object> ConfigList) {
        String content;
        if (ConfigList != null && ConfigList.size()>0 ) {
            content = ConfigList.get(0).toString();
        } else {
            content = matcher.group(1);
        }
        SpannableStringBuilder mSsb = new SpannableStringBuilder();
        mSsb.append(ssb.subSequence(0, matcher.start()));
        mSsb.append(new SpannableString(content));
        mSsb.setSpan(new StyleSpan(mStyle), matcher.start(), mSsb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSsb.append(ssb.subSequence(matcher.end(), ssb.length()));
        return SpannableString.valueOf(mSsb);
    }
}
