package com.dalnevex.products;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starting the area's screens and reading what they show. */
abstract class ProductsTestCase extends AppTestCase {

	/** As AppTestCase.waitFor, but the clock moves 20 ms a round: frames follow the clock, and a pending layout pass holds back every message until its frame runs. */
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

	static <T extends Activity> T start(Class<T> screen, Intent extras) {
		return Robolectric.buildActivity(screen, extras.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen))
				.setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Text of the newest warning dialog (no data, message), or null when none is showing. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView content = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_content);
		return content == null ? null : content.getText().toString();
	}

	/** Scrolls a list to its last row and lets it settle, as the user does to load the next page. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The next screen the activity started, or null. */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
