/*
 * Shows the callus_layout screen on create and nothing else; its run, handleMessage and onClick
 * bodies are empty, and handleMessage returns false.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

public class CallUsActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callus_layout);

	}

	@Override
	public void run() {
		
	}

	@Override
	public boolean handleMessage(Message msg) {

		return false;
	}


	@Override
	public void onClick(View v) {

	}
}
