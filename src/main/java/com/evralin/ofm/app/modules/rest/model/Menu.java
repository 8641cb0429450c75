package com.evralin.ofm.app.modules.rest.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The main entries of the drawer menu; empty when the JSON has no menu array.
 */
public class Menu {
    private List<MenuListItem> menuEntries = new ArrayList<>();

    public Menu(JSONArray entries) {
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                menuEntries.add(new MenuListItem(entries.optJSONObject(i)));
            }
        }
    }

    public List<MenuListItem> getMenuEntries() {
        return menuEntries;
    }
}
