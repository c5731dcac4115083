/*
 * Handles a tap on a priced calendar day. It holds the price, date, sold count and price text
 * captured when the cell was bound, and reads the rest of the booking context from the adapter at
 * click time. In mode 1 it starts StartBookingActivity for a result with request code 1. Otherwise
 * it returns the date and price text to the calling activity with result code 1 and finishes it.
 */
package com.dalnevex.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnevex.activity.StartBookingActivity;
import com.dalnevex.util.AppPrefs;

class CalendarDayClickListener implements View.OnClickListener{
	final CalendarAdapter adapter;
	private final float price;
	private final String date;
	private final int count;
	private final String priceText;

	CalendarDayClickListener(CalendarAdapter adapter,float price,String date,int count,String priceText) {
		this.adapter = adapter;
		this.price = price;
		this.date = date;
		this.count = count;
		this.priceText = priceText;
	}
	@Override
	public void onClick(View v) {
		if (adapter.mode == 1) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity, StartBookingActivity.class);
			// The float price is truncated, so 199.5 is sent as 199.
			intent.putExtra("pricef", (int) price);
			intent.putExtra("outDate", date);
			intent.putExtra("priceTypeId", adapter.priceTypeId);
			intent.putExtra("priceType", adapter.priceType);
			intent.putExtra("pid", adapter.pid);
			intent.putExtra("user", AppPrefs.getUser(adapter.activity));
			intent.putExtra("category", adapter.category);
			intent.putExtra("title", adapter.title);
			intent.putExtra("count",this.count);
			adapter.activity.startActivityForResult(intent, 1);

		} else {
			Intent selectTime = new Intent();
			selectTime.putExtra("calendar", date);
			selectTime.putExtra("price",priceText);
			adapter.activity.setResult(1, selectTime);
			adapter.activity.finish();
		}
	}
}
