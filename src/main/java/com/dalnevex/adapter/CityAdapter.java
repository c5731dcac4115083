/*
 * Fills a list view from Substation entries, showing each name with a checked or unchecked radio
 * image chosen by the entry's isChecked flag. Rows are recycled through a view holder kept in each
 * row's tag.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.Substation;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of Substation entries, each drawn as a radio button.
 */
public class CityAdapter extends BaseInflateAdapter {
	
	private List items = new ArrayList();
	/**
	 * Holds the holder of whichever row getView handled last; each row keeps its own holder in its
	 * tag.
	 */
	private CityViewHolder holder;
	
	public CityAdapter(Context context, List items) {
		super(context);
		// A null list keeps the empty default, so getCount returns 0 instead of failing.
		if(items != null) {
			this.items = items;
		}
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
		if(convertView == null) {
			holder = new CityViewHolder();
			convertView = inflater.inflate(R.layout.radio_btn, null);
			
			holder.nameText = (TextView) convertView.findViewById(R.id.fromcity_name);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.fromcity_img);
			holder.container = (LinearLayout) convertView.findViewById(R.id.fromcity_ll);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(((Substation)items.get(position)).getName());
		// The image is set on every call, so a recycled row never keeps the previous entry's radio
		// state.
		if(((Substation)items.get(position)).isChecked()) {
			holder.iconImage.setImageResource(R.drawable.radiobtn_down);
		} else {
			holder.iconImage.setImageResource(R.drawable.radiobtn_up);
		}
		
		return convertView;
	}
	
	class CityViewHolder {
		TextView nameText;
        ImageView iconImage;
        LinearLayout container;
	}
}
