/*
 * Registers a new account using two requests that share run and handleMessage, told apart by step.
 * Tapping the code button sets step 1 and requests an SMS code for the typed phone. On success the
 * button is disabled and a Timer task firing every second drives a countdown from 120 shown on the
 * button. submit validates all fields, sets step 2 and sends the registration, and handleMessage
 * maps the returned codes to toasts, closing the screen on success.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.model.ApiResult;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.StringUtils;

import java.util.Timer;

public class RegisterActivity extends BaseActivity {

	private EditText nameEdit, phoneEdit, passwordEdit, repasswordEdit;
	private String name, phone, password, repassword;

	private EditText authCodeEdit;
	private String authCode;
	private Button authCodeButton;

	private ApiResult result;
	private Timer timer;

	int step;
	/**
	 * Count shown on the code button. It is set to 120 when a code is sent, and the button is
	 * re-enabled once it is no longer positive.
	 */
	int countdown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.submit_reg_btn:
			submit();
			break;

		case R.id.authcode_btn:
			step = 1;
			phone = phoneEdit.getText().toString().trim();
			if (StringUtils.isEmpty(phone)) {
				showToast(R.string.phone_number_null_warn);
			} else {
				startRequest(R.string.loading, 1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		if (step == 1) {// 申请验证码
			result = ApiRequests.sendAuthCode(phone);
		} else if (step == 2) {// 提交注册
			result = ApiRequests.register(name, phone, authCode, password,
					repassword);
		}

		handler.sendEmptyMessage(result.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Checked before step, so countdown ticks are handled whichever request ran last. Once
		// countdown is no longer above 0, the button text is reset, the button becomes clickable
		// again and the timer is cancelled.
		if (msg.what == 100) {// 倒计时
			if (countdown > 0) {
				authCodeButton.setText(String.valueOf(countdown));
			} else {
				authCodeButton.setText("获取验证码");
				authCodeButton.setClickable(true);
				timer.cancel();
			}
		} else if (step == 1) {// 发送验证码
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			if (msg.what == 0) {
				showToast(R.string.operation_fail);
			} else if (msg.what == 10000) {
				showToast("验证码已发向手机");
				authCodeButton.setClickable(false);
				countdown = 120;
				timer = new Timer();
				// Delay 0 and period 1000 ms, so the first tick runs at once and then once a
				// second until the countdown branch cancels the timer.
				timer.schedule(new RegisterCountdownTask(this), 0, 1000);
			} else {
				showToast("短信发送失败");
			}
		} else if (step == 2) {// 提交注册
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			if (msg.what == 0) {
				showToast(R.string.operation_fail);
			} else if (msg.what == 10000) {
				showToast(R.string.regist_succeed);
				finish();
			} else if (msg.what == 30003) {
				showToast("手机号格式错误");
			} else if (msg.what == 30005) {
				showToast("密码格式错误");
			} else if (msg.what == 30008) {
				showToast("手机号已存在");
			} else if (msg.what == 30009) {
				showToast("验证码错误");
			} else {
				showToast("注册失败");
			}
		}

		return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("注册");
		nameEdit = (EditText) findViewById(R.id.personal_center_name);
		phoneEdit = (EditText) findViewById(R.id.reg_phonenum);
		passwordEdit = (EditText) findViewById(R.id.reg_password);
		repasswordEdit = (EditText) findViewById(R.id.reg_repassword);
		authCodeEdit = (EditText) findViewById(R.id.authcode_edt);
		authCodeButton = (Button) findViewById(R.id.authcode_btn);
	}

	public void initData() {

	}

	public void submit() {
		authCode = authCodeEdit.getText().toString().trim();
		if (StringUtils.isEmpty(authCode)) {
			showToast("请输入手机验证码");
		} else {
			// The phone is read again here, so registration uses the current text rather than the
			// number the code was requested for.
			name = nameEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			repassword = repasswordEdit.getText().toString().trim();

			if (StringUtils.isEmpty(name)) {
				showToast("请输入姓名");
			} else if (StringUtils.isEmpty(phone)) {
				showToast(R.string.phone_number_null_warn);
			} else if (StringUtils.isEmpty(password)) {
				showToast(R.string.password_null_warn);
			} else if (StringUtils.isEmpty(repassword)) {
				showToast(R.string.repassword_null_warn);
			} else if (!password.equals(repassword)) {
				showToast(R.string.password_disaffinity);
			} else {
				step = 2;
				startRequest(R.string.registing, 1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A countdown still running stops with the screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
