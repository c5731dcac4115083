/*
 * Tests ForgetPasswordActivity for a user who is not logged in: an SMS code to the phone and a new
 * password typed twice set the password. The code is read back from the test server. The
 * wrong-code case shows the old password still works afterwards.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalnevex.activity.ForgetPasswordActivity;
import com.dalnevex.activity.R;
import com.dalnevex.util.ApiRequests;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ForgetPasswordActivity: a new password set with the SMS code. */
public class ForgetPasswordTest extends AccountTestCase {

	@Test
	public void setsANewPasswordWithTheCode() {
		server.createUser(PHONE, PASSWORD, "张三");
		ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		assertEquals("找回密码", text(a, R.id.top_title));
		type(a, R.id.reg_phonenum, PHONE);
		clickAndWaitToast(a, R.id.authcode_btn, "验证码已发向手机");
		assertFalse(a.findViewById(R.id.authcode_btn).isClickable());
		// Waits for a three-digit countdown label starting with 1 before the code is read, so the
		// send has gone through.
		waitFor(() -> text(a, R.id.authcode_btn).matches("1\\d\\d"));
		type(a, R.id.authcode_edt, server.lastCode(PHONE));
		type(a, R.id.reg_password, "newpass2");
		type(a, R.id.reg_repassword, "newpass2");
		click(a, R.id.submit_reg_btn);
		// Finishing the screen is the sign the server accepted the code and the new password.
		waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.changepassword_succeed), toast(a));
		assertEquals(10000, ApiRequests.login(PHONE, "newpass2").getCode());
	}

	@Test
	public void checksAndAWrongCode() {
		server.createUser(PHONE, PASSWORD, "张三");
		ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		click(a, R.id.submit_reg_btn);
		assertEquals("请输入手机验证码", toast(a));
		type(a, R.id.authcode_edt, "000000");
		type(a, R.id.reg_phonenum, PHONE);
		type(a, R.id.reg_password, "newpass2");
		type(a, R.id.reg_repassword, "newpass3");
		click(a, R.id.submit_reg_btn);
		assertEquals(a.getString(R.string.password_disaffinity), toast(a));
		type(a, R.id.reg_repassword, "newpass2");
		// Every field passes the local checks, so only the server's code check refuses it.
		clickAndWaitToast(a, R.id.submit_reg_btn, "验证码错误");
		// A refused reset leaves the original password in force.
		assertEquals(10000, ApiRequests.login(PHONE, PASSWORD).getCode());
	}
}
