/* Stand-in for the Baidu map SDK (not served; a map renderer is not rebuilt): only the members the app calls. */
package com.baidu.mapapi;

import android.content.Context;

/** The map engine's manager: the stand-in has no engine to start, so init only records the key. */
public class BMapManager {
	private String key;

	public BMapManager(Context context) {
	}

	public boolean init(String key, Object listener) {
		this.key = key;
		return key != null;
	}

	public void destroy() {
		key = null;
	}
}
