/*
 * Lets web view JavaScript call signal(), which only writes a debug log.
 */
package com.evralin.ofm.app.connection;

import org.xwalk.core.JavascriptInterface;

import timber.log.Timber;

public class WebAppInterface {

	@JavascriptInterface
	public void signal() {
		Timber.d("signal was called!!!");
	}
}
