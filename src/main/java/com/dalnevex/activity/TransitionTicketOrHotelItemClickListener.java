/*
 * Opens the detail screen for an item tapped in TransitionTicketOrHotel's list, passing the
 * category and the item's id as pid.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransitionTicketOrHotelItemClickListener implements AdapterView.OnItemClickListener {

	final TransitionTicketOrHotel activity;
	
	TransitionTicketOrHotelItemClickListener(TransitionTicketOrHotel activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent detailIntent = new Intent();
		detailIntent.putExtra("category", activity.category);
		detailIntent.putExtra("pid", activity.listAdapter.getItems().get(position).getId());
		
		// Category 2 opens LandmarkTicket_Deatil. Any other category, 5 included, opens
		// ScenicSpotHotelDetail with the same extras.
		if (activity.category==2) {
			detailIntent.setClass(activity, LandmarkTicket_Deatil.class);
		}else {
			detailIntent.setClass(activity, ScenicSpotHotelDetail.class);
		}
		
		activity.startActivity(detailIntent);
	}

}
