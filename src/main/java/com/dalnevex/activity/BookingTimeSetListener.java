/*
 * Copies the hour and minute picked in a TimePickerDialog into StartBookingHotelActivity's fields;
 * nothing is redrawn or sent here.
 */
package com.dalnevex.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class BookingTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final StartBookingHotelActivity activity;
	
	BookingTimeSetListener(StartBookingHotelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePicker picker, int hour, int minute) {
		activity.hour = hour;
		activity.minute = minute;
	}

}
