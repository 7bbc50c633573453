/*
 * Shows a coach page in a WebView with a title bar, a share button and a back control. loadXml
 * sets the layout and reads the page_url, page_title and share_url extras, and init relies on
 * those fields when it wires the views, syncs cookies and loads page_url. A loading dialog shows
 * until MyWebViewClient reports that the page finished or failed. Every navigation passes through
 * intercept, which handles bdapi hybrid messages and tel links in the app and lets other URLs load
 * in the WebView. When the WebView has no history, the back control picks the next screen from a
 * stored counter and the login state.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.BBack;
import com.baidu.sapi2.SapiAccountManager;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 教练h5页面
 */
public class CoachDetailWebView extends BaseActivity implements OnKeyListener {

	/**
	 * Marks a message from the page. intercept strips this prefix and URL-decodes the rest as a
	 * JSON object with an action field.
	 */
	private final static String BDAPI_PREFFIX = "bdapi://hybrid?info=";

	WebView webView;
	private String uid = "0";
	/**
	 * Built once when the instance is created, while uid is still "0". getIntentExtra then
	 * replaces it with the share_url extra.
	 */
	String share_url = "http://golf.baidu.com/wx/html?tpl=coachdetail&coach_id=" + uid + "&type=share";
	private TextView pageTitleTextView;
	private ImageView shareImageView;
	private String page_title, page_url;
	private BBack back;
	private SharedPreferences preferences;
	private Editor localEditor;
	/**
	 * Read from the "count" preferences file. The value 0 means the back flow has not stored
	 * anything yet, which sends the user to the guide screen.
	 */
	int count;

	/**
	 * The title extra is added only when it is non-empty. page_url and share_url are always put,
	 * even when they are null.
	 */
	public static void startActivity(Context context, String page_title, String page_url, String share_url) {
		Intent intent = new Intent(context, CoachDetailWebView.class);
		if (!PublicUtils.isEmpty(page_title)) {
			intent.putExtra("page_title", page_title);
		}
		intent.putExtra("share_url", share_url);
		intent.putExtra("page_url", page_url);
		context.startActivity(intent);
	}

	/**
	 * Any extra the caller left out leaves its field null, because getStringExtra returns null for
	 * a missing key.
	 */
	public void getIntentExtra() {
		page_url = getIntent().getStringExtra("page_url");
		PublicUtils.log("page_url:" + page_url);
		try {
			page_title = getIntent().getStringExtra("page_title");
		} catch (Exception e) {
		}
		try {
			share_url = getIntent().getStringExtra("share_url");
		} catch (Exception e) {
		}
	}

	@Override
	public void init() {

		preferences = getSharedPreferences("count", Context.MODE_PRIVATE);
		count = preferences.getInt("count", 0);

		pageTitleTextView = (TextView) findViewById(R.id.page_title);
		pageTitleTextView.setText(page_title);
		shareImageView = (ImageView) findViewById(R.id.rightImage);
		shareImageView.setOnClickListener(shareClickListener);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);
		// Cookies for page_url are synced before loadUrl so they are in place for the first
		// request.
		PublicUtils.SynCookies(mContext, page_url);
		webView.loadUrl(page_url);
		// MyWebViewClient closes this dialog in onPageFinished or onReceivedError.
		loadingDialog.show();
		webView.setOnKeyListener(this);
		back = (BBack) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	OnClickListener shareClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			ShareNewDialogActivity.startActivity(mContext, share_url, "百度高尔夫教练", "");
		}
	};

	/**
	 * Sends page events back to the activity. It closes the loading dialog and refocuses the
	 * WebView when a page ends or fails, and it hands every navigation to intercept.
	 */
	class MyWebViewClient extends WebViewClient {
		final CoachDetailWebView activity;

		MyWebViewClient(CoachDetailWebView activity) {
			this.activity = activity;
		}

		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			activity.loadingDialog.close();
			activity.webView.requestFocus();

		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself.
			return activity.intercept(url);
		}

		public void onReceivedError(WebView view, int errorCode, String message, String url) {
			super.onReceivedError(view, errorCode, message, url);
			activity.loadingDialog.close();
			activity.webView.requestFocus();
		};

	}

	/**
	 * Returns true when the app handled the URL. For example, the prefix followed by an encoded
	 * {"action":"load_finish","uid":"42"} stores uid 42. apply_finish and unknown actions are
	 * consumed with no effect. Bad JSON, or a missing action or uid key, throws from getString;
	 * the error is logged and false lets the WebView load the URL. A URL starting with tel opens
	 * the dialer, and any other URL returns false.
	 */
	public boolean intercept(String url) {
		if (url.startsWith(BDAPI_PREFFIX)) {
			String arg = url.substring(BDAPI_PREFFIX.length());
			try {
				JSONObject obj = new JSONObject(URLDecoder.decode(arg));
				String action = obj.getString("action");
				if (null != action) {
					if (action.equals("apply_finish")) {
						// nothing to do
					} else if (action.equals("load_finish")) {
						uid = obj.getString("uid");
					}
				}
			} catch (Exception e) {
				PublicUtils.log("e=" + e.toString());
				return false;
			}
		} else if (url.startsWith("tel")) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_coach_web_view);
		getIntentExtra();
	}

	@Override
	public void onClick(int v) {
		switch (v) {
		case R.id.back:
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				// On the first exit with no WebView history, count is stored as 1 so later exits
				// skip this branch, and the guide screen opens. After that, a user who is not
				// signed in goes to login and others go to the main screen. finish runs in every
				// case.
				if (count == 0) {
					localEditor = preferences.edit();
					localEditor.putInt("count", (count + 1));
					localEditor.commit();
					startActivity(new Intent(this, GuideActivity.class));
				} else if (!SapiAccountManager.getInstance().isLogin()) {
					startActivity(new Intent(this, LoginGeneralActivity.class));
				} else {
					startActivity(new Intent(this, MainActivity.class));
				}
				finish();
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is acted on, so one press steps back once. Returning false when there is
		// no history lets the activity handle the back key.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return false;
	}

	@Override
	public void setData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
