/*
 * Resets a forgotten password in two server calls chosen by actionType: 1 sends a verification
 * code to the entered phone, and 2 submits the phone, the code and both passwords. onClick or
 * submitRegistration sets actionType and calls startRequest, run performs the matching call and
 * posts the response code, and handleMessage turns that code into a toast. A successful code send
 * starts a Timer, and messages with what 100 drive a countdown on the code button.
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

public class ForgetPasswordActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private EditText authCodeEdit;
	private String phone;
	private String password;
	private String repassword;
	private String authCode;
	private Timer countdownTimer;
	private Button authCodeBtn;
	/**
	 * Seconds left before the code button is usable again; it is set to 120 on a successful send
	 * and shown on the button on each tick.
	 */
	int countdownSeconds;
	/**
	 * Set before each request so that run and handleMessage handle the same action; it stays set,
	 * so later result messages are read against the last action started.
	 */
	int actionType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_layout);
		this.initViews();
		this.initData();
	}
	
	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
        case R.id.submit_reg_btn:
            this.submitRegistration();
            break;
        case R.id.top_back:
        	this.finish();
            break;
        case R.id.authcode_btn:
        	actionType = 1;
        	// Only the phone is checked before a code is sent.
        	phone = phoneEdit.getText().toString().trim();
        	if (StringUtils.isEmpty(phone)) {
    			showToast(R.string.phone_number_null_warn);
    			return;
    		} else {
    			startRequest(R.string.loading, 1);
    		}
            break;
		}
	}
	
	@Override
	public void run() {
		if (actionType == 1) {
			response = ApiRequests.sendAuthCode(phone);
		} else if (actionType == 2) {
			response = ApiRequests.resetPassword(phone, authCode, password, repassword);
		}
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Countdown ticks (what 100) are checked before actionType, so a tick is never read as a
		// request result. At zero the button gets its label back, becomes clickable again and the
		// timer is cancelled.
		if (msg.what == 100) {
    		if (countdownSeconds > 0) {
    			authCodeBtn.setText(String.valueOf(countdownSeconds));
    		} else {
    			authCodeBtn.setText("获取验证码");
    			authCodeBtn.setClickable(true);
    			countdownTimer.cancel();
    		}
        } else if (actionType == 1) {
        	if (loadingDialog != null) {
    			if (loadingDialog.isShowing()) {
    				loadingDialog.dismiss();
    			}
    		}
        	if (msg.what == 0) {
    			showToast(R.string.operation_fail);
    		} else if (msg.what == 10000) {
    			showToast("验证码已发向手机");
    			// The task runs with no delay and a 1000 ms period, and clicks stay blocked until
    			// the tick at zero re-enables the button.
    			countdownSeconds = 120;
    			authCodeBtn.setClickable(false);
    			countdownTimer = new Timer();
    			countdownTimer.schedule(new ForgetPasswordCountdownTask(this), 0, 1000);
    		} else {
    			showToast("短信发送失败");
    		}
    		
        } else if (actionType == 2) {
        	if (loadingDialog != null) {
    			if (loadingDialog.isShowing()) {
    				loadingDialog.dismiss();
    			}
    		}
        	if (msg.what == 0) {
    			showToast(R.string.operation_fail);
    		} else if (msg.what == 10000) {
    			showToast(R.string.changepassword_succeed);
    			this.finish();
    		} else if (msg.what == 30003) {
    			showToast("手机号格式错误");
    		} else if (msg.what == 30005) {
    			showToast("密码格式错误");
    		} else if (msg.what == 30008) {
    			showToast("手机号已存在");
    		} else if (msg.what == 30009) {
    			showToast("验证码错误");
    		} else {
    			showToast("找回密码失败");
    		}
        }
        return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("找回密码");
		phoneEdit = (EditText) findViewById(R.id.reg_phonenum);
		passwordEdit = (EditText) findViewById(R.id.reg_password);
		repasswordEdit = (EditText) findViewById(R.id.reg_repassword);
		authCodeEdit = (EditText) findViewById(R.id.authcode_edt);
		authCodeBtn = (Button) findViewById(R.id.authcode_btn);
	}

	public void initData() {}
	
	/**
	 * Checks run in order and stop at the first problem: verification code, phone, password,
	 * repeated password, then whether the two passwords match. Only when all pass is actionType
	 * set to 2 and the request started.
	 */
	public void submitRegistration() {
		authCode = authCodeEdit.getText().toString().trim();
		if (StringUtils.isEmpty(authCode)) {
			showToast("请输入手机验证码");
			return;
		}
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		repassword = repasswordEdit.getText().toString().trim();
		
		if (StringUtils.isEmpty(phone)) {
			showToast(R.string.phone_number_null_warn);
		} else if (StringUtils.isEmpty(password)) {
			showToast(R.string.password_null_warn);
		} else if (StringUtils.isEmpty(repassword)) {
			showToast(R.string.repassword_null_warn);
		} else if (!(password.equals(repassword))) {
			showToast(R.string.password_disaffinity);
		} else {
			actionType = 2;
			startRequest(R.string.subminting, 1);
		}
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
