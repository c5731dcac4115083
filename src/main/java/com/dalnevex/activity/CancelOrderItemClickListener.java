/*
 * Opens a detail screen for an order tapped in CancelOrderListActivity's list, passing the order's
 * orderId, status and pay as extras.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CancelOrderItemClickListener implements AdapterView.OnItemClickListener {

	final CancelOrderListActivity activity;
	
	CancelOrderItemClickListener(CancelOrderListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The load-more footer row, below the last order, has no order to open.
		if (position >= activity.orderAdapter.getList().size())
			return;
		Intent detailIntent = new Intent();
		// Orders whose quantity is 5 open CancelHotelOrderDetailActivity, and all others open
		// CancelOrderDetailActivity. Both get the same three extras, each read from the adapter
		// list at the tapped position, so that position must index that list.
		if (activity.orderAdapter.getList().get(position).getQuantity()==5) {
			detailIntent.setClass(activity, CancelHotelOrderDetailActivity.class);
			detailIntent.putExtra("orderId", activity.orderAdapter.getList().get(position).getOrderId());
			detailIntent.putExtra("status", activity.orderAdapter.getList().get(position).getStatus());
			detailIntent.putExtra("pay", activity.orderAdapter.getList().get(position).getPay());
		}else {
			detailIntent.setClass(activity, CancelOrderDetailActivity.class);
			detailIntent.putExtra("orderId", activity.orderAdapter.getList().get(position).getOrderId());
			detailIntent.putExtra("status", activity.orderAdapter.getList().get(position).getStatus());
			detailIntent.putExtra("pay", activity.orderAdapter.getList().get(position).getPay());
		}
		activity.startActivity(detailIntent);
	}

}
