/*
 * Opens ScenicSpotHotelDetail when the map popup is tapped, using the activity's selectedHotelId
 * as pid. The popup index argument is not read, so selectedHotelId must be set before the popup is
 * tapped.
 */
package com.dalnevex.activity;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

class ScenicSpotHotelPopupClickListener implements PopupClickListener {

	final ScenicSpotHotelListActivity activity;
	
	ScenicSpotHotelPopupClickListener(ScenicSpotHotelListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClickedPopup(int arg0) {
		Intent intent = new Intent();
		intent.setClass(activity, ScenicSpotHotelDetail.class);
		intent.putExtra("pid", activity.selectedHotelId);
		activity.startActivity(intent);
	}
}
