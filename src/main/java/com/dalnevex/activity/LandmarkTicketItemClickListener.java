/*
 * Opens the product detail for the tapped row; every row uses the list screen's category, so one
 * list shows one category.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LandmarkTicketItemClickListener implements AdapterView.OnItemClickListener {

	final LandmarkTicketListActivity activity;
	
	LandmarkTicketItemClickListener(LandmarkTicketListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row comes after the products and opens nothing.
		if (position < activity.ticketAdapter.getCount()) {
			Intent detailIntent = new Intent(activity, LandmarkTicket_Deatil.class);
			detailIntent.putExtra("category", activity.category);
			// The id comes from the adapter's item list at the same position, which holds only
			// while no header row sits above the products.
			detailIntent.putExtra("pid", activity.ticketAdapter.getItems().get(position).getId());
			activity.startActivity(detailIntent);
		}
	}

}
