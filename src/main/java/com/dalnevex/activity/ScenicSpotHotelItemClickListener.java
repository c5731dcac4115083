/*
 * Opens ScenicSpotHotelDetail for a hotel tapped in ScenicSpotHotelListActivity, passing the
 * hotel's id as the extra pid.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ScenicSpotHotelItemClickListener implements AdapterView.OnItemClickListener {
	final ScenicSpotHotelListActivity activity;

	ScenicSpotHotelItemClickListener(ScenicSpotHotelListActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row comes after the hotels and opens nothing.
		if (position >= activity.adapter.getCount()) {
			return;
		}
		Intent detailIntent = new Intent();
		detailIntent.setClass(activity, ScenicSpotHotelDetail.class);
		// getItems is indexed by the same position that getCount bounds above, so rows and items
		// correspond one to one.
		detailIntent.putExtra("pid", activity.adapter.getItems().get(position).getId());
		activity.startActivity(detailIntent);
	}
	
}
