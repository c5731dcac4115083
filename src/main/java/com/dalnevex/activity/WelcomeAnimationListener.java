/*
 * Waits for an animation to end, then starts MainActivity from the given WelcomeActivity and
 * finishes that activity; the start and repeat callbacks do nothing. An animation set to repeat
 * forever never reaches onAnimationEnd, so the switch would then never happen.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// No extra is passed, so MainActivity runs the version check. The splash is finished so
		// that leaving MainActivity leaves the app.
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
