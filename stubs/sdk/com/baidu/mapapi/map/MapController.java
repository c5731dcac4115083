/* Stand-in for the Baidu map SDK (not served; a map renderer is not rebuilt): only the members the app calls. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Keeps the map's centre, zoom and span. */
public class MapController {
	private GeoPoint center;
	private float zoom;
	private boolean clickable;

	public void enableClick(boolean clickable) {
		this.clickable = clickable;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	public void animateTo(GeoPoint center) {
		this.center = center;
	}

	/**
	 * Ignores the view's size, which the Baidu controller uses to fit the span.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		// The widest span shown at zoom 3, the narrowest at 19: one level per halving.
		int span = Math.max(Math.max(latSpanE6, lonSpanE6), 1);
		zoom = Math.max(3f, Math.min(19f, 19f - (float) (Math.log(span / 1000.0) / Math.log(2))));
	}
}
