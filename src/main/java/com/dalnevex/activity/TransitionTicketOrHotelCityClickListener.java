/*
 * Opens the listing for a hot city tapped in TransitionTicketOrHotel, saving the tapped position
 * as extraIndex before starting it.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransitionTicketOrHotelCityClickListener implements AdapterView.OnItemClickListener {

	final TransitionTicketOrHotel activity;
	
	TransitionTicketOrHotelCityClickListener(TransitionTicketOrHotel activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.extraIndex = position;
		
		Intent intent = new Intent();
		// Category 5 opens ScenicSpotHotelListActivity with only cityid. Any other category opens
		// LandmarkTicketListActivity with both category and cityid.
		if (activity.category==5) {
			intent.putExtra("cityid", activity.hotCities.get(position).getId());
			intent.setClass(activity, ScenicSpotHotelListActivity.class);
			activity.startActivity(intent);
		}else {
			intent.putExtra("category", activity.category);
			intent.putExtra("cityid", activity.hotCities.get(position).getId());
			intent.setClass(activity, LandmarkTicketListActivity.class);
			activity.startActivity(intent);
		}
	}

}
