/*
 * Handles a city tap in TransitionOther's destination popup. It opens LandmarkTicketListActivity
 * with the activity's category and the chosen city's key as cityid, then closes the popup if one
 * is showing.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransitionOtherCityClickListener implements AdapterView.OnItemClickListener {

	final TransitionOther activity;
	private final int mode;
	
	TransitionOtherCityClickListener(TransitionOther activity, int mode){
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String cityId;
		Intent intent = new Intent();
		intent.setClass(activity, LandmarkTicketListActivity.class);
		intent.putExtra("category", activity.category);
		// mode selects the first or the second tab's groups. selectedIndex, set by the tab click
		// listeners, selects the group, and position selects the city within that group.
		if (mode==1) {
			cityId = activity.firstList.get(activity.selectedIndex).getItems().get(position).getKey();
		}else {
			cityId = activity.secondList.get(activity.selectedIndex).getItems().get(position).getKey();
		}
		intent.putExtra("cityid", cityId);
		activity.startActivity(intent);
		
		if (activity.popupWindow!=null) {
			activity.popupWindow.dismiss();
		}
	}

}
