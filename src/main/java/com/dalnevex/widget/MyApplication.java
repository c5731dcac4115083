package com.dalnevex.widget;

import android.app.Application;

import com.dalnevex.db.DbCloser;
import com.dalnevex.model.CityItem;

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
	/* compid of the chosen branch, sent with orders */
	public int cityId;
	public String currentSubstation;
	public ArrayList<CityItem> allCities = new ArrayList<CityItem>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process start, before any activity is created.
		DbCloser.closeDatabase(this);
	}
}
