/*
 * Switches the personal-center screen between a login form and a logged-in panel, depending on
 * whether AppPrefs holds a saved user. login validates the typed phone and password, sets
 * loginType to 1 and starts a request. run calls the login or logout API chosen by loginType and
 * sends the response code through handler, and handleMessage saves the user on success and
 * rebuilds the screen with initData. Other clicks open the related account screens, and logout
 * asks for confirmation in a dialog first.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.model.BannerItem;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;
import com.dalnevex.widget.ChoiceDialog;

public class PersonalCenterActivity extends BaseActivity {

	private LinearLayout loggedInLayout;
	private LinearLayout loggedOutLayout;
	private LinearLayout collectionLayout;
	private LinearLayout commentLayout;
	private Button logoutButton;
	private EditText phoneEdit, passwordEdit;
	private TextView nameText, phoneText;
	private String phone, password;

	/**
	 * Selects which request run makes and how handleMessage treats the result: 1 is login and 2 is
	 * logout. For any other value run sends nothing and handleMessage only dismisses the loading
	 * dialog.
	 */
	int loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.free_reg_btn:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.forget_paw_btn:
			Intent intent = new Intent();
			intent.setClass(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_btn:
			new ChoiceDialog(this, getString(R.string.prompt),
					getString(R.string.is_exit_login),
					new PersonalCenterCallback(this)).show();
			break;

		case R.id.personal_center_changephone:
			startActivity(new Intent(this, ChangePhoneActivity.class));
			break;

		// Started for a result with request code 1, and onActivityResult refreshes the screen only
		// when that screen returns result code 1.
		case R.id.personal_center_changepassword:
			startActivityForResult(
					new Intent(this, ChangePasswordActivity.class), 1);
			break;
		case R.id.personal_center_collection:
			startActivity(new Intent(this, MyCollectionActivity.class));
			break;
		case R.id.personal_center_comment:
			startActivity(new Intent(this, MyCommentListActivity.class));
			break;

		case R.id.personal_center_about:
			Intent about = new Intent();
			about.setClass(this, AboutActivity.class);
			startActivity(about);
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {

		// phone and password are the fields last set by login, not the edit boxes, and they stay
		// null if login has not run in this activity instance.
		if (loginType == 1) { // 登录
			response = ApiRequests.login(phone, password);
			handler.sendEmptyMessage(response.getCode());
		} else if (loginType == 2) {// 退出登录
			response = ApiRequests.logout(this, phone, password);
			handler.sendEmptyMessage(response.getCode());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed for every reply, whatever the code, so a failed request does not
		// leave it on screen.
		if (loadingDialog != null)
			loadingDialog.dismiss();

		if (loginType == 1) {
			// The user must be saved before initData, because initData rebuilds the screen from
			// the user stored in AppPrefs.
			if (msg.what == 10000) {// 登录成功
				AppPrefs.saveUser(this,
						JsonParser.parseUserInfo(response.getData()));
				showToast(R.string.login_succeed);
				initData();
			} else if (msg.what == 20002) {// 手机号或密码错误
				showToast("手机号或密码错误");
			} else if (msg.what == 20004) {// 密码错误
				showToast("密码错误");
			} else {
				showToast("登录失败");
			}
		} else if (loginType == 2) {// 退出登录
			initData();
		}

		return false;
	}

	public void initViews() {
		loggedInLayout = (LinearLayout) findViewById(R.id.personal_center_login_y);
		loggedOutLayout = (LinearLayout) findViewById(R.id.personal_center_login_n);
		collectionLayout = (LinearLayout) findViewById(R.id.personal_center_collection);
		commentLayout = (LinearLayout) findViewById(R.id.personal_center_comment);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		phoneEdit = (EditText) findViewById(R.id.personal_center_phone);
		passwordEdit = (EditText) findViewById(R.id.personal_center_password);
		nameText = (TextView) findViewById(R.id.personal_center_name);
		phoneText = (TextView) findViewById(R.id.personal_center_phone1);
	}

	/**
	 * Rebuilds the screen purely from AppPrefs. With no saved user it hides the logged-in panel,
	 * collections, comments and logout, shows the login form and clears both edit boxes. With a
	 * saved user it does the reverse and fills the two text views from that user. Login, logout
	 * and password change all refresh the screen by calling this again.
	 */
	public void initData() {
		BannerItem user = AppPrefs.getUser(this);
		if (user == null) {
			nameText.setText("");
			phoneText.setText("");
			loggedInLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
			collectionLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
			phoneEdit.setText(null);
			passwordEdit.setText(null);
		} else {
			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);
			collectionLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.VISIBLE);
			nameText.setText(user.getImageUrl());
			phoneText.setText(user.getSortOrder());

		}
	}

	public void login() {
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		// Both values are trimmed first, so input made only of spaces counts as empty and no
		// request is started.
		if (StringUtils.isEmpty(phone)) {
			showToast(R.string.name_null_warn);
		} else if (StringUtils.isEmpty(password)) {
			showToast(R.string.password_null_warn);
		} else {
			loginType = 1;
			startRequest(R.string.loading, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == 1)
			initData();

		super.onActivityResult(requestCode, resultCode, data);
	}
}
