package com.dalnevex.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalnevex.activity.ViewPagerActivity;

import java.util.ArrayList;

/**
 * implements OnClickListener
 * 
 */
class PhotoClickListener implements View.OnClickListener  {
	
	final PhotosPagerAdapter adapter;
	
	PhotoClickListener(PhotosPagerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Opens the full-screen viewer on all the pictures, at the page that was clicked (the one shown).
	 */
	@Override
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(v.getContext(), ViewPagerActivity.class).putStringArrayListExtra("imgurlList",
				new ArrayList<String>(adapter.photoUrls)).putExtra("position", ((ViewPager) v.getParent()).getCurrentItem()));
	}

};
