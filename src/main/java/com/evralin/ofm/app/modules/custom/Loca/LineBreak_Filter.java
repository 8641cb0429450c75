/*
 * Replaces the regex match in a spannable string with the platform line separator, or drops the
 * match when it ends the string.
 */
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
    public SpannableString filter(Context context, SpannableString ssb, Matcher matcher, List<Object> configList) {
        int matchStart = matcher.start();
        int matchEnd = matcher.end();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Everything before the match is copied with its spans.
        builder.append(ssb.subSequence(0, matchStart));

        //Replace the match with a line break, unless it ends the string; then it is just removed.
        if (matchEnd<ssb.length()) {
            builder.append(System.getProperty("line.separator"));
        }

        // When the match ends the string, the start and end are both the length, so an empty tail
        // is added.
        builder.append(ssb.subSequence(matchEnd, ssb.length()));
        return new SpannableString(builder);
    }
}
