/*
 * Keeps ViewPagerActivity's page counter text in step with the selected page; scroll events are
 * ignored.
 */
package com.dalnevex.activity;

import android.support.v4.view.ViewPager;

class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final ViewPagerActivity activity;
	
	ViewPagerPageChangeListener(ViewPagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page indices start at zero, so with 4 image URLs, selecting index 2 shows 3/4.
		String numberString = String.valueOf(arg0+1)+"/"+String.valueOf(activity.imageUrls.size());
		activity.numberText.setText(numberString);
	}

}
