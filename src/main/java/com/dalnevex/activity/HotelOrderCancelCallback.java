/*
 * Dialog answer object holding the hotel order screen; only confirmation changes anything.
 */
package com.dalnevex.activity;

import com.dalnevex.callback.DialogListener;

/**
 * Cancel-order question of HotelOrderDetailActivity: confirming sends the cancel request (request
 * mode 3).
 */
class HotelOrderCancelCallback implements DialogListener {

	final HotelOrderDetailActivity activity;

	HotelOrderCancelCallback(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// requestMode is set before startRequest so the request started here is the cancel.
		activity.requestMode = 3;
		activity.startRequest(R.string.loading, 1);
	}

	@Override
	public void onCancel() {

	}

}
