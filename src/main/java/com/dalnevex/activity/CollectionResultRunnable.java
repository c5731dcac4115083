/*
 * Runs on the UI thread after CollectionThread's request and shows the outcome on
 * ScenicSpotHotelDetail. It first dismisses the loading dialog, then branches on the response
 * code. Code 10000 flips collectionState between 1 and 2 and swaps the icon. Code 10003 opens
 * LoginActivity. Any other code toasts a failure message for the attempted action.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.widget.Toast;

class CollectionResultRunnable implements Runnable {

	final CollectionThread task;
	
	CollectionResultRunnable(CollectionThread task){
		this.task = task;
	}
	
	public void run() {
		if (task.activity.loadingDialog != null && task.activity.loadingDialog.isShowing()) {
			task.activity.loadingDialog.dismiss();
		}
		
		// collectionState still holds its value from before the request, so 1 means an add was
		// attempted and selects the add-failure message.
		if (task.activity.response.getCode() == 0) {
			if (task.activity.collectionState == 1) {
				Toast.makeText(task.activity, R.string.collection_fail, 1500).show();
			}else {
				Toast.makeText(task.activity, R.string.cancel_fail, 1500).show();
			}
		}else if (task.activity.response.getCode() == 10000) {
			if (task.activity.collectionState == 1) {
				// Only a success changes collectionState, so the next tap sends the opposite
				// request.
				task.activity.collectionState = 2;
				task.activity.collectionImg.setImageResource(R.drawable.collection_img_on);
				Toast.makeText(task.activity, R.string.collection_success, 1500).show();
			}else {
				task.activity.collectionState = 1;
				task.activity.collectionImg.setImageResource(R.drawable.collection_img_off);
				Toast.makeText(task.activity, R.string.cancel_success, 1500).show();
			}
			
		}else if (task.activity.response.getCode() == 10003) { //用户未认证
			Intent intent = new Intent(task.activity, LoginActivity.class);
			task.activity.startActivity(intent);
		}else {
			if (task.activity.collectionState == 1) {
				Toast.makeText(task.activity, R.string.collection_fail, 1500).show();
			}else {
				Toast.makeText(task.activity, R.string.cancel_fail, 1500).show();
			}
		}
	}
}
