/*
 * Holds HotSaleActivity so each timer run can post to that screen's handler; the handler must
 * exist before the timer starts.
 */
package com.dalnevex.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread every second; message 1 makes HotSaleActivity redraw the countdowns.
 */
class HotSaleRefreshTask extends TimerTask {

	final HotSaleActivity activity;
	
	HotSaleRefreshTask(HotSaleActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}

}
