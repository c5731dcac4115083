/*
 * Tests ChangePasswordActivity for a logged-in user. Form checks toast at once, so they are
 * asserted right after the click; server answers come on the main looper and need
 * clickAndWaitToast or waitFor. A change that works finishes the screen, clears the stored user
 * and makes the new password the one the server takes.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dalnevex.activity.ChangePasswordActivity;
import com.dalnevex.activity.R;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ChangePasswordActivity, opened from the user tab by a logged-in user. */
public class ChangePasswordTest extends AccountTestCase {

	@Test
	public void changesThePasswordAndClearsTheUser() {
		loggedInUser();
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals(a.getString(R.string.change_paw), text(a, R.id.top_title));
		type(a, R.id.currentpaw, PASSWORD);
		type(a, R.id.newpaw, "newpass2");
		type(a, R.id.sure_newpaw, "newpass2");
		click(a, R.id.change_password_btn);
		// The screen finishes only once the server has answered, so the wait also covers the
		// request.
		waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.changepassword_succeed), toast(a));
		// Result code 1 is what the screen hands back after a change that works.
		assertEquals(1, shadowOf(a).getResultCode());
		assertNull(AppPrefs.getUser(a));
		// 10000 is the success code the login answer carries.
		assertEquals(10000, ApiRequests.login(PHONE, "newpass2").getCode());
	}

	@Test
	public void checksAndAWrongOldPassword() {
		loggedInUser();
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		click(a, R.id.change_password_btn);
		// These checks are answered without the server, so the toast is set by the time click
		// returns.
		assertEquals(a.getString(R.string.currentpassword_null_warn), toast(a));
		type(a, R.id.currentpaw, "wrongpass");
		click(a, R.id.change_password_btn);
		assertEquals(a.getString(R.string.newpassword_null_warn), toast(a));
		type(a, R.id.newpaw, "newpass2");
		type(a, R.id.sure_newpaw, "newpass3");
		click(a, R.id.change_password_btn);
		assertEquals(a.getString(R.string.newpassword_disaffinity), toast(a));
		type(a, R.id.sure_newpaw, "newpass2");
		// The form is now complete, so the click reaches the server and only the wrong old
		// password is refused.
		clickAndWaitToast(a, R.id.change_password_btn, "旧密码错误");
		noServer();
		clickAndWaitToast(a, R.id.change_password_btn, a.getString(R.string.operation_fail));
		// Neither failure clears the stored user.
		assertNotNull(AppPrefs.getUser(a));
	}
}
