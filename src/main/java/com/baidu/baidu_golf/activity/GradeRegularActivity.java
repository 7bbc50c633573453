/*
 * Shows the points rules page in a WebView: init enables JavaScript, hides the horizontal scroll
 * bar, sets the scroll bar style and loads the url field, and the class handles no clicks or data.
 */
package com.baidu.baidu_golf.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;

/**
 * 积分规则
 */
public class GradeRegularActivity extends BaseActivity {
	private WebView webView;

	private String url = "http://test.example/wx/html?tpl=pointrule";

	@Override
	public void loadXml() {
		setContentView(R.layout.grade_regular_activity);
	}

	@Override
	public void init() {
		webView = (WebView) findViewById(R.id.grade_regular);
		WebSettings settings = webView.getSettings();
		// 设置与Js交互的权限
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setHorizontalScrollbarOverlay(true);
		// INSIDE_OVERLAY replaces the earlier OUTSIDE_OVERLAY setting.
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条一点空间
		webView.loadUrl(url.trim());
	}

	@Override
	public void setData() {
	}

	@Override
	public void onClick(int id) {

	}

}
