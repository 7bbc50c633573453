/*
 * Forwards URL-loading decisions to MallFragment.intercept and re-enables JavaScript at the start
 * and end of every page load. Other callbacks keep WebViewClient's default behavior.
 */
package com.baidu.baidu_golf.mall.fragment;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends
		WebViewClient {

	final MallFragment fragment;

	MyWebViewClient(MallFragment mallFragment) {
		fragment = mallFragment;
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
		// Returning true cancels the load in this WebView because intercept has already opened the
		// URL elsewhere.
		return fragment.intercept(url);
	}
}
