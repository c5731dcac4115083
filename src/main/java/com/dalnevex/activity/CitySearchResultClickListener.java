/*
 * Handles taps on CitySearchWatcher's result rows. A real city name goes back to CityListActivity
 * as the extra city with result code 1, and the activity then finishes.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CitySearchResultClickListener implements AdapterView.OnItemClickListener {

	final CitySearchWatcher watcher;
	
	CitySearchResultClickListener(CitySearchWatcher watcher){
		this.watcher = watcher;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The placeholder row added when nothing matched is ignored, so tapping it keeps the
		// activity open.
		if (	!((String) watcher.matchedNames.get(position)).equals("无结果")) {
			Intent intent = new Intent();
			if (watcher.activity.listMode==1) {
				intent.putExtra("city", (String) watcher.matchedNames.get(position));
			}else {
				intent.putExtra("city", (String) watcher.matchedNames.get(position));
			}
			watcher.activity.setResult(1, intent);
			watcher.activity.finish();
		}
	}

}
