package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.NewsInfo;
import com.baidu.baidu_golf.utils.PublicUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class MessageSystemDiscountDetailActivity extends BaseActivity {
	private static String LOCAL_HTML_TEMP_FILE = "file:///android_asset/golfvideodetail/golfnews.html";
	private static String LOCAL_HTML_TEMP_FILE_NIGHT = "file:///android_asset/golfvideodetail/golfnews-night.html";
	private static final String BDAPI_PREFFIX = "bdapi://hybrid?info=";
	private NewsInfo newsInfo;
	private WebView mWebView;

	private void getExtrtaIntent() {
		// Stays null if the intent carries no newsInfo extra.
		newsInfo = (NewsInfo) this.getIntent().getSerializableExtra("newsInfo");
	}

	public static void startActivty(Context context, NewsInfo newsInfo) {
		Intent intent = new Intent(context, MessageSystemDiscountDetailActivity.class);
		intent.putExtra("newsInfo", newsInfo);
		context.startActivity(intent);
	}

	@Override
	public void init() {
		getExtrtaIntent();
		mWebView = (WebView) findViewById(R.id.activity_video_detail);
		// JavaScript is needed for the page to send bdapi links and to run the injected setContent
		// call.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setHorizontalScrollbarOverlay(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		mWebView.loadUrl(LOCAL_HTML_TEMP_FILE);
	}

	/**
	 * 拦截客户端与js端的交互
	 */
	public boolean intercept(String str) {
		// Only bdapi links carry a command; any other link is just not followed.
		if (!str.startsWith(BDAPI_PREFFIX)) {
			return true;
		}
		// What follows the prefix is URL-decoded and parsed as a JSON object expected to hold
		// action and args.
		String parms = str.substring(BDAPI_PREFFIX.length());
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(parms));

			String action = jsonObject.getString("action");
			// getJSONObject throws if args is absent, so a message without an args object is
			// dropped by the catch even when its action is load_finish.
			JSONObject args = jsonObject.getJSONObject("args");
			if (action != null && action.equals("load_finish")) {
				PublicUtils.log("load_finish");

				String jsonString = JSON.toJSONString(newsInfo);
				PublicUtils.log("jsonString:  " + jsonString);
				// The serialized object is inlined as a JavaScript object literal passed to
				// setContent.
				mWebView.loadUrl("javascript:setContent(" + jsonString + ");");
			}

		} catch (Exception e) {
			PublicUtils.log("e=" + e.toString());
		}
		// Parse failures and unknown actions are swallowed as well, and the page gets no reply in
		// either case.
		return true;
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links the page follows are handed to intercept, whose result decides whether the
			// WebView loads them.
			return intercept(url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_message_system_discount_detail);
	}

	@Override
	public void onClick(int viewId) {

	}

	@Override
	public void setData() {

	}

}
