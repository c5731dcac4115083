/*
 * Background thread that likes or unlikes the shown product by productId, depending on whether
 * collectionState is 1. It stores the response on the activity, then hands off to
 * CollectionResultRunnable on the UI thread.
 */
package com.dalnevex.activity;

import com.dalnevex.util.ApiRequests;

class CollectionThread extends Thread {

	final ScenicSpotHotelDetail activity;
	
	CollectionThread(ScenicSpotHotelDetail activity){
		this.activity = activity;
	}
	
	public void run() {
		if (activity.collectionState == 1) {
			activity.response = ApiRequests.likeItem(activity, null, activity.productId);
		}else {
			activity.response = ApiRequests.cancelLike(activity, null, activity.productId);
		}
		
		activity.runOnUiThread(new CollectionResultRunnable(this));
	}	
}
