/*
 * Lists the room price types of a hotel. Each row shows the room type, breakfast, the bandwidth
 * prefixed with 宽带 and the price prefixed with ￥. Rows are recycled through a holder kept in the
 * view tag. The list given to the constructor is the only data source, since no setter replaces
 * it.
 */
package com.dalnevex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.PriceType;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomAdapter extends BaseInflateAdapter {
	private List items = new ArrayList();
	private HotelRoomHolder holder;
	private Activity activity;
	/**
	 * A null list keeps the empty ArrayList, so the adapter shows no rows.
	 */
	public HotelRoomAdapter(Activity activity, List items) {
		super(activity);
		if (items != null) {
			this.items = items;
		}
		this.activity = activity;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each element must be a PriceType, or the cast throws ClassCastException.
		PriceType room=(PriceType)items.get(position);
		if (convertView == null) {
			holder = new HotelRoomHolder();
			convertView = inflater.inflate(R.layout.scenic_spot_hotel_item_listitem,
					null);
			holder.type = (TextView) convertView
					.findViewById(R.id.type);
			holder.breakfast = (TextView) convertView
					.findViewById(R.id.breakfast);
			holder.net = (TextView) convertView
					.findViewById(R.id.net);
			holder.price = (TextView) convertView
					.findViewById(R.id.price);
			holder.book = (RelativeLayout) convertView
					.findViewById(R.id.book);
			convertView.setTag(holder);
		} else {
			holder = (HotelRoomHolder) convertView.getTag();
		}
		// All four texts are set on every bind, so a recycled row shows only the current room.
		holder.type.setText(room.getType());
		holder.breakfast.setText(room.getBreakfast());
		holder.net.setText("宽带"+room.getBandwidth());
		holder.price.setText("￥"+room.getPrice());
		
				
		
		return convertView;

	}

	/**
	 * Caches the views of one row, so recycled rows skip the findViewById lookups.
	 */
	class HotelRoomHolder {		
		TextView type; 
		TextView breakfast; 
		TextView net; 
		TextView price;  
		RelativeLayout book;
	}
}
