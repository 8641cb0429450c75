/*
 * Process-wide cache of typefaces loaded from files and keyed by the name the caller supplies. A
 * second add under the same name replaces the first, and getTypeFace returns null for names never
 * added.
 */
package com.evralin.ofm.app.modules.util;

import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

public class FontUtil {
    private static HashMap<String, Typeface> mFontMap;

    static {
        mFontMap = new HashMap<>();
    }

    public static void addTypeFace(File path, String filename) {
        Typeface font = Typeface.createFromFile(path);
        mFontMap.put(filename, font);
    }

    public static Typeface getTypeFace(String fontName) {
        return mFontMap.get(fontName);
    }
}
