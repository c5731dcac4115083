/*
 * Shows the order-submitted screen for transfer payment, with the title set, the back arrow hidden
 * and part of the message text highlighted. Both the top-right image and the back key return to
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which drops the activities above it from the stack.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TransferPayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_pay_layout);
		initViews();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_img:
			Intent intent = new Intent(this,MainActivity.class);
			//直接回到最底部的Activity,清空其他的Activity
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void run() {

	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.submit_order));
		ImageView back = (ImageView) findViewById(R.id.top_back);
		// The back arrow is hidden, so the user leaves this screen through the top-right image or
		// the back key.
		back.setVisibility(View.INVISIBLE);
	}

	public void initData() {
		TextView toast=(TextView) findViewById(R.id.transfer_pay_tx1);
		toast.setText(Html.fromHtml("尊敬的用户，您的订单已提交成功。您选择的是转账支付，为避免订单取消，请您尽快按以下银行信息转账。<font color=\"#FF5A00\">转账后，请联系010-55501 进行支付确认。谢谢！</font>"));
	}

	/**
	 * 返回键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Returns true for every key code, not only back, so all key presses are consumed here.
		return true;
	}

}
