/*
 * Reads the order and its three amounts from the starting intent and shows them, and the next
 * button starts the pay-data request. run asks for the deposit payment data and keeps the parsed
 * parameters; on success handleMessage hands them to Payment and closes this screen.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinapnr.payment2.Payment;
import com.chinapnr.payment2.b;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

/**
 * Deposit payment of a hotel order (order mode 3): shows the total, the deposit paid online and
 * the balance paid at the hotel, then hands the deposit to the online payment as SelectPayActivity
 * does. Extras: orderId, amount, front_money, base_money.
 */
public class SelectHotelPayActivity extends BaseActivity {

	/**
	 * Order whose deposit is paid; it is sent with the pay-data request.
	 */
	private String orderId;
	private String amount;
	private String frontMoney;
	private String baseMoney;
	private String payParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before initViews, which puts them into the texts as they are, with
		// no formatting.
		orderId = getIntent().getStringExtra("orderId");
		amount = getIntent().getStringExtra("amount");
		frontMoney = getIntent().getStringExtra("front_money");
		baseMoney = getIntent().getStringExtra("base_money");
		setContentView(R.layout.select_hotel_pay_layout);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.select_pay_next:
			startRequest(R.string.loading, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		// isFull 2 pays the deposit, as the deposit option of SelectPayActivity.
		response = ApiRequests.getMobilePayData(this, orderId, 2);
		// payParams is set before the code is posted, so it is ready when handleMessage reads it
		// on success.
		payParams = JsonParser.parseUrl(response.getData());
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			Intent intent = new Intent();
			intent.setClass(this, Payment.class);
			// The parameters go to Payment under the "chinapnr" key.
			intent.putExtra("chinapnr", new b(payParams));
			startActivityForResult(intent, 100);
			finish();
		} else {
			// Failures show a fixed message rather than the server's text.
			showToast(R.string.operation_fail);
		}
		return false;
	}

	private void initViews() {
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.select_pay));
		((ImageView) findViewById(R.id.top_right_img)).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.select_hotel_pay_tx1)).setText("订单总额：￥" + amount);
		((TextView) findViewById(R.id.select_hotel_pay_tx2)).setText("在线支付订金：￥" + frontMoney);
		((TextView) findViewById(R.id.select_hotel_pay_tx3)).setText("到店支付余款：￥" + baseMoney);
		((TextView) findViewById(R.id.online_pay_full_tx)).setText("￥" + frontMoney);
	}
}
