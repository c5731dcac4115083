/*
 * Opens NearbyStoreDetailActivity for a tapped store, passing the adapter's shop at that position
 * as the extra offlineShop.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class NearbyStoreItemClickListener implements AdapterView.OnItemClickListener {

	final NearbyStoreActivity activity;
	
	NearbyStoreItemClickListener(NearbyStoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// The footer row comes after the stores and opens nothing.
		if (position >= activity.storeAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, NearbyStoreDetailActivity.class);
		// The cast throws ClassCastException at tap time if the shop object does not implement
		// Serializable.
		intent.putExtra("offlineShop", (Serializable) activity.storeAdapter.getShops().get(position));
		activity.startActivity(intent);
	}

}
