/*
 * Gives the products tests next(), which pops an activity's started intents one at a time, so each
 * call returns the following one.
 */
package com.dalnevex.products;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalnevex.AppTestCase;

/** The products tests' helper for the screen an activity opens. */
abstract class ProductsTestCase extends AppTestCase {

	/** The next screen the activity started, or null. */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
