/*
 * Lets the user request a refund on a general order passed in through the intent, choosing which
 * travelers it covers or, for some order types, a ticket count. The cancel button joins the
 * selected travelers into a comma-separated id string, checks the choice and the reason, and calls
 * startRequest. run() then sends the refund on a worker thread, and its response code comes back
 * to handleMessage on the main thread. The order type decides which layout block is hidden,
 * whether travelers must be chosen and which refund mode is sent.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.adapter.UserAdapter;
import com.dalnevex.model.OrderDetail;
import com.dalnevex.model.Traveler;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;
import com.dalnevex.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ApplyCancelOrderActivity extends BaseActivity {
	
	private String orderId;
	private int orderType;
	OrderDetail orderDetail;
	
	private LinearLayout layoutOne;
	private LinearLayout layoutTwo;
	
	private TextView totalText;
	TextView depositText;
	private TextView paidText;
	private TextView numText;
	
	private MyListView listView;
	
	private EditText reasonEdit;
	private String reason;

	UserAdapter adapter;
	/**
	 * Rebuilt on each cancel click: selected travelers with ids 5 and 9 give 5,9. run() sends it
	 * for order types 1, 3 and 4.
	 */
	private StringBuffer selectedIds;
	private int selectedCount;
	/**
	 * Replaced in initData by the order's tag list, which is the same list the adapter shows.
	 */
	List passengers = new ArrayList();
	private int num = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 1 when the intent carries no orderType. Types 1, 3 and 4 require a traveler
		// choice, while types 5 and 2 each hide one layout block.
		orderType = getIntent().getIntExtra("orderType", 1);
		orderId = getIntent().getStringExtra("orderId");
		orderDetail = (OrderDetail) getIntent().getSerializableExtra("GeneralOrderDetail");
		setContentView(R.layout.apply_cancel_order_layout);
		initViews();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.general_order_detail_cancel_btn:
			if (passengers != null) {
				selectedIds = new StringBuffer();
				selectedCount = 0;
				for (int i = 0; i < passengers.size(); i++) {
					if (((Traveler)passengers.get(i)).getSelected() == 1) {
						selectedCount++;
						// A comma goes before every id except the first selected one.
						if (selectedCount > 1) {
							selectedIds.append(",");
						}
						selectedIds.append(((Traveler)passengers.get(i)).getId());
					}
				}
			}
			if ((orderType == 1 || orderType == 3 || orderType == 4)
					&& selectedCount == 0) {
				showToast("请选择使用人");
				break;
			}
			reason = reasonEdit.getText().toString();
			if (StringUtils.isEmpty(reason)) {
				showToast("请填写申退理由");
				break;
			}
			startRequest(R.string.submit_back_ticket, 1);
			break;
		case R.id.hotel_order_detail_backhotel_num_down:
			num = Integer.valueOf(numText.getText().toString());
			if (num > 1) {
				num--;
				numText.setText(String.valueOf(num));
				totalText.setText("￥" + orderDetail.getPrice());
				// The deposit is the order's getImageUrl value times the count, truncated: 35.5
				// for 3 tickets gives 106, shown as ￥106.00.
				int deposit = (int) (Double.valueOf(orderDetail.getImageUrl()) * num);
				depositText.setText("￥" + deposit + ".00");
				depositText.setText("￥" + deposit + ".00");
			}
			break;
		case R.id.hotel_order_detail_backhotel_num_up:
			num = Integer.valueOf(numText.getText().toString());
			// The count may rise only up to the order's getSold value.
			int max = orderDetail.getSold();
			if (num < max) {
				num++;
				numText.setText(String.valueOf(num));
				totalText.setText("￥" + orderDetail.getPrice());
				int deposit = (int) (Double.valueOf(orderDetail.getImageUrl()) * num);
				depositText.setText("￥" + deposit + ".00");
			}
			break;
		}
	}

	@Override
	public void run() {
		// Refund mode 2 sends the chosen traveler ids, and the other types use mode 1 with no ids;
		// both pass the current count.
		if (orderType == 1 || orderType == 3 || orderType == 4) {
			response = ApiRequests.refundOrder(this, 2, num, orderId, orderDetail.getPayMethod(), selectedIds.toString(), reason);
		} else {
			response = ApiRequests.refundOrder(this, 1, num, orderId, orderDetail.getPayMethod(), null, reason);
		}
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (msg.what == 0x0000) {
			try {
				showToast(R.string.operation_fail);
			} catch (Exception e) {
			}
		} else if (msg.what == 0x2710) {
			showToast("订单退款成功");
			// When no user is stored, the refunded order id is kept locally through AppPrefs.
			if (AppPrefs.getUser(this) == null) {
				String orderId = JsonParser.parseOrderId(response.getData());
				if (!StringUtils.isEmpty(orderId)) {
					AppPrefs.addCancelOrderId(this, orderId);
				}
			}
			setResult(1);
			finish();
		} else {
			showToast("订单退款失败");
		}
		
		return false;
	}
	
	public void initViews() {
		
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.apply_cancel_order));
		ImageView img = (ImageView) findViewById(R.id.top_right_img);
		img.setVisibility(View.INVISIBLE);

		listView = (MyListView) findViewById(R.id.general_order_detail_listview);
		totalText = (TextView) findViewById(R.id.general_order_detaile_total);
		depositText = (TextView) findViewById(R.id.general_order_detaile_deposit);
		paidText = (TextView) findViewById(R.id.general_order_detaile_paid);
		numText = (TextView) findViewById(R.id.hotel_order_detail_backhotel_num);
		reasonEdit = (EditText) findViewById(R.id.apply_cancel_reason);
		
		layoutOne = (LinearLayout) findViewById(R.id.app_cancel_ll1);
		layoutTwo = (LinearLayout) findViewById(R.id.app_cancel_ll2);
	}
	
	public void initData() {
		
		if (orderType == 5) {
			layoutOne.setVisibility(View.GONE);
		} else if (orderType == 2) {
			layoutTwo.setVisibility(View.GONE);
		}
		totalText.setText("￥" + orderDetail.getPrice());
		// Unlike in the button handlers, this first deposit is shown without truncation or fixed
		// decimals, for example ￥35.5.
		double depPrice = Double.valueOf(orderDetail.getImageUrl()) * num;
		depositText.setText("￥" + depPrice);
		paidText.setText("￥" + orderDetail.getRules());
		
		passengers = orderDetail.getTags();
		adapter = new UserAdapter(this, passengers, 2);
		listView.setAdapter(adapter);
		CommonUtils.setListViewHeight(listView);
		
		// Row clicks go to ApplyCancelItemClickListener; the cancel button later counts each
		// traveler whose selected flag is 1.
		listView.setOnItemClickListener(new ApplyCancelItemClickListener(this));
	}
}
