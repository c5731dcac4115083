/*
 * Closes TransitionOther's popup on any touch to a view other than the destination text or the
 * grid. Returning false lets the touch continue to the view's own handling.
 */
package com.dalnevex.activity;

import android.view.MotionEvent;
import android.view.View;

class TransitionOtherTouchListener implements View.OnTouchListener {

	final TransitionOther activity;
	
	TransitionOtherTouchListener(TransitionOther activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId()!=R.id.tth_destination_tx && v.getId()!=R.id.tth_item_gridview) {
			if (activity.popupWindow!=null) {
				activity.popupWindow.dismiss();
			}
		}
		return false;
	}

}
