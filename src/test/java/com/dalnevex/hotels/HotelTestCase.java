package com.dalnevex.hotels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.R;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the hotel screens' tests. */
abstract class HotelTestCase extends AppTestCase {

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen the activity just asked for, with the intent it built. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = nextIntent(from, type);
		return start(type, intent);
	}

	static Intent nextIntent(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The text of BaseActivity's own toast. */
	static String toast(com.dalnevex.activity.BaseActivity activity) {
		return activity.toastText.getText().toString();
	}

	/** The message of the newest dialog when it is a showing prompt (not the loading dialog), else null. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_content);
		return content == null ? null : content.getText().toString();
	}

	/** A user logged in as the login screen would leave it. */
	void login() {
		server.createUser("13800000001", "abc123", "小张");
		AppPrefs.saveUser(RuntimeEnvironment.getApplication(),
				JsonParser.parseUserInfo(ApiRequests.login("13800000001", "abc123").getData()));
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
