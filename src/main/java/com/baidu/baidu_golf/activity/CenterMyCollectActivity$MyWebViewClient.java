package com.baidu.baidu_golf.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CenterMyCollectActivity$MyWebViewClient extends WebViewClient {
		private final CenterMyCollectActivity activity;

		CenterMyCollectActivity$MyWebViewClient(CenterMyCollectActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return activity.intercept(url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			activity.loadingDialog.close();
			activity.webView.requestFocus();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			activity.loadingDialog.close();
			activity.webView.requestFocus();

		}
	}
