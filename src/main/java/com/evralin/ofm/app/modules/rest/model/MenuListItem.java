/*
 * Builds a menu entry, and recursively its sub-entries, from one JSON object. Everything is read
 * once in the constructor and exposed through getters; only title and menu can be replaced
 * afterwards. Child items are parsed depth first, and their backendIds are gathered into childIds
 * in the same order as menu, so index i in both lists refers to the same child.
 */
package com.evralin.ofm.app.modules.rest.model;

import com.evralin.ofm.app.modules.connection.Icon;
import com.evralin.ofm.app.modules.connection.TextNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model for items in menu lists
 */

public class MenuListItem {

    /**
     * Fields built from the response default to empty strings, false and empty lists when their
     * keys are absent; a missing array leaves its list empty.
     */
    private String backendId;
    private String route;
    private Object routeOptions;
    private TextNode title;
    private TextNode subtitle;
    private List<Icon> iconsLeft = new ArrayList<>();
    private List<Icon> iconsRight = new ArrayList<>();
    private List<MenuMetaData> menuMeta = new ArrayList<>();
    private boolean deactivated;
    private List<MenuListItem> menu = new ArrayList<>();
    private List<String> childIds = new ArrayList<>();

    private boolean highlighted;

    /**
     * Instantiate a menu list item and its optional child menu items
     */
    public MenuListItem(JSONObject response) {
        backendId = response.optString("backendId");
        // title and subtitle are always created, receiving null when the key is absent or not an
        // object, since optJSONObject returns null in those cases.
        title = new TextNode(response.optJSONObject("title"));
        subtitle = new TextNode(response.optJSONObject("subtitle"));
        route = response.optString("route");
        // Unlike the other fields, routeOptions keeps the raw value of whatever JSON type it has
        // and is null when the key is absent.
        routeOptions = response.opt("routeOptions");

        // iconsLeft, iconsRight, menu and metaData are optional; a leaf child may carry none.
        JSONArray iconArray = response.optJSONArray("iconsLeft");
        for (int i = 0; iconArray != null && i < iconArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and that null is
            // passed on to Icon.
            iconsLeft.add(new Icon(iconArray.optJSONObject(i)));
        }

        iconArray = response.optJSONArray("iconsRight");
        for (int i = 0; iconArray != null && i < iconArray.length(); i++) {
            iconsRight.add(new Icon(iconArray.optJSONObject(i)));
        }

        deactivated = response.optBoolean("deactivated");

        JSONArray menuArray = response.optJSONArray("menu");
        // Children are parsed recursively.
        for (int i = 0; menuArray != null && i < menuArray.length(); i++) {
            // Every menu element must be a JSON object. A null from optJSONObject would reach the
            // recursive constructor, whose first optString call on it throws a
            // NullPointerException.
            MenuListItem item = new MenuListItem(menuArray.optJSONObject(i));
            menu.add(item);
            childIds.add(item.backendId);
        }

        JSONArray metaDataArray = response.optJSONArray("metaData");
        for (int i = 0; metaDataArray != null && i < metaDataArray.length(); i++) {
            menuMeta.add(new MenuMetaData(metaDataArray.optJSONObject(i)));
        }

        highlighted = response.optBoolean("highlighted");
    }

    public String getBackendId() {
        return backendId;
    }

    public String getRoute() {
        return route;
    }

    public Object getRouteOptions() {
        return routeOptions;
    }

    public TextNode getTitle() {
        return title;
    }

    public void setTitle(TextNode title) {
        this.title = title;
    }

    public TextNode getSubtitle() {
        return subtitle;
    }

    public List<Icon> getIconsLeft() {
        return iconsLeft;
    }

    public List<Icon> getIconsRight() {
        return iconsRight;
    }

    public boolean getDeactivated() {
        return deactivated;
    }

    public List<MenuListItem> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuListItem> menu) {
        this.menu = menu;
    }

    public List<String> getChildIds() {
        return childIds;
    }

}
