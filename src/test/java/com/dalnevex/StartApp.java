/*
 * Runs the app's launcher activity under Robolectric, then follows up to three screens each
 * started by the one before. After every screen starts, show idles the main looper for a fixed
 * time and prints the screen's class and its visible texts. The loop takes whatever activity the
 * current screen started and builds it the same way. It uses the app's current BASE_URL as it
 * stands and starts no server of its own.
 */
package com.dalnevex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Starts the app in its host: the manifest's launcher activity under Robolectric, against the server at the
 * setting dalnevex.server (see README), and prints each screen of the start as it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// As in AppTestCase, this keeps a repeating animation from stopping the looper from
		// idling.
		ShadowChoreographer.setPaused(true);
		System.out.println("server: " + NetworkUtils.BASE_URL);
		// The launcher intent comes from the package manager, so it follows the manifest rather
		// than a class named here.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is loaded from the intent's component; asSubclass throws if it is not an
		// Activity.
		Activity screen = show(Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
		// At most three screens after the first, so a chain of screens that keep starting new ones
		// still ends.
		for (int step = 0; step < 3; step++) {
			Intent next = null;
			// Up to 500 rounds of 20 ms virtual time and 10 ms real sleep: ten virtual seconds for
			// the screen to start its next one.
			for (int i = 0; i < 500 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				Thread.sleep(10);
				next = shadowOf(screen).getNextStartedActivity();
			}
			// No new screen in that time ends the walk with the current one.
			if (next == null) {
				break;
			}
			screen = show(Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
		}
		assertNotNull(screen);
	}

	/** Prints the screen's name and the texts it shows, once its requests have answered. */
	private static Activity show(Activity activity) throws InterruptedException {
		// A fixed 100 rounds, two seconds of virtual time, with no check for when requests
		// actually end.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("screen: " + activity.getClass().getSimpleName() + texts);
		return activity;
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view's whole subtree is skipped, so texts inside an invisible layout never
		// print.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out so the line lists only what shows.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
