package com.dalnevex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnevex.server.ApiServer;
import com.dalnevex.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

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
		server = ApiServer.start(0);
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
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached in 10 s");
	}
}
