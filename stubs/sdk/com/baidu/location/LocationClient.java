/* Stand-in for the Baidu location SDK (not served): only the members the app calls. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the device's location to its listeners on the main thread after start(). The location is the setting
 * LOCATION ("city|address|latitude|longitude"), read from the system property dalnevex.location.
 */
public class LocationClient {
	public static String LOCATION = System.getProperty("dalnevex.location",
			"大连市|辽宁省大连市中山区人民路1号|38.9140|121.6147");

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Posts one fix per start, taken from LOCATION, and never reads the option. The Baidu client
	 * locates the device itself and keeps reporting at the option's scan span.
	 */
	public void start() {
		started = true;
		handler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				String[] parts = LOCATION.split("\\|");
				BDLocation location = new BDLocation(parts[0], parts[1], Double.parseDouble(parts[2]),
						Double.parseDouble(parts[3]));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
