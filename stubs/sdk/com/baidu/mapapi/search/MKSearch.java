/* Stand-in for the Baidu search SDK (not served): only the members the app calls. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

/**
 * Address search. The geocoding service can't be had here, so every geocode answers, on the main thread,
 * with error 100 (no result), as the service does for an address it can't place.
 */
public class MKSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int geocode(final String address, String city) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetAddrResult(null, 100);
				}
			}
		});
		return 0;
	}

	public void destory() {
		listener = null;
	}
}
