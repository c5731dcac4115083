/*
 * Timer task that lowers ForgetPasswordActivity's countdown by one on each run and asks that
 * screen's handler to redraw it.
 */
package com.dalnevex.activity;

import java.util.TimerTask;

class ForgetPasswordCountdownTask extends TimerTask {

	final ForgetPasswordActivity activity;

	ForgetPasswordCountdownTask(ForgetPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs on the timer thread, so the UI update goes through handler message 100.
		activity.countdownSeconds--;
		activity.handler.sendEmptyMessage(100);
	}

}
