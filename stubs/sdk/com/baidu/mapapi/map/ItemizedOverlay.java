/* Stand-in for the Baidu map SDK (not served; a map renderer is not rebuilt): only the members the app calls. */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/** Markers on the map. A tap on a point reaches onTap(index) of the marker standing there. */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private final Drawable defaultMarker;
	private final MapView mapView;

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	public ArrayList<OverlayItem> getAllItem() {
		return items;
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * Only a tap at exactly a marker's point reaches onTap(index). The Baidu overlay instead
	 * hit-tests the tap against the drawn markers.
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPoint().equals(point)) {
				return onTap(i);
			}
		}
		return false;
	}
}
