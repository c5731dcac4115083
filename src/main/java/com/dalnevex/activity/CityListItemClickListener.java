/*
 * Turns a tap in the city list into the screen's result: the tapped row's name goes back to the
 * caller and the list closes, unless the row is the GPS row while no city is known yet.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnevex.model.CityItem;

class CityListItemClickListener implements AdapterView.OnItemClickListener {

	final CityListActivity activity;
	
	CityListItemClickListener(CityListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast holds only while every row of the list, the GPS row included, is backed by a
		// CityItem.
		String name = ((CityItem) parent.getItemAtPosition(position)).getName();
		// The GPS row returns nothing while it is still locating or has failed.
		if (activity.listMode == 1 && position == 0
				&& (name.equals("正在定位您的当前城市") || name.equals("定位失败"))) {
			return;
		}
		// The chosen city goes back under "city" with result code 1, as a search result does.
		Intent intent = new Intent();
		intent.putExtra("city", name);
		activity.setResult(1, intent);
		activity.finish();
	}

}
