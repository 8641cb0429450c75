/*
 * Replaces the regex match with plain content and puts a StyleSpan of the style given to the
 * constructor over just that content.
 */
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
    public SpannableString filter(Context context, SpannableString ssb, Matcher matcher, List<Object> configList) {
        String content;
        // The first config entry, when present, takes the place of the match's first group.
        if (configList != null && configList.size()>0 ) {
            content = configList.get(0).toString();
        } else {
            // Without config entries, the pattern must have a capture group 1.
            content = matcher.group(1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ssb.subSequence(0, matcher.start()));
        builder.append(new SpannableString(content));
        // The prefix is exactly matcher.start() long, so the span covers only the inserted
        // content: with a start of 4 and content "bold", it spans 4 to 8.
        builder.setSpan(new StyleSpan(mStyle), matcher.start(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ssb.subSequence(matcher.end(), ssb.length()));
        return SpannableString.valueOf(builder);
    }
}
