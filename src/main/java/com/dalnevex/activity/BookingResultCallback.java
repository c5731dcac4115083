/*
 * On confirming a dialog, closes StartBookingHotelActivity with result code 2 for its caller;
 * cancelling leaves it open.
 */
package com.dalnevex.activity;

import com.dalnevex.callback.DialogListener;

class BookingResultCallback implements DialogListener {

	final StartBookingHotelActivity activity;
	
	BookingResultCallback(StartBookingHotelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.setResult(2);
		activity.finish();
	}

	@Override
	public void onCancel() {
		
	}

}
