/*
 * Shows a course detail page, built from the id extra, in a WebView and exposes a JavaScript
 * bridge named "open". Through the bridge the page supplies share text and asks to open the
 * payment screen. loadXml reads the id and wires the share and back controls. onResume sets up the
 * WebView, registers the client and the bridge, and loads the course URL, so the page reloads
 * every time the activity resumes. The share button sends the loaded URL together with the title
 * and desc that the page last passed through the bridge.
 */
package com.baidu.baidu_golf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.passport.LoginActivity;
import com.baidu.baidu_golf.widget.BBack;
import com.baidu.sapi2.SapiAccountManager;

@SuppressLint("SetJavaScriptEnabled")
public class DiscoverCourseDetailActivity extends BaseActivity implements OnKeyListener {

    private WebView webView;

    public void getIntentExtra() {
        // A missing id leaves class_id null, and string concatenation then puts the text "null"
        // into the URL.
        class_id = getIntent().getStringExtra("id");
    }

    static public void startActivity(Context context, String id) {
        Intent intent = new Intent(context, DiscoverCourseDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private String class_id;
    private ImageView share;
    private String url;

    /**
     * Set by JavascriptObject.share from the page. Both stay null until the page calls it.
     */
    String title;
    String desc;

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    @Override
    public void loadXml() {
        setContentView(R.layout.activity_discover_course_detail);
        getIntentExtra();
        share = (ImageView) findViewById(R.id.rightImage);
        share.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setOnKeyListener(this);

        back = (BBack) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    private BBack back;

    @Override
    public void onClick(int v) {
        switch (v) {
        case R.id.rightImage:
            // The title gets a fixed label in front. Before the page has called share, the label
            // is followed by the text "null".
            ShareDialogActivity.startActivity(mContext, url, "百度高尔夫" + title, desc, class_id, 0);
            break;

        case R.id.back:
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
    public void setData() {
    }

    @Override
    public void init() {
    }

    class MyWebViewClient extends WebViewClient {
        final DiscoverCourseDetailActivity activity;

        MyWebViewClient(DiscoverCourseDetailActivity activity) {
            this.activity = activity;
        }

        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Runs the script hook after each finished load, including back and forward
            // navigation.
            activity.loadJavaScript();
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps the default behaviour, so the WebView loads every link itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onReceivedError(WebView view, int errorCode, String message, String url) {
            super.onReceivedError(view, errorCode, message, url);
        }
    }

    /**
     * Page script reaches these methods as open.name(...) because onResume registers the bridge
     * under that name. Only methods marked JavascriptInterface are exposed, and they run on a
     * WebView background thread, not the UI thread.
     */
    public class JavascriptObject {
        final DiscoverCourseDetailActivity activity;
        private Context context;

        public JavascriptObject(DiscoverCourseDetailActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @JavascriptInterface
        public void setTitle(String title) {
        }

        /**
         * 详情页分享时调用，去获取分享的标题以及具体的内容
         */
        @JavascriptInterface
        public void share(String json) {
            // Expects a JSON string with title and desc keys. fastjson's getString returns null
            // for a key that is absent.
            JSONObject object = JSONObject.parseObject(json);
            activity.title = object.getString("title");
            activity.desc = object.getString("desc");
        }

        @JavascriptInterface
        public void log(final String name, final String msg) {
        }

        @JavascriptInterface
        public void click(final String t) {
        }

        @JavascriptInterface
        public void openActivity(String url) {
            // A signed-in user goes to the payment screen with the URL from the page. Otherwise
            // the login screen opens and the URL is not kept.
            if (SapiAccountManager.getInstance().isLogin()) {
                DiscoverPayActivity.satrtActivity(activity.mContext, url, null);
            } else {
                activity.goNext(LoginActivity.class);
            }
        }
    }

    /**
     * Assigns an empty click handler to the element with id client-confirm. If the page has no
     * such element, the script fails inside the page and nothing changes on the Java side.
     */
    final void loadJavaScript() {
        webView.loadUrl("javascript:(function(){var obj = document.getElementById(\"client-confirm\");     obj.onclick=function()      {      }  })()");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs here rather than in init, so the client and bridge are registered again and
        // the page reloads on each resume.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.addJavascriptInterface(new JavascriptObject(this, this), "open");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Fills the id placeholder. For example, class_id 12 makes the query id=12&from=client.
        url = "https://golf.baidu.com/wx/course?id=?&from=client".replace("id=?", "id=" + class_id);
        webView.loadUrl(url);
    }

}
