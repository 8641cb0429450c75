/*
 * Holds one icon font's download links in four formats, read from a JSON object; with a null
 * object every link stays null.
 */
package com.evralin.ofm.app.connection;

import org.json.JSONObject;

public class FontUrls {
	private String otf;
	private String svg;
	private String truetype;
	private String woff;

	public FontUrls(JSONObject urls) {
		if (urls != null) {
			// Missing keys become empty strings rather than null; note the truetype link is read
			// from the key "ttf".
			this.otf = urls.optString("otf");
			this.woff = urls.optString("woff");
			this.truetype = urls.optString("ttf");
			this.svg = urls.optString("svg");
		}
	}

	public String getOtf() {
		return otf;
	}

	public void setOtf(String otf) {
		this.otf = otf;
	}

	public String getSvg() {
		return svg;
	}

	public void setSvg(String svg) {
		this.svg = svg;
	}

	public String getTruetype() {
		return truetype;
	}

	public void setTruetype(String truetype) {
		this.truetype = truetype;
	}

	public String getWoff() {
		return woff;
	}

	public void setWoff(String woff) {
		this.woff = woff;
	}
}
