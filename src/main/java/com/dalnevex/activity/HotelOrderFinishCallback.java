/*
 * Dialog answer object for the hotel order screen; confirming ends the screen, and dismissing
 * leaves it open.
 */
package com.dalnevex.activity;

import com.dalnevex.callback.DialogListener;

/**
 * Pay-at-front-desk notice of HotelOrderDetailActivity: confirming closes the order screen.
 */
class HotelOrderFinishCallback implements DialogListener {

	final HotelOrderDetailActivity activity;

	HotelOrderFinishCallback(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

	@Override
	public void onCancel() {

	}

}
