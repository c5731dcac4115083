/*
 * Collects a contract sign-off for an order, made up of two agreement toggles, four option toggles
 * and an email address, then submits it and moves on to the payment step. onCreate copies the
 * order and payment values from the intent into fields before the views are built. The Next button
 * checks that the email is not empty and that both agreements are on, stores the trimmed email and
 * starts the request. run sends orderId, the four options and the email to signOrder and posts the
 * response code, and on success handleMessage picks the next screen from payType and closes this
 * one. The contract button builds a preview URL from the same current fields and opens it in
 * ExplainForUrlActivity.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.model.OfflineShop;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.NetworkUtils;
import com.dalnevex.util.StringUtils;

import java.util.LinkedHashMap;

public class SignContractActivity extends BaseActivity {

	private TextView productNameView, peopleNumView;
	private EditText emailEditText;
	private ImageView agreement1Icon, agreement2Icon;
	private ImageView option1Icon, option2Icon, option3Icon, option4Icon;

	/**
	 * Both agreements start accepted, so Next refuses only after the user has unticked one.
	 */
	private boolean agreement1Accepted = true;
	private boolean agreement2Accepted = true;
	private String title, buyCount, price, deposit, orderId, amount;
	/**
	 * Chooses the screen opened after signing: 0 online payment, 1 offline transfer, 2 offline
	 * order. It defaults to 1 when the extra is missing.
	 */
	private int payType;
	/**
	 * Each option is 0 or 1, starts at 0 and flips on each tap of its row; run sends the values as
	 * they stand.
	 */
	private int option1, option2, option3, option4;
	private String email;

	/**
	 * Forwarded only when payType is 2; it stays null if the intent carried no such extra.
	 */
	private OfflineShop offlineShop = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getIntent().getStringExtra("title");
		buyCount = getIntent().getStringExtra("buyCount");

		payType = getIntent().getIntExtra("payType", 1);
		price = getIntent().getStringExtra("price");
		deposit = getIntent().getStringExtra("deposit");
		orderId = getIntent().getStringExtra("orderId");
		amount = getIntent().getStringExtra("amount");
		offlineShop = (OfflineShop) getIntent().getSerializableExtra("offlineShop");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_contract_layout);
		// initViews finds the views, so it must run before initData writes into them.
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.sign_contract_next:
			// Only emptiness is checked here. The email is trimmed afterwards and kept in the
			// field that run reads, so it has to be set before startRequest.
			if (emailEditText.getText() == null || StringUtils.isEmpty(emailEditText.getText().toString())) {
				showToast("请填写正确的邮箱地址");
			} else {
				if (!agreement1Accepted || !agreement2Accepted) {
					showToast("你还没有同意协议");
				} else {
					// 发送给服务器
					email = emailEditText.getText().toString().trim();
					startRequest(R.string.loading, 1);
				}
			}
			break;
		case R.id.sign_contract_btn:
			// The preview takes whatever options and email are present now, without the Next
			// checks, so an empty email can go into the URL.
			email = emailEditText.getText().toString().trim();

			// A LinkedHashMap keeps the parameters in the order they are added, with hostUrl
			// first, when buildGetUrl turns them into the URL.
			LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("hostUrl", "/order/contract");
			params.put("oid", orderId);
			params.put("option1", option1);
			params.put("option2", option2);
			params.put("option3", option3);
			params.put("option4", option4);
			params.put("email", email);
			params.put("token", CommonUtils.signParams("order", "contract"));
			params.put("from", 2);
			String contractUrl = NetworkUtils.buildGetUrl(params);

			intent.setClass(this, ExplainForUrlActivity.class);
			intent.putExtra("title", "合同详情");
			intent.putExtra("url", contractUrl);
			startActivity(intent);
			break;
		case R.id.sign_contract_info_rl1:
			// The icon itself holds the state: if its drawable matches radio_select it is switched
			// off, otherwise on, and the flag follows. The four option rows below use the same
			// test and store 0 or 1.
			if (agreement1Icon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_select).getConstantState())) {
				agreement1Icon.setImageResource(R.drawable.radio_unselect);
				agreement1Accepted = false;
			} else {
				agreement1Icon.setImageResource(R.drawable.radio_select);
				agreement1Accepted = true;
			}
			break;
		case R.id.sign_contract_info_rl2:
			if (agreement2Icon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_select).getConstantState())) {
				agreement2Icon.setImageResource(R.drawable.radio_unselect);
				agreement2Accepted = false;
			} else {
				agreement2Icon.setImageResource(R.drawable.radio_select);
				agreement2Accepted = true;
			}
			break;
		case R.id.sign_contract_rl1:
			if (option1Icon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_select).getConstantState())) {
				option1Icon.setImageResource(R.drawable.radio_unselect);
				option1 = 0;
			} else {
				option1Icon.setImageResource(R.drawable.radio_select);
				option1 = 1;
			}
			break;
		case R.id.sign_contract_rl2:
			if (option2Icon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_select).getConstantState())) {
				option2Icon.setImageResource(R.drawable.radio_unselect);
				option2 = 0;
			} else {
				option2Icon.setImageResource(R.drawable.radio_select);
				option2 = 1;
			}
			break;
		case R.id.sign_contract_rl3:
			if (option3Icon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_select).getConstantState())) {
				option3Icon.setImageResource(R.drawable.radio_unselect);
				option3 = 0;
			} else {
				option3Icon.setImageResource(R.drawable.radio_select);
				option3 = 1;
			}
			break;
		case R.id.sign_contract_rl4:
			if (option4Icon.getDrawable().getConstantState()
					.equals(getResources().getDrawable(R.drawable.radio_select).getConstantState())) {
				option4Icon.setImageResource(R.drawable.radio_unselect);
				option4 = 0;
			} else {
				option4Icon.setImageResource(R.drawable.radio_select);
				option4 = 1;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		// 提交合同签名
		response = ApiRequests.signOrder(this, orderId, option1, option2, option3, option4, email);
		// The response code is posted as msg.what, and handleMessage treats 0 and any code other
		// than 10000 as failure.
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			try {
				showToast(R.string.operation_fail);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			Intent intent = new Intent();
			// Only the online route forwards price, deposit, buyCount, orderId and amount; the
			// transfer screen gets no extras.
			if (payType == 0) {
				// 在线支付
				intent.setClass(this, SelectPayActivity.class);
				intent.putExtra("price", price);
				intent.putExtra("deposit", deposit);
				intent.putExtra("buyCount", buyCount);
				intent.putExtra("orderId", orderId);
				intent.putExtra("amount", amount);
			} else if (payType == 1) {
				// 线下转账
				intent.setClass(this, TransferPayActivity.class);
			} else if (payType == 2) {
				// 线下订单
				intent.setClass(this, SubmitOfflineOrderActivity.class);
				intent.putExtra("offlineShop", offlineShop);
			}
			startActivity(intent);
			// This form finishes once the next screen starts, so Back skips it.
			finish();
		} else {
			showToast(R.string.operation_fail);
		}
		return false;
	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.sign_contract));
		final ImageView rightImg = (ImageView) findViewById(R.id.top_right_img);
		rightImg.setVisibility(View.INVISIBLE);

		productNameView = (TextView) findViewById(R.id.sign_contract_product_name);
		peopleNumView = (TextView) findViewById(R.id.sign_contract_people_num);
		agreement1Icon = (ImageView) findViewById(R.id.sign_contract_info_ll1_icon);
		agreement2Icon = (ImageView) findViewById(R.id.sign_contract_info_ll2_icon);
		option1Icon = (ImageView) findViewById(R.id.sign_contract_radio1);
		option2Icon = (ImageView) findViewById(R.id.sign_contract_radio2);
		option3Icon = (ImageView) findViewById(R.id.sign_contract_radio3);
		option4Icon = (ImageView) findViewById(R.id.sign_contract_radio4);
		emailEditText = (EditText) findViewById(R.id.sign_contract_emal_et);
	}

	public void initData() {
		productNameView.setText(title);
		// For example, buyCount "3" shows as "x3".
		peopleNumView.setText("x" + buyCount);
		// The stored email is prefilled only when non-empty; otherwise (and for guests, who have no
		// stored user) the field keeps its layout content.
		String email = AppPrefs.getUser(this) != null ? AppPrefs.getUser(this).getEmail() : null;
		if (!StringUtils.isEmpty(email)) {
			emailEditText.setText(email);
		}
	}
}
