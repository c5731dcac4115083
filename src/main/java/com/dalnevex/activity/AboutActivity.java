/*
 * Shows a fixed about screen whose title is set in code; the back button closes it, and the
 * request hooks inherited from BaseActivity do nothing here.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		}
	}

	@Override
	public void run() {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	public void initViews() {
		
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("关于示例网");
	}
}
