/*
 * Fragment version of the shop page: it inflates fragment_mall into disPlayView, configures its
 * WebView and loads the same shop URL. MyWebViewClient passes every URL the page opens to
 * intercept, which sends non-web schemes to other apps. Only the hardware back key, through onKey,
 * steps back in page history.
 */
package com.baidu.baidu_golf.mall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.R;

public class MallFragment extends BaseFragment implements View.OnKeyListener {

	private WebView webView;

	@Override
	public void init() {
		// disPlayView must already hold the layout inflated by loadXml, so loadXml has to run
		// first.
		webView = (WebView) disPlayView.findViewById(R.id.webView);

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示（
		ws.setDomStorageEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		ws.setUseWideViewPort(true);
		webView.loadUrl("https://wap.koudaitong.com/v2/showcase/feature?alias=wwxy8259&sf=wx_menu");
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnKeyListener(this);
	}

	public boolean intercept(String url) {
		boolean override = false;

		// For example, tel:123 is started as an ACTION_VIEW intent and returns true, while http
		// and https URLs return false and load in the WebView.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			try {
				// Otherwise allow the OS to handle things like tel, mailto,
				// etc.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				// startActivity throws if no app handles the intent or the fragment is not
				// attached; the catch then leaves the result false.
				startActivity(intent);
				override = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return override;
	}

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With attachToRoot false, the container only supplies layout params and the view is
		// returned unattached.
		disPlayView = inflater.inflate(R.layout.fragment_mall, container, false);
	}

	@Override
	public void onClick(int id) {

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
