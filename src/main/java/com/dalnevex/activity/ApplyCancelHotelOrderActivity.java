/*
 * Lets the user ask for a refund on part of a hotel order passed in through the intent, picking a
 * room count and typing a reason while the screen shows the totals and a deposit figure. The plus
 * and minus buttons keep the count between 1 and the order's room count and recompute the deposit.
 * Submitting checks both inputs and calls startRequest. run() then sends the refund on a worker
 * thread, and handleMessage reports the posted response code on the main thread, returning result
 * 1 on success.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.model.HotelOrder;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;

public class ApplyCancelHotelOrderActivity extends BaseActivity {
	
	private String orderId;
	private HotelOrder hotelOrder;
	private TextView totalText;
	private TextView depositText;
	private TextView paidText;
	private LinearLayout checkinLayout;
	private TextView numText;
	private ImageView numUpButton;
	private ImageView numDownButton;
	private EditText reasonEdit;
	private String reason;
	
	/**
	 * Rooms to refund, re-read from numText on each click and sent by run().
	 */
	private int num = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		hotelOrder = (HotelOrder) getIntent().getSerializableExtra("HotelOrderDetail");
		setContentView(R.layout.apply_cancel_hotel_order_layout);
		initViews();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.hotel_order_detail_cancel_btn:
			num = Integer.valueOf(numText.getText().toString());
			if (num == 0) {
				showToast("请选择申退房间数");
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
			// The count never drops below 1. Prices are truncated to whole units before the
			// deposit is recomputed, and deposit type 2 leaves the text unchanged.
			if (num > 1) {
				num--;
				numText.setText(String.valueOf(num));
				String refPrice = hotelOrder.getRefPrice();
				float priceFloat = Float.parseFloat(hotelOrder.getPrice());
				float minPriceFloat = Float.parseFloat(refPrice);
				int price = (int) priceFloat;
				int minPrice = (int) minPriceFloat;
				if (hotelOrder.getDepositType() == 1) {
					// For deposit type 1 the figure is count × days × truncated price: a price of
					// 199.9 becomes 199, so 2 rooms for 3 days give 1194, shown as ￥1194.00.
					int sum = num * hotelOrder.getDays() * price;
					depositText.setText("￥" + String.valueOf(sum) + ".00");
				} else if (hotelOrder.getDepositType() == 3) {
					// For deposit type 3 the figure is (price − reference price) × count × days: a
					// price of 300 with a reference of 250, for 2 rooms over 1 day, gives 100.
					int sum = (price - minPrice) * num * hotelOrder.getDays();
					depositText.setText("￥" + String.valueOf(sum) + ".00");
				}
			}
			break;
		case R.id.hotel_order_detail_backhotel_num_up:
			num = Integer.valueOf(numText.getText().toString());
			// The upper bound is the order's room count, parsed from its string form; the deposit
			// is then recomputed as in the minus branch.
			int max = Integer.valueOf(hotelOrder.getRoomCount());
			if (num < max) {
				num++;
				numText.setText(String.valueOf(num));
				String refPrice = hotelOrder.getRefPrice();
				float priceFloat = Float.parseFloat(hotelOrder.getPrice());
				float minPriceFloat = Float.parseFloat(refPrice);
				int price = (int) priceFloat;
				int minPrice = (int) minPriceFloat;
				if (hotelOrder.getDepositType() == 1) {
					int sum = num * hotelOrder.getDays() * price;
					depositText.setText("￥" + String.valueOf(sum) + ".00");
				} else if (hotelOrder.getDepositType() == 3) {
					int sum = (price - minPrice) * num * hotelOrder.getDays();
					depositText.setText("￥" + String.valueOf(sum) + ".00");
				}
			}
			break;
		}
	}

	@Override
	public void run() {
		// Runs on the worker thread and stores response before posting its code, so handleMessage
		// can read it there; hotel refunds send null for the traveler ids.
		response = ApiRequests.refundOrder(this, 3, num, orderId, hotelOrder.getPayMethod(), null, reason);
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The message code is the response code. Zero and 0x2710 have their own branches, and any
		// other code shows the failure toast.
		if (msg.what == 0x0000) {
			try {
				showToast(R.string.operation_fail);
			} catch (Exception e) {
			}
		} else if (msg.what == 0x2710) {
			showToast("订单退款成功");
			// When no user is stored, the refunded order id is remembered locally through
			// AppPrefs.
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
		
		checkinLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_checkin_time_ll);
		totalText = (TextView) findViewById(R.id.hotel_order_detaile_total);
		depositText = (TextView) findViewById(R.id.hotel_order_detaile_deposit);
		paidText = (TextView) findViewById(R.id.hotel_order_detaile_paid);
		numDownButton = (ImageView) findViewById(R.id.hotel_order_detail_backhotel_num_down);
		numUpButton = (ImageView) findViewById(R.id.hotel_order_detail_backhotel_num_up);
		numText = (TextView) findViewById(R.id.hotel_order_detail_backhotel_num);
		reasonEdit = (EditText) findViewById(R.id.apply_cancel_reason);
	}
	
	public void initData() {
		
		// The check-in row is made visible only when the order has a check-in time.
		if (!StringUtils.isEmpty(hotelOrder.getCheckinTime())) {
			checkinLayout.setVisibility(View.VISIBLE);
		}
		totalText.setText("￥" + hotelOrder.getTotalPrice());
		paidText.setText("￥" + hotelOrder.getPaidAmount());
		
		// The first deposit figure uses a count of 1, which matches num's starting value; deposit
		// type 2 always shows zero.
		String refPrice = hotelOrder.getRefPrice();
		float priceFloat = Float.parseFloat(hotelOrder.getPrice());
		float minPriceFloat = Float.parseFloat(refPrice);
		int price = (int) priceFloat;
		int minPrice = (int) minPriceFloat;
		if (hotelOrder.getDepositType() == 1) {
			int sum = 1 * hotelOrder.getDays() * price;
			depositText.setText("￥" + String.valueOf(sum) + ".00");
		} else if (hotelOrder.getDepositType() == 2) {
			depositText.setText("￥" + "0.00");
		} else if (hotelOrder.getDepositType() == 3) {
			int sum = (price - minPrice) * 1 * hotelOrder.getDays();
			depositText.setText("￥" + String.valueOf(sum) + ".00");
		}
	}
}
