/*
 * TimerTask that, on each tick, lowers ChangePhoneActivity's countdown by one and posts message
 * 100 to its handler.
 */
package com.dalnevex.activity;

import java.util.TimerTask;

class ChangePhoneCountdownTask extends TimerTask {

	final ChangePhoneActivity activity;
	
	ChangePhoneCountdownTask(ChangePhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.countdown--;
		activity.handler.sendEmptyMessage(100);
	}

}
