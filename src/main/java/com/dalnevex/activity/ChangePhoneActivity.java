/*
 * Changes the account's phone number in two requests that share one run and handleMessage, told
 * apart by step. Tapping the code button sets step 1 and asks ApiRequests.sendAuthCode for a code
 * to the new number; success sets countdown to 120, makes the button unclickable and schedules a
 * task on a Timer every second. submit sets step 2 and sends password, number and code to
 * ApiRequests.changeMobile.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.StringUtils;

import java.util.Timer;

public class ChangePhoneActivity extends BaseActivity {
	private EditText passwordInput;
	private EditText newPhoneInput;
	private String password;
	private String newPhone;
	private Button authCodeButton;
	private EditText authCodeInput;
	private String authCode;
	/**
	 * 1 for sending the code, 2 for changing the number; set before startRequest and read in both
	 * run and handleMessage.
	 */
	int step;
	/**
	 * Set to 120 when a code is sent; once a tick finds it at 0 or below, the button text and
	 * clickability are restored.
	 */
	int countdown;//倒计时
	private Timer countdownTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changephone_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authcode_btn:
			step=1;
			newPhone = newPhoneInput.getText().toString().trim();
			if(StringUtils.isEmpty(newPhone)){
				showToast(R.string.phone_number_null_warn);
			}else{
				startRequest(R.string.loading, 1);
			}
			break;
		case R.id.change_phone_btn:
			submit();
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		if(step==1){
			response = ApiRequests.sendAuthCode(newPhone);
		}else if(step==2){
			response = ApiRequests.changeMobile(this, password, newPhone, authCode);
		}
		
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 100 is checked before step, so it is always taken as a countdown tick, never as
		// a reply.
		if(msg.what == 100){
			if (countdown > 0) {
				authCodeButton.setText(countdown + "");
			} else {
				authCodeButton.setText("获取验证码");
				authCodeButton.setClickable(true);
				countdownTimer.cancel();
			}
		}else if(step==1){
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			
			if (msg.what == 0) {
				showToast(R.string.operation_fail);
			} else if (msg.what == 10000) {
				showToast("验证码已发向手机");
				countdown=120;
				// Unclickable until the countdown reaches 0, so a second code cannot be asked for
				// meanwhile.
				authCodeButton.setClickable(false);
				countdownTimer = new Timer();
				// First run at once, then one every 1000 ms.
				countdownTimer.schedule(new ChangePhoneCountdownTask(this), 0,1000);//1秒执行一次
			}else {
				showToast("短信发送失败");
			}
		}else if(step==2){
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			
			if (msg.what == 0) {
				showToast(R.string.operation_fail);
			} else if (msg.what == 10000) {
				showToast("修改成功");
				finish();
			}else if(msg.what == 300012){//密码错误				
				showToast("密码错误");
			}else if(msg.what == 30006){//手机号已存在				
				showToast("手机号已存在");
			}else if(msg.what == 30007){//验证码错误				
				showToast("验证码错误");
			}else {
				showToast("修改失败");
			}
			
		}

		return false;
	}

	/**
	 * 初始化屏幕控件
	 */
	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("修改手机号");
		passwordInput = (EditText) findViewById(R.id.currentpaw);
		newPhoneInput = (EditText) findViewById(R.id.newphone);
		authCodeButton = (Button) findViewById(R.id.authcode_btn);
		authCodeInput = (EditText) findViewById(R.id.authcode_edt);
	}
	
	
	public void initData() {		
	}

	public void submit(){
		authCode = authCodeInput.getText().toString().trim();
		// Checks run code, phone, password in that order; the first empty one gets a toast and
		// nothing is sent.
		if(StringUtils.isEmpty(authCode)){
			showToast("请输入手机验证码");
			return;
		}
		// The number is read again here, so an edit made after asking for the code is what
		// changeMobile receives.
		newPhone = newPhoneInput.getText().toString().trim();
		if(StringUtils.isEmpty(newPhone)){
			showToast("请输入 新手机号");
			return;
		}
		password = passwordInput.getText().toString().trim();
		if(StringUtils.isEmpty(password)){
			showToast("请输入登录密码");
			return;
		}
		step=2;
		startRequest(R.string.registing, 1);
	}

	@Override
	protected void onDestroy() {
		// A countdown still running stops with the screen.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
	
}
