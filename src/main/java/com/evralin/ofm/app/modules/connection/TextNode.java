package com.evralin.ofm.app.modules.connection;

import org.json.JSONObject;

/**
 * A text of the menu JSON; the label is empty when the node is missing.
 */
public class TextNode {
    private String label = "";

    public TextNode(JSONObject node) {
        if (node != null) {
            label = node.optString("label");
        }
    }

    public String getLabel() {
        return label;
    }
}
