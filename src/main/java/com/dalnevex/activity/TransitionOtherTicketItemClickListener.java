/*
 * Opens LandmarkTicket_Deatil for a tapped ticket in TransitionOther with only its id as pid.
 * Unlike the detail listener, it passes no category extra.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransitionOtherTicketItemClickListener implements AdapterView.OnItemClickListener {

	final TransitionOther activity;
	
	TransitionOtherTicketItemClickListener(TransitionOther activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent = new Intent();
		detailIntent.putExtra("pid", activity.listAdapter.getItems().get(position).getId());
		detailIntent.setClass(activity, LandmarkTicket_Deatil.class);
		activity.startActivity(detailIntent);
	}

}
