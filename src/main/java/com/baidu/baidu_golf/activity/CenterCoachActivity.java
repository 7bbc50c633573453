/*
 * Shows the coach application web page in a WebView and bridges it to native code through custom
 * URLs. init syncs cookies for the page URL, loads it and shows a loading dialog that
 * MyWebViewClient closes when the page finishes or fails. Every link navigation passes through
 * intercept. intercept consumes bdapi URLs by decoding their JSON payload and finishes the
 * activity on the apply_finish action, while plain web URLs load in place. Both the back button
 * and the hardware back key step back through WebView history before leaving the screen.
 * inviteFriend separately builds and sends a WeChat webpage share for a coupon code.
 */
package com.baidu.baidu_golf.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.BBack;
import com.baidu.baidu_golf.wxpay.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CenterCoachActivity extends BaseActivity implements
		View.OnKeyListener {
	
	/**
	 * intercept strips this prefix and treats the remainder as URL-encoded JSON.
	 */
	private static final String BDAPI_PREFFIX = "bdapi://hybrid?info=";
	
	WebView webView;

	private BBack back;

	private final String Url = "https://golfapp.example/wx/html?tpl=coachapply";
	
	private IWXAPI api;

	@Override
	public void init() {
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);// 使WebView支持js
		webView.setWebViewClient(new MyWebViewClient());
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
		webView.getSettings().setDomStorageEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);
		// Runs before loadUrl so anything it sets is in place when the first request is made.
		PublicUtils.SynCookies(mContext, Url);
		webView.loadUrl(Url);// 加载url
		// Closed again by onPageFinished or onReceivedError.
		loadingDialog.show();
		// Lets the hardware back key walk WebView history through onKey.
		webView.setOnKeyListener(this);

		back = (BBack) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	// WebViewClient主要帮助WebView处理各种通知、请求事件的
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
			// Returning true stops the WebView from loading url; false lets it load inside this
			// WebView instead of a browser.
			return intercept(url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			
			// Runs on every finished page, including later navigations, so the dialog opened in
			// init is always closed here.
			loadingDialog.close();
			webView.requestFocus();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The error path also closes the dialog, so a failed load does not leave it on screen.
			loadingDialog.close();
			webView.requestFocus();
		}
	}
	
	public boolean intercept(String url) {
		if (url.startsWith(BDAPI_PREFFIX)) {
			String info = url.substring(BDAPI_PREFFIX.length());
			try {
				JSONObject obj = new JSONObject(URLDecoder.decode(info));
				String action = obj.getString("action");
				if (null != action && action.equals("apply_finish")) {
					finish();
				}
				// Any bdapi URL whose payload parses is consumed, whatever its action.
				return true;
			} catch (Exception e) {
				// A bad encoding, invalid JSON or a missing "action" key (getString throws) ends
				// up here and falls through to return false.
				PublicUtils.log("e=" + e.toString());
			}
		} else if (url.startsWith("http://")) {
		}  else if (url.startsWith("https://")) {
		}
		// The http and https branches are empty, so those URLs reach this line and load normally.
		return false;
	}
	
	public void inviteFriend(String referer) {
		// The API object is created and registered again on each call.
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://golfapp.example/wx/html?tpl=promotionshare&coupon=" + referer;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "超值体验高尔夫球";
		msg.description = "输入我的优惠码, 享受100元现金大礼";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives "webpage" followed by the current millisecond count, so each request gets a
		// different transaction id.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends the page to a chat rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.center_coach);
	}

	@Override
	public void setData() {
	}

	@Override
	public void onClick(int id) {
		switch (id) {
		case R.id.back:
			// Steps back in page history first and only closes the screen when there is none.
			if (null != webView && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.invite_friend_action:
			goNext(ShareDialogActivity.class);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is handled; returning false lets the activity's own back handling run when
		// there is no history.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return false;
	}

}
