/*
 * Routes URL-loading decisions from the WebView to MallActivity.intercept and turns JavaScript on
 * again when each page starts and finishes loading. Error reports go to the default WebViewClient
 * handling.
 */
package com.baidu.baidu_golf.mall.activity;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends
		WebViewClient {

	final MallActivity activity;

	MyWebViewClient(MallActivity mallActivity) {
		activity = mallActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		WebSettings ws = view.getSettings();
		ws.setJavaScriptEnabled(true);

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebSettings ws = view.getSettings();
		ws.setJavaScriptEnabled(true);

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True from intercept stops the WebView from loading the URL; false lets it load normally.
		return activity.intercept(url);
	}
}
