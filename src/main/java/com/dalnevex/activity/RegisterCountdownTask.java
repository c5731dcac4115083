/*
 * TimerTask that lowers RegisterActivity's countdown by one on each tick and signals its handler
 * with message 100.
 */
package com.dalnevex.activity;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

	final RegisterActivity activity;
	
	RegisterCountdownTask(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.countdown--;
		activity.handler.sendEmptyMessage(100);
	}

}
