/*
 * Click handler given to the home page's banner adapter; it keeps the adapter but reacts to no
 * tap.
 */
package com.dalnevex.activity;

import android.view.View;

class HomePageClickListener implements View.OnClickListener {

	final HomePageActivity.BannerAdapter adapter;

	HomePageClickListener(HomePageActivity.BannerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The banner is a fixed picture with no link behind it, so a tap opens nothing.
	}
}
