package com.evralin.ofm.app.modules.custom.Loca;

import android.content.Context;
import android.text.SpannableString;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Filter Interface to manipulate incoming and outcoming strings, especially for the richtext additions
 */
public interface LocaCharSequenceFilterInterface {
    public SpannableString filter(Context context, SpannableString ssb, Matcher matcher, List<Object> configList);
}
