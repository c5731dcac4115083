/*
 * Web page screen: onCreate reads the title and address from the starting intent, sets the title
 * bar and loads the page in the WebView, and only the back button acts. The request hooks, run and
 * handleMessage, do nothing here because the screen makes no requests of its own.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class ExplainForUrlActivity extends BaseActivity {
	private TextView titleView;
	/**
	 * Protected so PayForUrlActivity can change the settings and client of this same WebView after
	 * this onCreate has run.
	 */
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explainforurl_layout);
		titleView = (TextView) findViewById(R.id.top_title);
		((ImageView) findViewById(R.id.top_right_img)).setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.my_webview);
		titleView.setText(getIntent().getStringExtra("title"));
		webView.loadUrl(getIntent().getStringExtra("url"));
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
}
