/*
 * Opens a discover header item in a WebView, with the title and URL taken from a
 * DiscoverHeaderInfo passed as a serializable extra. init reads the extra, sets the title and
 * loads the item's url. Every navigation goes through intercept: bdapi carouselh5 messages open a
 * course detail screen, other schemes go to the system, and http and https load in place. The back
 * control and the back key step through WebView history before the activity closes.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.DiscoverHeaderInfo;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.BBack;

import java.net.URLDecoder;

import org.json.JSONObject;

public class DiscoverHeaderActivity extends BaseActivity implements OnKeyListener {

    private WebView webView;

    /**
     * Null until init reads the extra. init dereferences it straight away, so startActivity must
     * be given a non-null value.
     */
    private DiscoverHeaderInfo homeHeaderInfo = null;
    private TextView title;
    private BBack back;

    private final static String BDAPI_PREFFIX = "bdapi://hybrid?info=";

    private void getIntentExtra() {
        homeHeaderInfo = (DiscoverHeaderInfo) getIntent().getSerializableExtra("homeHeaderInfo");
    }

    public static void startActivity(Context context, DiscoverHeaderInfo homeHeaderInfo) {
        Intent intent = new Intent(context, DiscoverHeaderActivity.class);
        intent.putExtra("homeHeaderInfo", homeHeaderInfo);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        getIntentExtra();
        title = (TextView) findViewById(R.id.page_title);
        title.setText(homeHeaderInfo.title);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        PublicUtils.log("Url:" + homeHeaderInfo.url);
        webView.loadUrl(homeHeaderInfo.url);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnKeyListener(this);

        back = (BBack) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_discover_header);
    }

    class MyWebViewClient extends WebViewClient {
        final DiscoverHeaderActivity activity;

        MyWebViewClient(DiscoverHeaderActivity activity) {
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

    /**
     * Returns true when the app handled the URL. A bdapi message with action carouselh5 and args
     * holding the string {"id":"7"} opens course detail 7. args is itself JSON and is parsed a
     * second time with fastjson. Both the action and args keys must be present, or getString
     * throws and false is returned. Other actions are consumed with no effect.
     */
    public boolean intercept(String url) {
        if (url.startsWith(BDAPI_PREFFIX)) {
            String arg = url.substring(BDAPI_PREFFIX.length());
            try {
                JSONObject obj = new JSONObject(URLDecoder.decode(arg));
                String action = obj.getString("action");
                String args = obj.getString("args");
                if (null != action) {
                    if (action.equals("carouselh5")) {
                        com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(args);
                        DiscoverCourseDetailActivity.startActivity(mContext, jsonObj.getString("id"));
                    }
                }
            } catch (Exception e) {
                PublicUtils.log("e=" + e.toString());
                return false;
            }
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(int v) {
        switch (v) {
        case R.id.back:
            // Steps back in page history first, and closes the activity only when there is nothing
            // to go back to.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            break;
        case R.id.rightImage:
            goNext(ShareDialogActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down with history left is consumed. Returning false otherwise leaves the back
        // key to the activity.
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
