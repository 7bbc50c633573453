/*
 * Shows a shop web page in a WebView with back navigation through its history. init configures the
 * view and installs MyWebViewClient, which sends every URL the page opens back to intercept.
 * onClick and onKey both step back while history remains.
 */
package com.baidu.baidu_golf.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.BBack;

public class MallActivity extends BaseActivity implements View.OnClickListener,
		View.OnKeyListener {

	private WebView webView;
	private BBack back;

	@Override
	public void init() {
		// These lookups need fragment_mall already set by loadXml; otherwise both fields are null.
		webView = (WebView) findViewById(R.id.webView);
		back = (BBack) findViewById(R.id.back);
		back.setOnClickListener(this);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示（
		ws.setDomStorageEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		// This later call overrides the style set above.
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		ws.setUseWideViewPort(true);
		webView.loadUrl("https://wap.koudaitong.com/v2/showcase/feature?alias=wwxy8259&sf=wx_menu");
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnKeyListener(this);
	}

	public boolean intercept(String url) {
		boolean override = false;

		// Only non-web schemes leave the app. For example, tel:123 becomes an ACTION_VIEW intent
		// and returns true, while https URLs return false and load in place. A null url throws
		// here.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			try {
				// Otherwise allow the OS to handle things like tel, mailto,
				// etc.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
				override = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return override;
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.fragment_mall);
	}

	@Override
	public void onClick(int resId) {
		// resId is ignored; once no history is left, the activity closes.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			// The key-down is consumed only when history exists; otherwise false passes the key on
			// to normal back handling.
			case KeyEvent.KEYCODE_BACK:
				if (webView.canGoBack()) {
					webView.goBack();

					result = true;
				}
				break;
			}
		}

		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setData() {

	}
}
