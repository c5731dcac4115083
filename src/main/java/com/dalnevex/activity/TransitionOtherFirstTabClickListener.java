/*
 * Records the tapped first-tab entry as selectedIndex, then opens the destination popup at that
 * row in mode 1. selectedIndex is set first because the city click listener reads it later.
 */
package com.dalnevex.activity;

import android.view.View;
import android.widget.AdapterView;

class TransitionOtherFirstTabClickListener implements AdapterView.OnItemClickListener {

	final TransitionOther activity;
	
	TransitionOtherFirstTabClickListener(TransitionOther activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		activity.showDestinationPopup(view, 1);
	}

}
