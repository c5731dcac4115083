/*
 * Keeps every link followed in the payment WebView loading inside that same WebView, rather than
 * passing it to another app.
 */
package com.dalnevex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {

	final PayForUrlActivity activity;
	
	PayWebViewClient(PayForUrlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
