/*
 * Changes the account password. submit trims and checks the three inputs and keeps them in fields,
 * then startRequest leads to run, which sends them through ApiRequests.changePassword and posts
 * the reply code. handleMessage maps codes to messages; on 10000 it clears the stored user, sets
 * result 1 and finishes.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.model.ApiResult;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.StringUtils;

public class ChangePasswordActivity extends BaseActivity {
	
	private ApiResult result;
	private EditText currentPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	/**
	 * Set by submit just before startRequest and read by run.
	 */
	private String currentPassword;
	private String newPassword;
	private String confirmPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_password_btn:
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
		// The reply goes into result, not the inherited response field.
		result = ApiRequests.changePassword(this, currentPassword, newPassword, confirmPassword);
		handler.sendEmptyMessage(result.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		
		if (msg.what == 0) {
			showToast(R.string.operation_fail);
		} else if (msg.what == 10000) {
			showToast(R.string.changepassword_succeed);
			// A successful change drops the stored user, so the caller gets result 1 with no user
			// stored.
			AppPrefs.clearUser(this);
			setResult(1);
			finish();
		} else if(msg.what == 30005){
			// 30005 and 30013 get their own messages; other non-zero codes fall to the general
			// failure text.
			showToast("新密码格式错误");
		} else if(msg.what == 30013){			
			showToast("旧密码错误");
		} else{
			showToast("修改密码失败");
		}

		return false;
	}

	/**
	 * 初始化屏幕控件
	 */
	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.change_paw));
		currentPasswordInput = (EditText) findViewById(R.id.currentpaw);
		newPasswordInput = (EditText) findViewById(R.id.newpaw);
		confirmPasswordInput = (EditText) findViewById(R.id.sure_newpaw);
	}
	
	
	public void initData() {		
	}

	public void submit(){
		// Trimmed, so "  abc " is checked and sent as "abc".
		currentPassword = currentPasswordInput.getText().toString().trim();
		newPassword = newPasswordInput.getText().toString().trim();
		confirmPassword = confirmPasswordInput.getText().toString().trim();
		if (StringUtils.isEmpty(currentPassword)) {
			showToast(R.string.currentpassword_null_warn);
			
		} else if (StringUtils.isEmpty(newPassword)) {
			showToast(R.string.newpassword_null_warn);

		} else if (StringUtils.isEmpty(confirmPassword)
				|| !newPassword.equals(confirmPassword)) {
			showToast(R.string.newpassword_disaffinity);

		} else {
			startRequest(R.string.changpassword, 1);
		}
	}
	
}
