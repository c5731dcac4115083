/*
 * Helpers shared by the hotel tests on top of AppTestCase: following an intent a screen fired,
 * reading a view's visibility, logging a user in, and reading an app string.
 */
package com.dalnevex.hotels;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalnevex.AppTestCase;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.JsonParser;

import org.robolectric.RuntimeEnvironment;

/** Steps shared by the hotel screens' tests. */
abstract class HotelTestCase extends AppTestCase {

	/** Starts the screen the activity just asked for, with the intent it built. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = started(from, type);
		return start(type, intent);
	}

	static boolean shown(Activity activity, int id) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A user logged in as the login screen would leave it. */
	void login() {
		// The account is created on the server first, and then logged in through the app's own
		// request, so the stored user holds exactly what the server returned.
		server.createUser("13800000001", "abc123", "小张");
		AppPrefs.saveUser(RuntimeEnvironment.getApplication(),
				JsonParser.parseUserInfo(ApiRequests.login("13800000001", "abc123").getData()));
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
