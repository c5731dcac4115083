/*
 * Toggles whether one hotel row in HotelDetailAdapter is expanded when its view is clicked. It
 * writes the flag on the Hotel at a fixed list position and then asks the adapter to rebind.
 */
package com.dalnevex.adapter;

import android.view.View;

import com.dalnevex.model.Hotel;

/**
 * implements OnClickListener
 * 
 */
class ExpandClickListener implements View.OnClickListener {

	/**
	 * Fixed when the listener is made. If the adapter's list changes, a click acts on whatever
	 * item now sits at this index.
	 */
	private final int position;

	final HotelDetailAdapter adapter;
	
	ExpandClickListener(HotelDetailAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Flips the hotel's expanded flag; notifyDataSetChanged then rebinds, and getView sets
		// visibility and icon from that flag.
		if (((Hotel) adapter.hotels.get(position)).isExpanded()) {
			((Hotel) adapter.hotels.get(position)).setExpanded(false);
			adapter.holder.priceTypeLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			((Hotel) adapter.hotels.get(position)).setExpanded(true);
			adapter.holder.priceTypeLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}

	}
};
