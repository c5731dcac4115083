/*
 * Shows one hotel order loaded from the server and offers only the actions its state allows:
 * paying, cancelling, asking for a refund or commenting. onCreate reads the order keys and summary
 * fields from the launching Intent, binds the views and starts the detail request. run chooses the
 * server call from requestMode and stores the reply in the shared response field. handleMessage
 * reads that reply, parses it into orderDetail, and initData fills the views and decides which
 * buttons show. onClick then acts on the loaded order, and a cancellation or a result 1 from a
 * child screen closes this screen with result 1.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinapnr.payment2.Payment;
import com.dalnevex.adapter.UserAdapter;
import com.dalnevex.model.HotelOrder;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;
import com.dalnevex.widget.ChoiceDialog;
import com.dalnevex.widget.MyListView;
import com.dalnevex.widget.WarningDialog;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetailActivity extends BaseActivity {
	private TextView stateView;
	private TextView nameView;
	private TextView priceTypeView;
	private TextView singlePriceView;
	private TextView orderNumberView;
	private TextView bookingTimeView;
	private TextView contactNameView;
	private TextView contactPhoneView;
	private TextView checkinTimeView;
	private TextView checkoutTimeView;
	private TextView hotelNumView;
	private LinearLayout favorableLayout;
	 private MyListView itemListView;
	private UserAdapter orderAdapter;
	private List itemList = new ArrayList();
	private TextView totalPriceView;
	private Button backTicketButton;
	private Button commentButton;
	private Button cancelButton;
	private Button payButton;

	private HotelOrder orderDetail;// 订单详情

	private String orderNumber;// 订单号
	private int payType;// 支付类型
	private int orderStatus; // 订单状态
	private String orderId;// 订单id
	
	private String title;
	private String priceType = "";
	private String price;
	private String imgUrl;
	private boolean payEnabled = false;// 订单可支付时才响应“支付”按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		// The "pay" and "status" extras must be numeric strings; a missing or non-numeric value
		// makes Integer.valueOf throw, and onCreate fails before any view is bound.
		payType = Integer.valueOf(getIntent().getStringExtra("pay"));
		orderStatus = Integer.valueOf(getIntent().getStringExtra("status"));
		orderNumber = getIntent().getStringExtra("orderNum");
		
		// title, priceType, price and imgUrl are not displayed here; they are only passed on to
		// the comment screens.
		title = getIntent().getStringExtra("title");
		priceType = getIntent().getStringExtra("priceType");
		price = getIntent().getStringExtra("price");
		imgUrl = getIntent().getStringExtra("imgUrl");
		setContentView(R.layout.hotel_order_detail_layout);
		initViews();
		// The views are bound before the detail request starts, so initData has targets to fill
		// when the reply arrives.
		startRequest(R.string.loading, 1);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
	    case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.hotel_order_detail_pay:
			// payEnabled only becomes true in initData after the detail has loaded, so
			// orderDetail is not null past this check.
			if (payEnabled) {
				intent = new Intent();
				// Pay mode 1 opens a web payment page for this order id. Mode 2 only shows a
				// notice with a callback. Mode 3 opens the hotel payment chooser with the total,
				// front and base amounts. Any other mode does nothing.
				if (orderDetail.getPayMode() == 1) {
					intent.setClass(this, PayForUrlActivity.class);
					intent.putExtra("url", "https://pay.example/alipay/?orderId=" + orderId + "&uid=1&app=1");
					startActivity(intent);
				} else if (orderDetail.getPayMode() == 2) {
					WarningDialog wdlg = new WarningDialog(this, getString(R.string.prompt), getString(R.string.hotel_pay_model2),
							new HotelOrderFinishCallback(this));
					wdlg.show();
				} else if (orderDetail.getPayMode() == 3) {
					intent.setClass(this, SelectHotelPayActivity.class);
					intent.putExtra("orderId", orderId);
					intent.putExtra("amount", orderDetail.getTotalAmount());
					intent.putExtra("front_money", orderDetail.getFrontMoney());
					intent.putExtra("base_money", orderDetail.getBaseMoney());
					startActivity(intent);
					// Result 2 marks that this screen closed by handing the order to the payment
					// chooser.
					setResult(2);
					finish();
				}
			}
			break;
		case R.id.hotel_order_detail_comment:
			// 当系统提示已完成时跳入单项评论页 其他状态跳入提交评论页
			if (orderDetail.getStatus().equals("已完成")) {
				intent = new Intent();
				intent.putExtra("orderId", orderId);
				intent.putExtra("title", title);
				intent.setClass(this, SingleCommentDetatilActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(this, MyCommentActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("orderNum", orderNumber);
				intent.putExtra("title", title);
				intent.putExtra("priceType", priceType);
				intent.putExtra("price", price);
				intent.putExtra("imgUrl", imgUrl);
				// Request code 1 is shared with the refund screen; onActivityResult treats result
				// 1 from either screen the same way.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.hotel_order_detail_cancle:
			 ChoiceDialog cdlg = new ChoiceDialog(this, getString(R.string.prompt), getString(R.string.is_cancel_order),
			 new HotelOrderCancelCallback(this));
			 cdlg.show();
			break;

		case R.id.hotel_order_detail_backticket:
			Intent intent1 = new Intent();
		    intent1.setClass(this, ApplyCancelHotelOrderActivity.class);
		    intent1.putExtra("orderId", orderId);
		    // The whole loaded order goes to the refund screen as an extra, so HotelOrder must be
		    // Parcelable or Serializable.
		    intent1.putExtra("HotelOrderDetail", orderDetail);
		    startActivityForResult(intent1, 1);
			break;	
		case R.id.contact_clients:
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01234567")));
			break;
		}

	}
	/**
	 * Selects both the server call in run and the reading of the reply in handleMessage: 1 loads
	 * the detail, 3 cancels the order, 6 fetches mobile payment data. The same value must hold
	 * from run through handleMessage for any one request.
	 */
	int requestMode = 1;// 网络请求方式
	/**
	 * Set by run in mode 6 from the reply's data, then wrapped for the payment screen in
	 * handleMessage.
	 */
	private String paymentData1;
	@Override
	public void run() {
		switch (requestMode) {
		case 1:
			response = ApiRequests.userOrderDetail(this, orderId);
			break;
		case 3:
			response = ApiRequests.cancelOrder(this, orderId);
			break;
		case 6:
			response = ApiRequests.getMobilePayData(this, orderId, 1);
			paymentData1 = JsonParser.parseUrl(response.getData());
			break;
		default:
			break;
		}
		// Only the reply code travels in the message; handleMessage reads the rest from the shared
		// response field. A mode with no case leaves response as it was.
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		switch (requestMode) {
		case 1:
			// Code 0 shows the no-data dialog, 10000 means success, and any other code shows the
			// server's message.
			if (msg.what == 0) {
				try {
					DialogHelper.showNoDataDialog(this);
				} catch (Exception e) {
				}
			} else {
				if (msg.what == 10000) {
					orderDetail = JsonParser.parseOrderInfo(response.getData());
					initData();
				} else {
					showToast(response.getMessage());
				}
			}
			break;
		case 3:
			// For a cancellation, code 0 shows a failure toast instead, and success closes the
			// screen with result 1.
			if (msg.what == 0) {
				try {
					showToast(R.string.operation_fail);
				} catch (Exception e) {
				}
			} else {
				if (msg.what == 10000) {
					showToast("订单取消成功");
					setResult(1);
					finish();
				} else {
					showToast(response.getMessage());
				}
			}
			break;
		case 6:
			if (msg.what == 0) {
				try {
					DialogHelper.showNoDataDialog(this);
				} catch (Exception e) {
				}
			} else {
				if (msg.what == 10000) {
					com.chinapnr.payment2.b req = new com.chinapnr.payment2.b(
							paymentData1);
					Intent intent = new Intent();
					intent.setClass(this, Payment.class);
					intent.putExtra("chinapnr", req);
					startActivityForResult(intent, 100);
					// This screen finishes as soon as the payment screen is launched;
					// onActivityResult here acts only on request code 1.
					finish();
				} else {
					showToast(R.string.operation_fail);
				}
			}
			break;
		default:
			break;
		}

		return false;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result 1 is acted on: the result is passed up and this screen
		// closes.
		if (requestCode == 1 && resultCode == 1) {
			setResult(1);
			finish();
		}
	}
	
	public void initViews() {
		TextView top_titile = findViewById(R.id.top_title);
		top_titile.setText(getString(R.string.hotel_order));
		stateView = findViewById(R.id.hotel_order_detail_state);
		nameView = findViewById(R.id.hotel_order_detail_name);
		priceTypeView = findViewById(R.id.hotel_order_detail_pricetype);
		singlePriceView = findViewById(R.id.hotel_order_detail_sigleprice);
		orderNumberView = findViewById(R.id.hotel_order_detail_orderNumber);
		bookingTimeView = findViewById(R.id.hotel_order_detail_booking_time);
		contactNameView = findViewById(R.id.hotel_order_detail_contact_name);
		contactPhoneView = findViewById(R.id.hotel_order_detail_contact_phone);
		checkinTimeView = findViewById(R.id.hotel_order_detail_checkin_time);
		checkoutTimeView = findViewById(R.id.hotel_order_detail_checkout_time);
		hotelNumView = findViewById(R.id.hotel_order_detail_hotel_num);
		favorableLayout = findViewById(R.id.hotel_order_detail_favorable_user_ll);
		itemListView = findViewById(R.id.hotel_order_detail_listview2);
		totalPriceView = findViewById(R.id.hotel_order_detaile_total);
		backTicketButton = findViewById(R.id.hotel_order_detail_backticket);
		commentButton = findViewById(R.id.hotel_order_detail_comment);
		cancelButton = findViewById(R.id.hotel_order_detail_cancle);
		payButton = findViewById(R.id.hotel_order_detail_pay);
	}

	public void initData() {
		stateView.setText(orderDetail.getStatus());
		nameView.setText(orderDetail.getHotelName());
		priceTypeView.setText(orderDetail.getPriceType());
		singlePriceView.setText("￥" + orderDetail.getUnitPrice());
		orderNumberView.setText(orderDetail.getOrderNumber());
		bookingTimeView.setText(orderDetail.getBookingTime());
		contactNameView.setText(orderDetail.getContactName());
		contactPhoneView.setText(orderDetail.getContactPhone());
		checkinTimeView.setText(orderDetail.getCheckinTime());
		checkoutTimeView.setText(orderDetail.getCheckoutTime());
		hotelNumView.setText(orderDetail.getRoomCount() + " 间");
		itemList = orderDetail.getFavorableUsers();
		// The favorable-user list is shown only when it is non-null and non-empty; its height is
		// set after the adapter, once the rows exist.
		if (itemList != null && itemList.size() > 0) {
			favorableLayout.setVisibility(View.VISIBLE);
			orderAdapter = new UserAdapter(this, itemList, 1);
			itemListView.setAdapter(orderAdapter);
			CommonUtils.setListViewHeight(itemListView);
		}

		totalPriceView.setText("￥" + orderDetail.getTotalAmount());
		// Buttons follow orderStatus and payType from the Intent, not the loaded order. Paying is
		// enabled only for status 2 with pay type 0 or 2. For example, status 4 with pay type 2
		// shows the refund button but leaves paying disabled.
		if (orderStatus == 2 && (payType == 0 || payType == 2)) {
			payButton.setBackgroundResource(R.drawable.order_btn_bg2);
			payEnabled = true;
		}
		// Cancel shows for any status whenever pay type is 0.
		if (payType == 0) {
			cancelButton.setVisibility(View.VISIBLE);
		}
		if ((orderStatus == 3 || orderStatus == 4 || orderStatus == 5) && (payType == 1 || payType == 2)) {
			backTicketButton.setVisibility(View.VISIBLE);
		}
		if (orderStatus == 6) {
			commentButton.setVisibility(View.VISIBLE);
		}
		
		// This check comes after the status check, so a refund flag of 0 hides the button even
		// when that check showed it.
		if (orderDetail.getRefundFlag() == 0) {
			backTicketButton.setVisibility(View.GONE);
		}

		// This block runs last: a stored user name hides the comment button except on a status 6
		// order, which keeps it from the check above for the comment form.
		if (!StringUtils.isEmpty(AppPrefs.getUserName(this))) {
			if (orderStatus != 6)
				commentButton.setVisibility(View.GONE);
		} else {
			// With no stored user name, only the loaded status text decides: a completed order
			// shows the button relabelled for viewing the comment, and any other order hides it.
			if (orderDetail.getStatus().equals("已完成")) {
				commentButton.setVisibility(View.VISIBLE);
				commentButton.setText("查看评论");
			} else {
				commentButton.setVisibility(View.GONE);
			}
		}
	}

}
