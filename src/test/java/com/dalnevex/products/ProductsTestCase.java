package com.dalnevex.products;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalnevex.AppTestCase;

/** Starting the area's screens and reading what they show. */
abstract class ProductsTestCase extends AppTestCase {

	/** The next screen the activity started, or null. */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
