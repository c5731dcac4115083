/*
 * Base for the app's Robolectric tests. Before each test it pauses the choreographer, starts an
 * ApiServer and points the app's static base URL at it, and it stops the server after. Screen code
 * does its network calls on other threads and posts results to the main looper, so tests wait with
 * waitFor rather than asserting right after a click. The other helpers start activities, read the
 * activity started last, and get at views, the toast and dialogs by resource id.
 */
package com.dalnevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalnevex.activity.BaseActivity;
import com.dalnevex.activity.R;

import com.dalnevex.server.ApiServer;
import com.dalnevex.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Each test gets its own replacement server on a free port, and the app's server setting points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		// The loading spinner repeats forever: with the choreographer paused, idling the main looper still returns.
		ShadowChoreographer.setPaused(true);
		// Port 0 lets the system pick a free port, so tests never collide on a port.
		server = ApiServer.start(0);
		// BASE_URL is a static field, so each test's value replaces the one left by the previous
		// test or by noServer.
		NetworkUtils.BASE_URL = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper until the condition holds: request threads post their answers there. The clock moves 20 ms a
	 * round, so that frames (and the layout they hold back) run too.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		// The ten-second limit is real time, not the looper's virtual clock.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// idleFor moves the virtual clock 20 ms and runs whatever falls due, including posted
			// request answers and timed callbacks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The real sleep gives the request threads time to finish before the next round.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached in 10 s");
	}

	/** Starts the screen with the intent's extras. */
	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass fills in the component while keeping the caller's extras; setup takes the
		// activity through create, start and resume.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The activity a started last, checked to be of the class given. */
	protected static Intent started(Activity a, Class<?> screen) {
		// getNextStartedActivity pops the intent, so each call returns the next one started.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of BaseActivity's own toast. */
	protected static String toast(BaseActivity a) {
		// Reads BaseActivity's toastText field rather than the system toast.
		return a.toastText.getText().toString();
	}

	/** The message of the newest dialog when it is a showing prompt (not the loading dialog), else null. */
	protected static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The loading dialog has no view with id dialog_content, so for it this lookup finds
		// nothing and the method returns null.
		TextView content = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_content);
		return content == null ? null : content.getText().toString();
	}
}
