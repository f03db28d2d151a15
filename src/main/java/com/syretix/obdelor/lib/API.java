package com.syretix.obdelor.lib;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public final class API {

	/**
	 * A reader of the body that a GET of url answers.
	 */
	public static Reader getData(URL url) throws Exception {
		return new InputStreamReader(url.openStream(), "UTF-8");
	}
}
