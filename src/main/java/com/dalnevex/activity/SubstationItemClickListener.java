package com.dalnevex.activity;

import android.view.View;
import android.widget.AdapterView;

class SubstationItemClickListener implements AdapterView.OnItemClickListener {

	final SubstationActivity activity;
	
	SubstationItemClickListener(SubstationActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Exactly one substation ends up selected, the tapped one; all others are cleared.
		for (int i = 0; i < activity.substations.size(); i++) {
			if (i==position) {
				activity.substations.get(i).setSelected(true);
			}else {
				activity.substations.get(i).setSelected(false);
			}
		}
		activity.adapter.notifyDataSetChanged();
		// The name and id are kept on app, so the choice outlives this activity, which closes right
		// after. The id is the compid that every request sends.
		activity.app.currentSubstation = activity.substations.get(position).getName();
		activity.app.cityId = activity.substations.get(position).getId();
		activity.finish();
	}

}
