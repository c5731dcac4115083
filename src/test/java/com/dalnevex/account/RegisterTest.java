/*
 * Drives the registration screen. Requesting an SMS code starts a countdown on the code button.
 * Submit runs local field checks in a fixed order before asking the server, whose refusals appear
 * as toasts while the screen stays open.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnevex.activity.R;
import com.dalnevex.activity.RegisterActivity;
import com.dalnevex.util.ApiRequests;

import org.junit.Test;
import org.robolectric.Robolectric;

/** RegisterActivity: the SMS code, its countdown, the form checks and the server's refusals. */
public class RegisterTest extends AccountTestCase {

	private RegisterActivity open() {
		return Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	@Test
	public void registersWithTheCodeTheServerSent() {
		RegisterActivity a = open();
		assertEquals("注册", text(a, R.id.top_title));
		type(a, R.id.reg_phonenum, PHONE);
		clickAndWaitToast(a, R.id.authcode_btn, "验证码已发向手机");
		// During the countdown the button is not clickable and shows the seconds left; the pattern
		// 1\d\d accepts any value from 100 to 199, so no exact count is assumed.
		assertFalse(a.findViewById(R.id.authcode_btn).isClickable());
		waitFor(() -> text(a, R.id.authcode_btn).matches("1\\d\\d"));
		// The code the test server recorded for this number, so the code check passes.
		type(a, R.id.authcode_edt, server.lastCode(PHONE));
		type(a, R.id.personal_center_name, "李四");
		type(a, R.id.reg_password, PASSWORD);
		type(a, R.id.reg_repassword, PASSWORD);
		click(a, R.id.submit_reg_btn);
		waitFor(a::isFinishing);
		assertEquals("注册成功", toast(a));
		// A direct login with the new credentials proves the account was created; the test expects
		// 10000 as the answer code.
		assertEquals(10000, ApiRequests.login(PHONE, PASSWORD).getCode());
	}

	@Test
	public void formChecksAndServerCodes() {
		RegisterActivity a = open();
		// Each click fixes one more field, so the toasts show the check order: code, name, phone,
		// password, repeat, then equal passwords.
		click(a, R.id.authcode_btn);
		assertEquals(a.getString(R.string.phone_number_null_warn), toast(a));
		click(a, R.id.submit_reg_btn);
		assertEquals("请输入手机验证码", toast(a));
		type(a, R.id.authcode_edt, "000000");
		click(a, R.id.submit_reg_btn);
		assertEquals("请输入姓名", toast(a));
		type(a, R.id.personal_center_name, "李四");
		click(a, R.id.submit_reg_btn);
		assertEquals(a.getString(R.string.phone_number_null_warn), toast(a));
		type(a, R.id.reg_phonenum, "12345");
		click(a, R.id.submit_reg_btn);
		assertEquals(a.getString(R.string.password_null_warn), toast(a));
		type(a, R.id.reg_password, "123");
		click(a, R.id.submit_reg_btn);
		assertEquals(a.getString(R.string.repassword_null_warn), toast(a));
		type(a, R.id.reg_repassword, "124");
		click(a, R.id.submit_reg_btn);
		assertEquals(a.getString(R.string.password_disaffinity), toast(a));

		type(a, R.id.reg_repassword, "123");
		// Once every local check passes, the server refuses the short phone, then the short
		// password, then the wrong code, then a number already registered.
		clickAndWaitToast(a, R.id.submit_reg_btn, "手机号格式错误");
		type(a, R.id.reg_phonenum, PHONE);
		clickAndWaitToast(a, R.id.submit_reg_btn, "密码格式错误");
		type(a, R.id.reg_password, PASSWORD);
		type(a, R.id.reg_repassword, PASSWORD);
		clickAndWaitToast(a, R.id.submit_reg_btn, "验证码错误");
		server.createUser(PHONE, PASSWORD, "张三");
		clickAndWaitToast(a, R.id.submit_reg_btn, "手机号已存在");
		assertTrue(!a.isFinishing());
	}
}
