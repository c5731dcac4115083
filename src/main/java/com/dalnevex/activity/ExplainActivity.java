/*
 * Shows a title and a text passed in the Intent extras "title" and "content", with the top-right
 * image hidden and the back button closing the screen; it makes no requests, so run and
 * handleMessage do nothing.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ExplainActivity extends BaseActivity {
	private String title;
	private String content;
	private TextView titleView;
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explain_layout);
		this.title = this.getIntent().getStringExtra("title");
		this.content = this.getIntent().getStringExtra("content");
		// Views are looked up here, so this must run before initData fills them.
		this.initViews();
		this.initData();
	}
	
	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
        case R.id.top_back:
        	this.finish();
            break;
		}
	}

	@Override
	public void run() {}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		((ImageView) findViewById(R.id.top_right_img)).setVisibility(View.INVISIBLE);
		contentView = (TextView) findViewById(R.id.explain_content);
	}
	
	public void initData() {
		this.titleView.setText(title);
		this.contentView.setText(content);
	}
}
