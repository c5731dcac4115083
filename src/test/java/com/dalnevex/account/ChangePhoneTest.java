/*
 * Tests ChangePhoneActivity: a code is sent to the new number, then that code and the login
 * password confirm the change. The server keeps the codes it sends, so the test can type the real
 * one. Form checks toast at once; the server's answers need waiting.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalnevex.activity.ChangePhoneActivity;
import com.dalnevex.activity.R;
import com.dalnevex.util.ApiRequests;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ChangePhoneActivity: the code goes to the new number, the login password confirms. */
public class ChangePhoneTest extends AccountTestCase {
	private static final String NEW_PHONE = "13900000002";

	@Test
	public void changesTheNumber() {
		loggedInUser();
		ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
		assertEquals("修改手机号", text(a, R.id.top_title));
		// With no new number typed, the code button only warns.
		click(a, R.id.authcode_btn);
		assertEquals(a.getString(R.string.phone_number_null_warn), toast(a));
		type(a, R.id.newphone, NEW_PHONE);
		clickAndWaitToast(a, R.id.authcode_btn, "验证码已发向手机");
		// After sending, the button can't be clicked while its label counts down.
		assertFalse(a.findViewById(R.id.authcode_btn).isClickable());
		// Waits for a label that is a three-digit number starting with 1, which shows the
		// countdown has started.
		waitFor(() -> text(a, R.id.authcode_btn).matches("1\\d\\d"));
		// lastCode returns the code the test server made for that number.
		type(a, R.id.authcode_edt, server.lastCode(NEW_PHONE));
		type(a, R.id.currentpaw, PASSWORD);
		click(a, R.id.change_phone_btn);
		waitFor(a::isFinishing);
		assertEquals("修改成功", toast(a));
		// Logging in with the new number shows the server moved the account.
		assertEquals(10000, ApiRequests.login(NEW_PHONE, PASSWORD).getCode());
	}

	@Test
	public void checksAndServerCodes() {
		loggedInUser();
		// Registers the target number in advance so the server refuses it as taken.
		server.createUser(NEW_PHONE, "other99", "王五");
		ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
		click(a, R.id.change_phone_btn);
		assertEquals("请输入手机验证码", toast(a));
		type(a, R.id.authcode_edt, "000000");
		click(a, R.id.change_phone_btn);
		assertEquals("请输入 新手机号", toast(a));
		type(a, R.id.newphone, NEW_PHONE);
		click(a, R.id.change_phone_btn);
		assertEquals("请输入登录密码", toast(a));
		type(a, R.id.currentpaw, "wrongpass");
		clickAndWaitToast(a, R.id.change_phone_btn, "密码错误");
		type(a, R.id.currentpaw, PASSWORD);
		// The password is now right, so the server moves on to refusing the taken number.
		clickAndWaitToast(a, R.id.change_phone_btn, "手机号已存在");
		type(a, R.id.newphone, "13900000003");
		// A free number gets past that check, leaving the made-up code as the only fault.
		clickAndWaitToast(a, R.id.change_phone_btn, "验证码错误");
	}
}
