package com.dalnevex.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.BaseActivity;
import com.dalnevex.model.SpinnerItem;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Screen helpers for the account tests: typing, clicking and reading the screen's toast. */
abstract class AccountTestCase extends AppTestCase {
	static final String PHONE = "13800000001";
	static final String PASSWORD = "secret1";

	/** As AppTestCase.waitFor, but the clock moves 20 ms a round: with frames following the clock, a pending layout pass holds back every message until its frame runs. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast(BaseActivity a) {
		return a.toastText.getText().toString();
	}

	/** Clicks and waits until the screen's toast shows the expected text. */
	static void clickAndWaitToast(BaseActivity a, int id, String expected) {
		a.toastText.setText("");
		click(a, id);
		waitFor(() -> expected.equals(toast(a)));
	}

	/** A registered user, logged in the way the login screens do it (session from /account/login). */
	void loggedInUser() {
		server.createUser(PHONE, PASSWORD, "张三");
		Context c = RuntimeEnvironment.getApplication();
		SpinnerItem login = ApiRequests.login(PHONE, PASSWORD);
		AppPrefs.saveUser(c, JsonParser.parseUserInfo(login.getData()));
	}
}
