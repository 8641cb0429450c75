/*
 * Pairs an icon font's per-format links with a string-to-string map; both stay null until their
 * setters run.
 */
package com.evralin.ofm.app.connection;

import java.util.Map;

public class Icons {
	private FontUrls fontUrls;
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setFontUrls(FontUrls urls) {
		this.fontUrls = urls;
	}

	public FontUrls getFontUrls() {
		return fontUrls;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
