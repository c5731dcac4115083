/*
 * Adapter showing one text row per destination, where each item is a KeyValue and the row shows
 * its value part; rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地列表
 * 
 */
public class DestinationAdapter extends BaseInflateAdapter {

	private List destinations = new ArrayList();
	private ViewHolder holder;

	/**
	 * A null list keeps the empty default, so the adapter shows no rows instead of throwing.
	 */
	public DestinationAdapter(Context context, List destinations) {
		super(context);
		if (destinations != null) {
			this.destinations = destinations;
		}
	}

	@Override
	public int getCount() {
		return destinations.size();
	}

	@Override
	public Object getItem(int position) {
		return destinations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tth_destination_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tth_destination_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each item must be a KeyValue; its key part is not displayed.
		holder.nameView.setText(((KeyValue) destinations.get(position)).getValue());
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}

}
