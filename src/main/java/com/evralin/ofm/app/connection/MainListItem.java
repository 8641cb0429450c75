/*
 * Plain holder for one main menu entry: its name, icon and action strings and the sub entries
 * listed under it, each null until set.
 */
package com.evralin.ofm.app.connection;

import java.util.List;

public class MainListItem {
	private String action;
	private String icon;
	private String name;
	private List<SubListItem> submenu;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SubListItem> getSubmenu() {
		return this.submenu;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setSubmenu(List<SubListItem> submenu) {
		this.submenu = submenu;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
