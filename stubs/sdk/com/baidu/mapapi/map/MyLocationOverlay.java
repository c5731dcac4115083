/* Stand-in for the Baidu map SDK (not served; a map renderer is not rebuilt): only the members the app calls. */
package com.baidu.mapapi.map;

/** The "you are here" mark. */
public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	/**
	 * No compass is drawn, unlike the Baidu overlay.
	 */
	public void enableCompass() {
	}
}
