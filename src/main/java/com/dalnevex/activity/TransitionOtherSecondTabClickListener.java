/*
 * Records the tapped second-tab entry as selectedIndex, then opens the destination popup at that
 * row in mode 2. The city click listener reads selectedIndex later, so it must be set first.
 */
package com.dalnevex.activity;

import android.view.View;
import android.widget.AdapterView;

class TransitionOtherSecondTabClickListener implements AdapterView.OnItemClickListener {

	final TransitionOther activity;
	
	TransitionOtherSecondTabClickListener(TransitionOther activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.showDestinationPopup(view, 2);
	}

}
