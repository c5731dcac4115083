/*
 * Tests LoginActivity. A working login finishes with result 1, shows a toast and saves the user;
 * leaving for registration with the back key finishes with result 2. Empty fields are caught at
 * once, while server answers need clickAndWaitToast. No failure saves a user.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.dalnevex.activity.LoginActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.RegisterActivity;
import com.dalnevex.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

/** LoginActivity, as the screens that need a user start it. */
public class LoginTest extends AccountTestCase {

	/**
	 * Each call builds a new activity through create, start and resume.
	 */
	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void logsInAndReturnsOne() {
		server.createUser(PHONE, PASSWORD, "张三");
		LoginActivity a = open();
		assertEquals("登录", text(a, R.id.top_title));
		type(a, R.id.login_name, PHONE);
		type(a, R.id.login_paw, PASSWORD);
		click(a, R.id.login_btn);
		waitFor(a::isFinishing);
		// Result 1 marks a login that worked for whoever started the screen.
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("登录成功", toast(a));
		// The saved user holds the registered name in getImageUrl and the phone in getSortOrder.
		assertEquals("张三", AppPrefs.getUser(a).getImageUrl());
		assertEquals(PHONE, AppPrefs.getUser(a).getSortOrder());
	}

	@Test
	public void fieldChecksAndServerRefusals() {
		// The user is registered so that a wrong password and an unknown number get different
		// answers from the server.
		server.createUser(PHONE, PASSWORD, "张三");
		LoginActivity a = open();
		click(a, R.id.login_btn);
		// Empty name is caught before empty password.
		assertEquals(a.getString(R.string.name_null_warn), toast(a));
		type(a, R.id.login_name, PHONE);
		click(a, R.id.login_btn);
		assertEquals(a.getString(R.string.password_null_warn), toast(a));
		type(a, R.id.login_paw, "wrong-password");
		// A known number with a wrong password gets this message.
		clickAndWaitToast(a, R.id.login_btn, "密码错误");
		type(a, R.id.login_name, "13900000009");
		// A number the server doesn't know gets a different message.
		clickAndWaitToast(a, R.id.login_btn, "手机号或密码错误");
		noServer();
		// No response from the server gives the screen's own failure text.
		clickAndWaitToast(a, R.id.login_btn, "登录失败");
		// No failed attempt saves a user.
		assertNull(AppPrefs.getUser(a));
	}

	@Test
	public void registerLinkAndBackGivesTwo() {
		LoginActivity a = open();
		click(a, R.id.free_reg_btn);
		// The register button opens RegisterActivity.
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The back key is sent to the activity directly; it finishes with result 2, not the 1 of a
		// login.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals(2, shadowOf(a).getResultCode());
	}
}
