package com.dalnevex.products;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Starting the area's screens and reading what they show. */
abstract class ProductsTestCase extends AppTestCase {

	/** The loading dialog's endless animation would keep the main looper busy forever. */
	@Before
	public void holdFrames() {
		ShadowChoreographer.setPaused(true);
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
		return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.dialog_content)).getText().toString();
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
