package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The web payment page at the "url" extra; its links stay inside the page (PayWebViewClient).
 */
public class PayForUrlActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explainforurl_layout);
		((TextView) findViewById(R.id.top_title)).setText("在线支付");
		((ImageView) findViewById(R.id.top_right_img)).setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.my_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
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
