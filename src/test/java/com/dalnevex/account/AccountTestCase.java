/*
 * Adds account-test helpers on top of AppTestCase. clickAndWaitToast covers actions that go
 * through the server, noServer points requests at a port where nothing answers, and loggedInUser
 * registers and logs in a fixed user the way the screens do.
 */
package com.dalnevex.account;

import android.content.Context;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.BaseActivity;
import com.dalnevex.model.ApiResult;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.NetworkUtils;

import org.robolectric.RuntimeEnvironment;

/** Helpers for the account tests: a click that waits for the toast, an unreachable server, a logged-in user. */
abstract class AccountTestCase extends AppTestCase {
	static final String PHONE = "13800000001";
	static final String PASSWORD = "secret1";

	/** Clicks and waits until the screen's toast shows the expected text. */
	static void clickAndWaitToast(BaseActivity a, int id, String expected) {
		// Clearing the toast first means a toast left from an earlier step with the same text
		// cannot end the wait early.
		a.toastText.setText("");
		click(a, id);
		waitFor(() -> expected.equals(toast(a)));
	}

	/** Points the app at a port where nothing answers: requests get no response (code 0). */
	static void noServer() {
		// Only BASE_URL changes; the test server keeps running and is still stopped in
		// AppTestCase's teardown.
		NetworkUtils.BASE_URL = "http://127.0.0.1:1";
	}

	/** A registered user, logged in the way the login screens do it (session from /account/login). */
	void loggedInUser() {
		server.createUser(PHONE, PASSWORD, "张三");
		Context c = RuntimeEnvironment.getApplication();
		// ApiRequests.login returns its result directly, so the session is in place before the
		// screen under test is built.
		ApiResult login = ApiRequests.login(PHONE, PASSWORD);
		AppPrefs.saveUser(c, JsonParser.parseUserInfo(login.getData()));
	}
}
