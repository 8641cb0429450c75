/*
 * Holds one metadata entry of a menu item, read from JSON in the constructor. Absent string keys
 * become empty strings, and value and color can still be changed afterwards.
 */
package com.evralin.ofm.app.modules.rest.model;

import org.json.JSONObject;

/**
 * Model for entries in a menus metadata property
 */

public class MenuMetaData {

    private String type;
    private String position;
    private Integer value;
    private String color;
    private String backgroundColor;

    public MenuMetaData(JSONObject response) {
        type = response.optString("type");
        position = response.optString("position");
        // value becomes 0 when the key is absent, null or not numeric; a numeric string such as
        // "5" gives 5, and 3.7 is truncated to 3.
        value = response.has("value") ? response.optInt("value") : 0;
        color = response.optString("color");
        backgroundColor = response.optString("backgroundColor");
    }

    public String getType() {
        return type;
    }

    public String getPosition() {
        return position;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) { this.value = value; }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
