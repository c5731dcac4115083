/*
 * Shows the refund detail of one hotel order, picked by the "orderId" intent extra. onCreate binds
 * the text views, then startRequest leads to run, which calls ApiRequests.refundOrderDetail, keeps
 * the reply in the inherited response field and posts its code to handler. handleMessage closes
 * the loading dialog, and on code 10000 parses the response data into orderDetail and copies it
 * into the views through initData. The top bar either closes this screen or returns to
 * MainActivity.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.model.HotelRefundDetail;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

public class CancelHotelOrderDetailActivity extends BaseActivity {
	
	private HotelRefundDetail orderDetail;
	private TextView stateView;
	private TextView nameView;
	private TextView priceTypeView;
	private TextView singlePriceView;
	private TextView orderNumberView;
	private TextView resourceTimeView;
	private TextView createdTimeView;
	private TextView contactNameView;
	private TextView contactPhoneView;
	private TextView checkInTimeView;
	private TextView checkOutTimeView;
	private TextView totalPriceView;
	private TextView numView;
	/**
	 * Read once in onCreate; null when the extra is absent, and passed unchanged to the request.
	 */
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId=getIntent().getStringExtra("orderId");
		setContentView(R.layout.cancel_hotelorder_detail_loyout);
		initViews();
		// Runs after initViews because a successful reply writes straight into the bound views.
		startRequest(R.string.loading, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			Intent newintent = new Intent(this, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task the activities above it, this
			// one included, are closed instead of a new copy being stacked on top.
			newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
			startActivity(newintent);		
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		response = ApiRequests.refundOrderDetail(this, orderId);
		// The reply code travels as msg.what; the body stays in response for handleMessage to
		// parse.
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed before branching, so the dialog closes on every reply code.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();

		if (msg.what == 0) {
			try {
				// Code 0 shows the no-data dialog; anything it throws is ignored so the handler
				// still returns.
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			// Only 10000 is parsed; any other non-zero code just shows operation_fail and leaves
			// the views as laid out.
			orderDetail=JsonParser.parseRefundOrder(response.getData());
			initData();
		} else {
			showToast(R.string.operation_fail);
		}

		return false;
	}

	/**
	 * 初始化屏幕控件
	 */
	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.cancel_hotel_order));
		stateView = (TextView) findViewById(R.id.cancel_hotel_order_detail_state);
		nameView = (TextView) findViewById(R.id.cancel_hotel_order_detail_name);
		priceTypeView = (TextView) findViewById(R.id.cancel_hotel_order_detail_pricetype);
		singlePriceView = (TextView) findViewById(R.id.cancel_hotel_order_detail_singleprice);
		orderNumberView = (TextView) findViewById(R.id.chod_ordernumber);
		resourceTimeView = (TextView) findViewById(R.id.chod_resource_time);
		createdTimeView = (TextView) findViewById(R.id.chod_created_time);
		contactNameView = (TextView) findViewById(R.id.chod_contact_name);
		contactPhoneView = (TextView) findViewById(R.id.chod_contact_phone);
		checkInTimeView = (TextView) findViewById(R.id.chod_checkintime);
		checkOutTimeView = (TextView) findViewById(R.id.chod_checkouttime);
		totalPriceView = (TextView) findViewById(R.id.cancel_hotel_order_detail_totalprice);
		numView = (TextView) findViewById(R.id.cancel_hotel_order_detail_num);
	

	}
	
	
	/**
	 * @category 加载数据
	 */
	public void initData() {
		// Each view takes the HotelRefundDetail getter shown here, whatever its name. The pairing must stay
		// in step with how JsonParser.parseRefundOrder fills the object.
		stateView.setText(orderDetail.getName());
		nameView.setText(orderDetail.getCity());
		priceTypeView.setText(orderDetail.getRating());
		singlePriceView.setText("￥"+orderDetail.getOpenTime());
		orderNumberView.setText(orderDetail.getIntro());
		resourceTimeView.setText(orderDetail.getLat());
		createdTimeView.setText(orderDetail.getLng());
		contactNameView.setText(orderDetail.getZone());
		contactPhoneView.setText(orderDetail.getMobile());
		checkInTimeView.setText(orderDetail.getImageUrl());
		checkOutTimeView.setText(orderDetail.getWebsite());
		// Only the total is guarded: a null score would otherwise print "￥null", since string
		// concatenation turns null into "null"; when it is null the view keeps its layout text.
		if(orderDetail.getScore()!=null){
			totalPriceView.setText("￥"+orderDetail.getScore());
		}
		numView.setText(orderDetail.getCloseTime());
	}

	
}
