/*
 * Map view that hides a shared popup overlay when a finger lift is left unhandled by the map.
 */
package com.dalnevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

public class MyLocationMapView extends MapView{
	/**
	 * Static, so one popup is shared by every instance; null disables the hiding.
	 */
	public static PopupOverlay popupOverlay = null;

	public MyLocationMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLocationMapView(Context context) {
		super(context);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!super.onTouchEvent(event)) {
			if (popupOverlay != null && event.getAction() == MotionEvent.ACTION_UP){
				popupOverlay.hidePop();
			}
		}
		// Always reports the event as consumed.
		return true;
	}
}
