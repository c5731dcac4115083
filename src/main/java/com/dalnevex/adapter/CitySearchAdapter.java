/*
 * Adapter listing search results as plain text rows, one per entry of the given list; each entry
 * must be a CharSequence, because getView casts it before setting the text.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.activity.R;

import java.util.ArrayList;

/**
 * 搜索城市数据
 * 
 */
public class CitySearchAdapter extends BaseInflateAdapter {
	private ArrayList cities;
	private ViewHolder holder;
	/**
	 * The list is kept as given with no null check, so a null list makes getCount throw.
	 */
	public CitySearchAdapter (Context context, ArrayList cities){
		super(context);
		this.cities = cities;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_city_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.search_city_text);
			convertView.setTag(holder);
		}
		// Runs on both paths, so a freshly inflated row reads back the holder it just tagged.
		holder = (ViewHolder) convertView.getTag();
		holder.nameView.setText((CharSequence)cities.get(position));
		return convertView;
	}
	
	class ViewHolder {
		TextView nameView;
	}

}
