/*
 * Lists ordinary orders with title, price, a status label for codes 0 to 8 and two date lines.
 * Rows are recycled through a holder kept in the view tag. The list can be replaced with setItems
 * or extended with addItems; after either, the caller must notify the adapter before it redraws.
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

public class GeneralOrderAdapter extends BaseInflateAdapter {
	private List items = new ArrayList();
	private GeneralOrderHolder holder;
	private int orderType;
	/**
	 * orderType picks the date label: 5 (hotel) means check-in date, and any other value means
	 * travel date.
	 */
	public GeneralOrderAdapter(Activity activity, List items, int orderType) {
		super(activity);
		// A null list keeps the empty ArrayList, so the adapter shows no rows.
		if (items != null) {
			this.items = items;
		}
		this.orderType = orderType;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Each element is cast to OrderListItem, so an element of another type throws
	 * ClassCastException.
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
		OrderListItem orderListItem=(OrderListItem)items.get(position);
		if (convertView == null) {
			holder = new GeneralOrderHolder();
			convertView = inflater.inflate(R.layout.general_order_list_item,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.general_order_list_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.general_order_list_item_price);
			holder.tradeState = (TextView) convertView
					.findViewById(R.id.general_order_list_item_tradestate);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.general_order_list_starttime);
			holder.bookingTime = (TextView) convertView
					.findViewById(R.id.general_order_list_item_bookingtime);
			convertView.setTag(holder);
		} else {
			holder = (GeneralOrderHolder) convertView.getTag();
		}
		holder.name.setText(orderListItem.getTitle());
		holder.price.setText("￥"+orderListItem.getPrice());
		
		// Both date lines are set only when the status is non-empty.
		if (!StringUtils.isEmpty(orderListItem.getStatus())) {
			// The status must parse as a decimal integer, or Integer.valueOf throws
			// NumberFormatException. A code outside 0 to 8 leaves the label text as it was.
			switch (Integer.valueOf(orderListItem.getStatus())) {
			// 0 新订单 1 处理中 2 待付款(签约/确认) 3 供应商操作 4 待发出团通知书 5 待出游 6 待评价 7 已完成 8 交易关闭
			case 0:
				holder.tradeState.setText("新订单");
				break;
			case 1:
				holder.tradeState.setText("处理中");
				break;
			case 2:
				holder.tradeState.setText("待付款（签约/确认）");
				break;
			case 3:
				holder.tradeState.setText("供应商操作");
				break;
			case 4:
				holder.tradeState.setText("待发出团通知书");
				break;
			case 5:
				holder.tradeState.setText("待出游");
				break;
			case 6:
				holder.tradeState.setText("待评价");
				break;
			case 7:
				holder.tradeState.setText("已完成");
				break;
			// Case 8 has no break and falls into default, which does nothing more.
			case 8:holder.tradeState.setText("交易关闭");
			default:
				break;

			}
			// The date shown comes from the item's address field, and the booking time below comes
			// from its remark field.
			if (orderType == 5) {
				holder.startTime.setText("入住日期：" + orderListItem.getAddress());
			} else {
				holder.startTime.setText("出游日期：" + orderListItem.getAddress());
			}
			holder.bookingTime.setText("预订时间：" + orderListItem.getRemark());
		}
		return convertView;
	}

	/**
	 * Caches the five text views of one row, so a recycled row skips the findViewById lookups.
	 */
	class GeneralOrderHolder {
		TextView name;
		TextView tradeState;
		TextView price;
		TextView startTime;
		TextView bookingTime;
	}
}
