package com.dalnevex.widget;

import android.app.Application;

import com.dalnevex.db.DbCloser;

import java.util.ArrayList;

public class MyApplication extends Application {

	public ArrayList photoList = new ArrayList();
	public ArrayList selectedList = new ArrayList();
	public int imageCount;
	public ArrayList uploadList = new ArrayList();
	/**
	 * Page counter starts at 1, not 0.
	 */
	public int currentPage = 1;
	/* compid of the branch chosen in SubstationActivity, sent by every request that sends compid */
	public int cityId;
	public String currentSubstation;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process start, before any activity is created.
		DbCloser.closeDatabase(this);
	}
}
