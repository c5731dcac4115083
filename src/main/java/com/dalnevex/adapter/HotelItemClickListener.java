/*
 * Handles a tap on a row of a hotel's nested price list. It looks up the hotel at the bound
 * position in adapter.hotels and the tapped price type. When that price type has a non-empty
 * price, it starts StartBookingHotelActivity for result, with the hotel, the price type and the
 * stored user as extras. Otherwise it shows a centred custom toast asking the user to choose from
 * the price calendar.
 */
package com.dalnevex.adapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnevex.activity.R;
import com.dalnevex.activity.StartBookingHotelActivity;
import com.dalnevex.model.BannerItem;
import com.dalnevex.model.Hotel;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.StringUtils;

/**
 * implements OnItemClickListener
 * 
 */
class HotelItemClickListener implements AdapterView.OnItemClickListener  {
	
	/**
	 * Row in adapter.hotels this listener was bound to; priceRow in onItemClick indexes that hotel's
	 * price types.
	 */
	private final int position;
	
	/**
	 * Gives access to the adapter's hotels, activity and title, which are read at click time
	 * rather than copied when bound.
	 */
	final HotelDetailAdapter adapter;

	HotelItemClickListener(HotelDetailAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * priceRow is the clicked row of the nested price list, so it indexes getPriceTypes() of the hotel at
	 * position directly.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int priceRow, long id) {
		Intent intent = new Intent();
		// Read from stored preferences on each click and passed on as the "user" extra.
		BannerItem user = AppPrefs.getUser(adapter.activity);
		String price = ((Hotel) adapter.hotels.get(position)).getPriceTypes().get(priceRow)
				.getPrice();
		// Booking needs a price: an empty one sends control to the toast branch below.
		if (!StringUtils.isEmpty(price)) {
			intent.setClass(adapter.activity, StartBookingHotelActivity.class);
			intent.putExtra("category", 5);
			intent.putExtra("title", adapter.title);
			intent.putExtra("priceTypeId",
					((Hotel) adapter.hotels.get(position))
							.getPriceTypes().get(priceRow).getPriceTypeId());
			intent.putExtra("priceType",
					((Hotel) adapter.hotels.get(position))
							.getPriceTypes().get(priceRow).getPriceTypeName());
			intent.putExtra("hotelType",
					((Hotel) adapter.hotels.get(position)).getHotelType());
			intent.putExtra("price", price);
			// Deposit goes as the string "0" while singleRoomPrice goes as the int 0, so the
			// receiver must read each with the matching string or int getter.
			intent.putExtra("deposit", "0");
			intent.putExtra("singleRoomPrice", 0);
			intent.putExtra("pid", ((Hotel) adapter.hotels
					.get(position)).getPriceTypes().get(priceRow).getPid());
			intent.putExtra("user", user);
			intent.putExtra("has_contract",
					((Hotel) adapter.hotels.get(position)).getHasContract());
			intent.putExtra("order_type",
					((Hotel) adapter.hotels.get(position)).getOrderType());
			intent.putExtra("protocolsList",
					((Hotel) adapter.hotels.get(position)).getProtocols());
			intent.putExtra("orderMode",
					((Hotel) adapter.hotels.get(position))
							.getPriceTypes().get(priceRow).getOrderMode());
			intent.putExtra("hotelCount",
					((Hotel) adapter.hotels.get(position))
							.getPriceTypes().get(priceRow).getHotelCount());
			intent.putExtra("hotelSold",
					((Hotel) adapter.hotels.get(position))
							.getPriceTypes().get(priceRow).getHotelSold());
			// Request code 2 lets adapter.activity tell this result apart in onActivityResult.
			adapter.activity.startActivityForResult(intent, 2);

		} else {
			View view = adapter.activity.getLayoutInflater().inflate(R.layout.toast, null);
			  Toast toast = new Toast(adapter.activity.getApplicationContext());
			  toast.setView(view);
			  toast.setGravity(Gravity.CENTER, 0, 0);
			  TextView textView = (TextView) view.findViewById(R.id.mytoast_text);
				textView.setText("请选择价格日历");
			  toast.show();
		}

	}
};
