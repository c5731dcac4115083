/*
 * Adapter for hotel introduction rows, each a HashMap whose "key" and "value" entries fill the two
 * text views of a row. The mode set through setMode caps how many rows getCount reports.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店介绍
 * 
 */
public class HotelIntroAdapter extends BaseInflateAdapter {

	private List items = new ArrayList();
	private ViewHolder holder;
	private int mode = 1;

	/**
	 * A null list keeps the empty default, so getCount returns 0.
	 */
	public HotelIntroAdapter(Context context, List items) {
		super(context);
		if (items != null) {
			this.items = items;
		}
	}
	/**
	 * 设置模式
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		// Changing the mode does not notify the view; the caller calls notifyDataSetChanged for
		// the new row count to take effect.
		this.mode = mode;
	}
	

	/**
	 * 获取模式
	 * 
	 * @return
	 */
	public int getMode() {
		return mode;
	}

	@Override
	public int getCount() {
		// Mode 2 reports the first 4 rows, or all of them when the list holds fewer.
		return mode == 2 ? Math.min(4, items.size()) : items.size();	
	}

	@Override
	public Object getItem(int position) {
		return  items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hotelintro_item, null);
			holder.keyView = (TextView) convertView.findViewById(R.id.hotel_intro_item_tx1);
			holder.valueView = (TextView) convertView.findViewById(R.id.hotel_intro_item_tx2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both entries must be CharSequence values, because they are cast before being set.
		holder.keyView.setText((CharSequence) ((HashMap)items.get(position)).get("key"));
		holder.valueView.setText((CharSequence) ((HashMap)items.get(position)).get("value"));
		return convertView;
	}


	class ViewHolder {
		TextView keyView;
		TextView valueView;
	}

}
