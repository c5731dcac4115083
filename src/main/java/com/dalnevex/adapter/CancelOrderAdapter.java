/*
 * Lists orders that are in the refund process, showing each order's title, price and refund status
 * label. Rows are recycled through a holder kept in the view tag. The list can be replaced with
 * setItems or extended with addItems; after either, the caller must notify the adapter before the
 * ListView redraws.
 */
package com.dalnevex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.OrderListItem;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderAdapter extends BaseInflateAdapter{
	private List items = new ArrayList();
	private CancelOrderHolder holder;
	/**
	 * A null list keeps the empty ArrayList, so getCount returns 0 instead of throwing.
	 */
	public CancelOrderAdapter(Activity activity,List items) {
		super(activity);
		if (items != null) {
			this.items = items;
		}
	}
	public List<OrderListItem> getList() {
		return items;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show on the next
	 * redraw.
	 */
	public void setItems(List items) {
		this.items = items;
	}
	/**
	 * Appends to the current list, which must accept additions. Each element is cast to
	 * OrderListItem, so an element of another type throws ClassCastException.
	 */
	public void addItems(List items) {
		for (int i = 0; i < items.size(); i++) {
			this.items.add((OrderListItem) items.get(i));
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
		// Read before the recycling check, so position must be below items.size().
		OrderListItem orderListItem=(OrderListItem)items.get(position);
		if (convertView == null) {
			holder = new CancelOrderHolder();
			convertView = inflater.inflate(R.layout.cancel_order_list_item,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.cancel_order_list_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.cancel_order_list_item_price);
			holder.tradeState = (TextView) convertView
					.findViewById(R.id.cancel_order_list_item_tradestate);
			holder.applyBackTime = (TextView) convertView
					.findViewById(R.id.cancel_order_list_item_applybacktime);
			holder.bookingTime = (TextView) convertView
					.findViewById(R.id.cancel_order_list_item_bookingtime);
			convertView.setTag(holder);
		} else {
			holder = (CancelOrderHolder) convertView.getTag();
		}
		holder.name.setText(orderListItem.getTitle());
		holder.price.setText("￥"+orderListItem.getPrice());
		// Cleared first, so an empty status or a code outside 9 to 15 shows no text rather than
		// that of the order a recycled row showed before.
		holder.tradeState.setText("");
		if (!StringUtils.isEmpty(orderListItem.getStatus())) {
			// Status must be a decimal integer string, or Integer.valueOf throws.
			switch (Integer.valueOf(orderListItem.getStatus())) {
			// 0 新订单 1 处理中 2 待付款(签约/确认) 3 供应商操作 4 待发出团通知书 5 待出游 6 待评价 7 已完成 8 交易关闭
			case 9:
				holder.tradeState.setText("退票申请");
				break;
			case 10:
				holder.tradeState.setText("退票审核");
				break;
			case 11:
				holder.tradeState.setText("供应商退票业务审核");
				break;
			case 12:
				holder.tradeState.setText("供应商退票财务审核");
				break;
			case 13:
				holder.tradeState.setText("审核通过");
				break;
			case 14:
				holder.tradeState.setText("退票完成");
				break;
			case 15:
				holder.tradeState.setText("退票拒绝");
				break;
			default:
				break;
			}
		}
		holder.bookingTime.setText("预订时间："+"2014-04-12");
		holder.applyBackTime.setText("申退日期："+"2014-05-12");
		return convertView;

	}

	/**
	 * Caches the five text views of one row, so a recycled row skips the findViewById lookups.
	 */
	class CancelOrderHolder {		
		TextView name;
		TextView tradeState;
		TextView price;
		TextView bookingTime;
		TextView applyBackTime;
	}
}
