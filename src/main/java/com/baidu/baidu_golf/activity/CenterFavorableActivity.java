/*
 * Shows the coupon page in a WebView and connects it to native code. Each navigation goes through
 * MyWebViewClient into intercept, which turns bdapi hybrid URLs carrying URL-encoded JSON into
 * either a WeChat share of a coupon link or a jump to the login screen. init shows the loading
 * dialog as the page starts loading, and the client closes it once the page finishes or fails.
 * Back presses, from the BBack widget or the hardware key, step back through WebView history
 * before the activity finishes.
 */
package com.baidu.baidu_golf.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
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

public class CenterFavorableActivity extends BaseActivity implements OnKeyListener {
	WebView webView;
	private BBack back;
	private IWXAPI api;

	private final String Url = "https://golf.baidu.com/wx/html?tpl=preferential";

	private static final String BDAPI_PREFFIX = "bdapi://hybrid?info=";

	/**
	 * Joins the type with the current time in milliseconds, so "webpage" at 1700 ms gives
	 * "webpage1700"; a null type yields only the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public void init() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);
		// Runs before loadUrl, so whatever it prepares for this URL is in place for the first
		// request.
		PublicUtils.SynCookies(mContext, Url);
		webView.loadUrl(Url);
		// Closed again by MyWebViewClient in onPageFinished or onReceivedError.
		loadingDialog.show();
		webView.setOnKeyListener(this);
		back = (BBack) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	class MyWebViewClient extends WebViewClient {
		private final CenterFavorableActivity activity;

		MyWebViewClient(CenterFavorableActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from loading the URL itself; false lets it navigate
			// normally.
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
			// Gives focus back to the WebView so hardware key events keep reaching the onKey
			// listener.
			activity.webView.requestFocus();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			activity.loadingDialog.close();
			activity.webView.requestFocus();

		}
	}

	/**
	 * Only URLs starting with the bdapi prefix are handled: the text after it is URL-decoded and
	 * parsed as JSON, e.g. info=%7B%22action%22%3A%22need_login%22%7D decodes to
	 * {"action":"need_login"} and opens login. Any parsed payload returns true, even with an
	 * unknown action; a payload that fails to parse or lacks "action" or "coupon" is logged and
	 * returns false. http and https URLs also return false, so the WebView loads them.
	 */
	public boolean intercept(String url) {
		boolean isIntercept = false;
		if (url.startsWith(BDAPI_PREFFIX)) {
			String param = url.substring(BDAPI_PREFFIX.length());
			try {
				JSONObject json = new JSONObject(URLDecoder.decode(param));
				String action = json.getString("action");
				if (action != null && action.equals("shareCoupon")) {
					inviteFriend(json.getString("coupon"));
				} else if (action != null && action.equals("need_login")) {
					goNext(LoginGeneralActivity.class);
				}
				isIntercept = true;
			} catch (Exception e) {
				PublicUtils.log("e=" + e.toString());
			}
		} else if (url.startsWith("http://")) {

		} else if (url.startsWith("https://")) {

		}
		return isIntercept;
	}

	/**
	 * Creates and registers the WeChat API on every call, then sends a web-page message linking to
	 * the promotion share page with the coupon appended as given.
	 */
	public void inviteFriend(String coupon) {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);

		// 将应用的appId注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");

		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = "http://golf.baidu.com/wx/html?tpl=promotionshare&coupon=" + coupon;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = "超值体验高尔夫球";
		msg.description = "输入我的优惠码, 享受100元现金大礼";

		// The app icon, turned into bytes, becomes the share thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_bigger);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends the share to a chat conversation.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int id) {
		switch (id) {
		case R.id.back:
			// Steps back through the page history first and finishes only when there is none.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.tab_order_detail_share:
			goNext(ShareDialogActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.center_favorable_discount);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Consumes only the key-down of back while history exists; otherwise returning false
		// leaves the key to the activity.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
