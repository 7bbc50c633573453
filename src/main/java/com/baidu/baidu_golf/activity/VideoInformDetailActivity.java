package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.NewsInfo;
import com.baidu.baidu_golf.utils.PublicUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 视频新闻详情页，内容由本地 HTML 模板展示
 * 
 */
public class VideoInformDetailActivity extends BaseActivity{

	/**
	 * Travels as a Serializable extra; it is read in init before the page can ask for it.
	 */
	private NewsInfo newsInfo;
	private static String LOCAL_HTML_TEMP_FILE = "file:///android_asset/golfvideodetail/golfnews.html";
	private static String LOCAL_HTML_TEMP_FILE_NIGHT = "file:///android_asset/golfvideodetail/golfnews-night.html";
	
	private WebView mWebView;
	
	private static final String BDAPI_PREFFIX = "bdapi://hybrid?info=";

	public static void startActivty(Context ctx, NewsInfo newsInfo) {
		Intent intent = new Intent(ctx, VideoInformDetailActivity.class);
		intent.putExtra("newsInfo", newsInfo);
		ctx.startActivity(intent);
	}

	private void getExtrtaIntent() {
		Intent intent = this.getIntent();
		newsInfo = (NewsInfo) intent.getSerializableExtra("newsInfo");
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_video_inform_detail);
	}
	
	@Override
	public void init() {
		getExtrtaIntent();
		
		PAGE_TITLE = "视频新闻详情";
		
		mWebView = (WebView) findViewById(R.id.bes_web_view);
		// Must stay on, because intercept fills the page through a javascript: URL; the client
		// also sets it on every page start and finish.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				webView.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(webView, url);
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				webView.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(webView, url, favicon);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode,
					String desc, String failingUrl) {
				super.onReceivedError(webView, errorCode, desc, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning intercept's result, which is always true, keeps the WebView on the
				// template page.
				return intercept(url);
			}
		});

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间
		mWebView.setHorizontalScrollBarEnabled(false); // 水平不显示
		mWebView.getSettings().setDomStorageEnabled(true); //h5缓存
		mWebView.setHorizontalScrollbarOverlay(true);
		// Replaces the outside-overlay style set above.
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.loadUrl(LOCAL_HTML_TEMP_FILE);
	}

	@Override
	public void onClick(int id) {
	}

	@Override
	public void setData() {
		
	}
	
	public boolean intercept(String url) {
		// Only bdapi links carry a command; any other link is just not followed.
		if (!url.startsWith(BDAPI_PREFFIX)) {
			return true;
		}
		String infoJson = url.substring(BDAPI_PREFFIX.length());
		try {
			JSONObject json = new JSONObject(URLDecoder.decode(infoJson));
			String action = json.getString("action");
			// A missing "args" object throws, so even a load_finish without it only reaches the
			// log in the catch block.
			JSONObject args = json.getJSONObject("args");
			if (action != null) {
				if (action.equals("load_finish")) {
					PublicUtils.log("load_finish");
					// fastjson turns newsInfo into a JSON literal that is pasted straight into the
					// setContent call as its argument.
					String jsonString = com.alibaba.fastjson.JSONObject.toJSONString(newsInfo);
					PublicUtils.log("jsonString:  " + jsonString);
					mWebView.loadUrl("javascript:setContent(" + jsonString + ");");
				}
			}
		} catch (Exception e) {
			PublicUtils.log("e="+e.toString());
		}

		return true;
	}
}
