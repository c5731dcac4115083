package com.dalnevex.products;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starting the area's screens and reading what they show. */
abstract class ProductsTestCase extends AppTestCase {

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

	/** The next screen the activity started, or null. */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
