package com.evralin.ofm.app.modules.connection;

import org.json.JSONObject;

/**
 * A glyph of the icon font and its colour, as the menu JSON gives them.
 */
public class Icon {
    private String glyph;
    private String color;

    public Icon(JSONObject icon) {
        if (icon != null) {
            glyph = icon.optString("glyph");
            color = icon.optString("color");
        }
    }

    public String getGlyph() {
        return glyph;
    }

    public String getColor() {
        return color;
    }
}
