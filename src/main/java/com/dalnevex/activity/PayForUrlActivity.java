/*
 * Builds on ExplainForUrlActivity, whose onCreate loads the page; the title, JavaScript and client
 * are then set on the same WebView.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The web payment page at the "url" extra; its links stay inside the page (PayWebViewClient).
 */
public class PayForUrlActivity extends ExplainForUrlActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_title)).setText("在线支付");
		// These settings are applied after super.onCreate has already called loadUrl.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
	}
}
