/*
 * Drives the user tab under Robolectric: the inline login form with empty, unknown and correct
 * credentials, the switch to the logged-in section, log out through a confirm dialog, and the
 * screens each link starts. Each test builds a fresh activity with setup(), so the sections shown
 * depend on whether a user is stored when it is built. That is why linksOpenTheirScreens stores a
 * user with loggedInUser() before building its second activity.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.activity.AboutActivity;
import com.dalnevex.activity.ChangePasswordActivity;
import com.dalnevex.activity.ChangePhoneActivity;
import com.dalnevex.activity.ForgetPasswordActivity;
import com.dalnevex.activity.MyCollectionActivity;
import com.dalnevex.activity.MyCommentListActivity;
import com.dalnevex.activity.PersonalCenterActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.RegisterActivity;
import com.dalnevex.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The user tab: inline login, the logged-in section, its links, and log out. */
public class PersonalCenterTest extends AccountTestCase {

	/**
	 * Returns the View visibility constant of the view with this id, so asserts compare it with
	 * View.VISIBLE or View.GONE.
	 */
	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/**
	 * Clicks the view, then checks the class of the next start the shadow recorded; each call
	 * consumes one recorded start, so calls on the same activity must follow the order of the
	 * clicks.
	 */
	private static void assertOpens(Activity a, int id, Class<?> type) {
		click(a, id);
		assertEquals(type.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logsInInlineThenLogsOut() {
		server.createUser(PHONE, PASSWORD, "张三");
		// The account exists on the server but no user is stored, so the tab opens on the login
		// form with no log-out button.
		PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertEquals(View.VISIBLE, shown(a, R.id.personal_center_login_n));
		assertEquals(View.GONE, shown(a, R.id.logout_btn));
		click(a, R.id.login_btn);
		assertEquals(a.getString(R.string.name_null_warn), toast(a));
		type(a, R.id.personal_center_phone, "13900000009");
		type(a, R.id.personal_center_password, PASSWORD);
		// A number that doesn't match any account, with the right password, must get the server's
		// refusal rather than the local empty-field warning.
		clickAndWaitToast(a, R.id.login_btn, "手机号或密码错误");
		type(a, R.id.personal_center_phone, PHONE);
		clickAndWaitToast(a, R.id.login_btn, "登录成功");
		assertEquals(View.VISIBLE, shown(a, R.id.personal_center_login_y));
		assertEquals(View.GONE, shown(a, R.id.personal_center_login_n));
		assertEquals(View.VISIBLE, shown(a, R.id.personal_center_collection));
		assertEquals("张三", text(a, R.id.personal_center_name));
		assertEquals(PHONE, text(a, R.id.personal_center_phone1));

		// Log out asks first; only the dialog's OK clears the stored user, and the test waits for
		// the loading dialog because the request answers asynchronously.
		click(a, R.id.logout_btn);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.is_exit_login), ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
		confirm.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> !a.loadingDialog.isShowing());
		assertNull(AppPrefs.getUser(a));
		assertEquals(View.VISIBLE, shown(a, R.id.personal_center_login_n));
		assertEquals(View.GONE, shown(a, R.id.logout_btn));
		assertEquals("", text(a, R.id.personal_center_phone));
	}

	@Test
	public void linksOpenTheirScreens() {
		PersonalCenterActivity out = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertOpens(out, R.id.free_reg_btn, RegisterActivity.class);
		assertOpens(out, R.id.forget_paw_btn, ForgetPasswordActivity.class);

		loggedInUser();
		ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		PersonalCenterActivity a = c.get();
		assertOpens(a, R.id.personal_center_changephone, ChangePhoneActivity.class);
		assertOpens(a, R.id.personal_center_collection, MyCollectionActivity.class);
		assertOpens(a, R.id.personal_center_comment, MyCommentListActivity.class);
		assertOpens(a, R.id.personal_center_about, AboutActivity.class);
		click(a, R.id.personal_center_changepassword);
		// The started intent is kept because receiveResult needs it to route the answer back to
		// this activity.
		android.content.Intent change = shadowOf(a).getNextStartedActivity();
		assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
		// The password screen clears the user and answers 1: the tab shows the login form again.
		AppPrefs.clearUser(a);
		shadowOf(a).receiveResult(change, 1, null);
		assertEquals(View.VISIBLE, shown(a, R.id.personal_center_login_n));
	}
}
