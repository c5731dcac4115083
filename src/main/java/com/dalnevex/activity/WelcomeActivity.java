/*
 * Fades the logo from 0.1 to full alpha over 3000 ms and consumes every key press while the screen
 * shows.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Splash screen that fades in its logo; the listener set in initData handles what follows.
 */
public class WelcomeActivity extends BaseActivity {
	private ImageView logoImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		initViews();
		initData();
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void run() {

	}

	public void initViews() {
		logoImage=(ImageView) findViewById(R.id.wlc_img);
	}

	public void initData() {
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(3000);
		logoImage.startAnimation(aa);
		aa.setAnimationListener(new WelcomeAnimationListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key code keeps the back key from closing the splash before the
		// animation listener acts.
		return true;
	}

}
