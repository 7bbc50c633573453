/*
 * Shows the user's collection page in a WebView and routes its bdapi hybrid URLs to native
 * screens: login, a shared video's detail by share_id, or a user's page by uid. init loads the
 * page and shows the loading dialog. MyWebViewClient closes the dialog when loading ends and
 * passes each navigation to intercept. Back presses walk the WebView history before the activity
 * finishes.
 */
package com.baidu.baidu_golf.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.BBack;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CenterMyCollectActivity extends BaseActivity implements OnKeyListener {
	WebView webView;
	private BBack back;
	private final String Url = "https://golf.baidu.com/wx/html?tpl=collection";

	private static final String BDAPI_PREFFIX = "bdapi://hybrid?info=";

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
		// Runs before loadUrl, so its work for this URL comes before the first request.
		PublicUtils.SynCookies(mContext, Url);
		webView.loadUrl(Url);
		loadingDialog.show();
		webView.setOnKeyListener(this);
		back = (BBack) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	class MyWebViewClient extends WebViewClient {
		private final CenterMyCollectActivity activity;

		MyWebViewClient(CenterMyCollectActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// True stops the WebView from loading the URL; false lets it load.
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
			// Refocuses the WebView so the back key keeps reaching onKey.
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
	 * Handles only bdapi URLs, whose URL-decoded remainder is parsed as JSON; e.g.
	 * {"action":"go_user_page","uid":"42"} opens CenterUserActionFragmentActivity with 0 and "42".
	 * Every parsed payload returns true, even an unknown action. A missing action, share_id or uid
	 * throws inside the try, so it is logged and false is returned.
	 */
	public boolean intercept(String url) {
		// Logs every URL the page tries to open, handled or not.
		PublicUtils.log("url:" + url);
		boolean isIntercept = false;
		if (url.startsWith(BDAPI_PREFFIX)) {
			String param = url.substring(BDAPI_PREFFIX.length());
			try {
				JSONObject json = new JSONObject(URLDecoder.decode(param));
				String action = json.getString("action");
				if (action.equals("need_login")) {
					goNext(LoginGeneralActivity.class);
				} else if (action.equals("go_video_detail")) {
					String share_id = json.getString("share_id");
					CenterShareDetailActivity.startActivity(mContext, share_id);
				} else if (action.equals("go_user_page")) {
					CenterUserActionFragmentActivity.startActivity(mContext, 0, json.getString("uid"));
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

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int id) {
		switch (id) {
		case R.id.back:// 返回键
			// The back widget steps back through history first and finishes only when none is
			// left.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.center_my_collect);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Consumes back only on key-down while history exists; otherwise the activity handles it.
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
