/*
 * Opens LandmarkTicket_Deatil for a tapped ticket, passing TransitionOther's category and the
 * item's id as pid.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransitionOtherTicketDetailClickListener implements AdapterView.OnItemClickListener {

	final TransitionOther activity;
	
	TransitionOtherTicketDetailClickListener(TransitionOther activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent = new Intent();
		detailIntent.putExtra("category", activity.category);
		// position indexes listAdapter's items directly, so each row of the list must map to an
		// item at the same index.
		detailIntent.putExtra("pid", activity.listAdapter.getItems().get(position).getId());
		detailIntent.setClass(activity, LandmarkTicket_Deatil.class);
		activity.startActivity(detailIntent);
	}

}
