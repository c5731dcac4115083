/*
 * Opens the detail screen of the tapped order, copying what the detail needs from the list row
 * into the intent, and asks for a result with request code 1 so the list can react when the detail
 * closes.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnevex.model.OrderListItem;

class GeneralOrderListItemClickListener implements AdapterView.OnItemClickListener {

	final GeneralOrderListActivity activity;

	GeneralOrderListItemClickListener(GeneralOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The load-more footer row, below the last order, has no order to open.
		if (position >= activity.adapter.getItems().size())
			return;
		// The position indexes the adapter's item list directly, which holds only while no header
		// row sits above the orders.
		OrderListItem order = (OrderListItem) activity.adapter.getItems().get(position);
		Intent detailIntent = new Intent();
		// Hotel orders (type 5) open the hotel detail, every other type the general one. Both read
		// the same extras and answer 1 (reload) or 2 (close) in the list's onActivityResult.
		if (activity.orderType == 5) {
			detailIntent.setClass(activity, HotelOrderDetailActivity.class);
		} else {
			detailIntent.setClass(activity, GeneralOrderDetailActivity.class);
		}
		// orderType comes from the list screen, so every order of one list opens with the same
		// type.
		detailIntent.putExtra("orderType", activity.orderType);
		detailIntent.putExtra("orderId", order.getOrderId());
		detailIntent.putExtra("pay", order.getPay());
		detailIntent.putExtra("status", order.getStatus());
		detailIntent.putExtra("orderNum", order.getOrderNum());
		detailIntent.putExtra("title", order.getTitle());
		detailIntent.putExtra("priceType", order.getPriceType());
		detailIntent.putExtra("price", order.getPrice());
		detailIntent.putExtra("imgUrl", order.getImgUrl());
		activity.startActivityForResult(detailIntent, 1);
	}

}
