/*
 * Adapter listing offline shops by name, one row per OfflineShop; the list can be replaced with
 * setShops or extended with addShops.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.OfflineShop;

import java.util.ArrayList;
import java.util.List;

/**
 * 到店付特惠商家列表
 * 
 */
public class ShopAdapter extends BaseInflateAdapter {
	private List shops = new ArrayList();

	public ShopAdapter(Context context, List shops) {
		super(context);
		// There is no null check here, so the list must not be null or getCount throws; it is kept
		// by reference, so addShops writes into the caller's list.
		this.shops = shops;
	}

	public List getShops() {
		return shops;
	}

	public void setShops(List shops) {
		this.shops = shops;
	}

	public void addShops(List shops) {
		for (int i = 0; i < shops.size(); i++) {
			// Each element must be an OfflineShop or the cast throws; new rows appear after the
			// caller calls notifyDataSetChanged.
			this.shops.add((OfflineShop) shops.get(i));
		}
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OfflineShop shop = (OfflineShop) shops.get(position);
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.offlineshop_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.nearbystore_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(shop.getName());
		
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}
}
