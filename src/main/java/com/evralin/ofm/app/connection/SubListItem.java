package com.evralin.ofm.app.connection;

/**
 * One entry of a main list item's submenu.
 */
public class SubListItem {
}
