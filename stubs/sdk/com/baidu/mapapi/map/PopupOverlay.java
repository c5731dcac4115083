/* Stand-in for the Baidu map SDK (not served; a map renderer is not rebuilt): only the members the app calls. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** The bubble over a marker: keeps what it shows and its click listener. */
public class PopupOverlay extends Overlay {
	private final PopupClickListener listener;
	private Bitmap bitmap;
	private GeoPoint point;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Draws nothing and ignores yOffset, so onClickedPopup never fires here.
	 */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
	}

	public void hidePop() {
		bitmap = null;
		point = null;
	}
}
