package com.dalnevex.adapter;

import android.view.View;

/**
 * implements OnClickListener
 * 
 */
class PhotoClickListener implements View.OnClickListener  {
	
	final PhotosPagerAdapter adapter;
	
	PhotoClickListener(PhotosPagerAdapter form) {
		adapter = form;
	}

	/**
	 * A page click has no effect.
	 */
	@Override
	public void onClick(View v) {
	}

};
