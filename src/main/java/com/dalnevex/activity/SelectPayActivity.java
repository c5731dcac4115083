/*
 * Lets the user choose between paying an order's full amount or only its deposit, then fetches
 * payment parameters for that choice and opens the payment library's Payment activity with them.
 * onCreate reads the order values from the intent, and the views show the amount and, unless it is
 * "0.00", the deposit. Taps on either option set payType, which run sends with orderId to
 * getMobilePayData. run also parses the reply into payParams before posting the response code to
 * handler, and handleMessage reads payParams on success, so the two methods share that field and
 * the response.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinapnr.payment2.Payment;
import com.chinapnr.payment2.b;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

public class SelectPayActivity extends BaseActivity {

	private String price;
	private String deposit;
	private String amount;

	private TextView nofullPayText, fullPayText;
	private ImageView fullPayIcon, nofullPayIcon;
	private RelativeLayout nofullPayLayout;

	// 支付参数
	private String orderId;
	private String payParams;
	/**
	 * 1 means the full-payment option and 2 the deposit option, as set in onClick; it starts at 1
	 * and is read by run when the request is sent.
	 */
	private int payType = 1;
	private int buyCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		price = getIntent().getStringExtra("price");
		deposit = getIntent().getStringExtra("deposit");
		orderId = getIntent().getStringExtra("orderId");
		buyCount = getIntent().getIntExtra("buyCount", 0);
		amount = getIntent().getStringExtra("amount");
		setContentView(R.layout.select_pay_layout);
		// initData writes into fullPayText, which is only found in initViews, so this
		// order is required.
		initViews();
		initData();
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
		case R.id.online_pay_full_ll:
		case R.id.online_pay_full_icon:
			// The current drawable's constant state is compared with the unselected one to tell
			// whether this option is already chosen, so tapping the chosen option changes nothing;
			// the row and its icon share this branch.
			if (fullPayIcon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_round_unselect).getConstantState())) {
				fullPayIcon.setImageResource(R.drawable.radio_round_select);
				nofullPayIcon.setImageResource(R.drawable.radio_round_unselect);
				payType = 1;
			}
			break;
		case R.id.online_pay_nofull_ll:
		case R.id.online_pay_nofull_icon:
			if (nofullPayIcon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_round_unselect).getConstantState())) {
				nofullPayIcon.setImageResource(R.drawable.radio_round_select);
				fullPayIcon.setImageResource(R.drawable.radio_round_unselect);
				payType = 2;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		// 获取支付数据
		response = ApiRequests.getMobilePayData(this, orderId, payType);
		// payParams is parsed and stored before the message is sent, so it is already set when the
		// success branch of handleMessage reads it.
		payParams = JsonParser.parseUrl(response.getData());
		// The server code becomes msg.what: 0 means no data, 10000 success, and any other value a
		// failure toast.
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
			b chinapnr = new b(payParams);

			Intent intent = new Intent();
			intent.setClass(this, Payment.class);
			intent.putExtra("chinapnr", chinapnr);
			startActivityForResult(intent, 100);
			// This screen closes right after launching Payment, so Back from the payment screen
			// does not return to the choice.
			finish();
		} else {
			showToast(R.string.operation_fail);
		}
		return false;
	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.select_pay));
		final ImageView rightImg = (ImageView) findViewById(R.id.top_right_img);
		rightImg.setVisibility(View.INVISIBLE);

		nofullPayLayout = (RelativeLayout) findViewById(R.id.online_pay_nofull_ll);
		// The deposit row is hidden only when the string is exactly "0.00"; a value such as "0"
		// still shows it, and deposit must not be null here. nofullPayText is looked up only when
		// the row stays visible.
		if (deposit.equals("0.00")) {
			nofullPayLayout.setVisibility(View.GONE);
		} else {
			nofullPayText = (TextView) findViewById(R.id.online_pay_nofull_tx);
			nofullPayText.setText("￥" + deposit);
		}
		fullPayIcon = (ImageView) findViewById(R.id.online_pay_full_icon);
		fullPayText = (TextView) findViewById(R.id.online_pay_full_tx);
		// The deposit icon is looked up even when its row is hidden, because both option branches
		// in onClick read it.
		nofullPayIcon = (ImageView) findViewById(R.id.online_pay_nofull_icon);
	}

	public void initData() {
		// The full-payment line shows amount, not price; for example amount "1200.00" displays as
		// "￥1200.00".
		fullPayText.setText("￥" + amount);
	}
}
