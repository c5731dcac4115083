/*
 * Opens LandmarkTicket_Deatil for the tapped deal, passing the deal's own category and id, so
 * deals of different categories share one list.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnevex.model.HotSaleItem;

class HotSaleItemClickListener implements AdapterView.OnItemClickListener {

	final HotSaleActivity activity;
	
	HotSaleItemClickListener(HotSaleActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row comes after the deals and opens nothing.
		if (position < activity.adapter.getCount()) {
			// The adapter is asked by position, so positions below its count are exactly the
			// deals.
			HotSaleItem item = (HotSaleItem) activity.adapter.getItem(position);
			Intent detailIntent = new Intent(activity, LandmarkTicket_Deatil.class);
			detailIntent.putExtra("category", item.getCategory());
			detailIntent.putExtra("pid", item.getId());
			activity.startActivity(detailIntent);
		}
	}

}
