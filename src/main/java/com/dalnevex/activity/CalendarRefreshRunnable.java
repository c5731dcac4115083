/*
 * Runnable that rebuilds CalendarActivity's pager through setupPager each time it runs.
 */
package com.dalnevex.activity;

class CalendarRefreshRunnable implements Runnable {

	final CalendarActivity activity;
	
	CalendarRefreshRunnable(CalendarActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.setupPager();
	}

}
