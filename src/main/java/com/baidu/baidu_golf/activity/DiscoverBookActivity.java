/*
 * Shows a fixed web page in a WebView with a back control. http and https navigation stays inside
 * the WebView, and any other scheme is handed to the system through a view intent.
 */
package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.BBack;

public class DiscoverBookActivity extends BaseActivity implements OnClickListener, OnKeyListener {

    private WebView webView;
    private BBack back;

    @Override
    public void init() {
        webView = (WebView) findViewById(R.id.web_view);
        back = (BBack) findViewById(R.id.back);
        back.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("http://r.m.baidu.com/xzk0riy");
        // Focus moves to the WebView so that it receives the key events that onKey handles.
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnKeyListener(this);
    }

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_discover_book);
    }

    @Override
    public void setData() {

    }

    /**
     * Forwards each navigation decision to intercept. The other callbacks only re-enable
     * JavaScript and then run the default behaviour.
     */
    class MyWebViewClient extends WebViewClient {
        final DiscoverBookActivity activity;

        MyWebViewClient(DiscoverBookActivity activity) {
            this.activity = activity;
        }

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
            return activity.intercept(url);
        }

        public void onReceivedError(WebView view, int errorCode, String message, String url) {
            super.onReceivedError(view, errorCode, message, url);
        }

    }

    public boolean intercept(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The id is ignored, so every view registered here steps back through WebView history. The
     * activity closes only when there is no history left.
     */
    @Override
    public void onClick(int v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down with history left is consumed. Returning false otherwise lets the activity
        // close on back.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
