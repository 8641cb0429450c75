/*
 * Holds the top-level menu response: the selected key, a Menu built from the menu array and
 * FontUrls built from iconFontPaths, all read once in the constructor. The Menu can be replaced
 * later through setMenu.
 */
package com.evralin.ofm.app.modules.rest.model;

import com.evralin.ofm.app.connection.FontUrls;

import org.json.JSONObject;

/**
 * Holds the menu list specs parsed from a JSON response
 */
public class MenuListSpecs {
    private String selected;
    private Menu menu;
    private FontUrls iconFontPaths;

    public Menu getMenu() {
        return menu;
    }
    public void setMenu(Menu item) {
        menu = item;
    }

    public MenuListSpecs(JSONObject response) {
        selected = response.optString("selected");
        // Menu and FontUrls receive null when their keys are absent or of the wrong JSON type.
        menu = new Menu(response.optJSONArray("menu"));
        iconFontPaths = new FontUrls(response.optJSONObject("iconFontPaths"));
    }

    public FontUrls getIconFontPaths() {
        return iconFontPaths;
    }

    public String getSelected() {
        return selected;
    }
}
