package com.baidu.baidu_golf.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.wxpay.Util;
import com.baidu.mtjstatsdk.StatSDKService;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import org.json.JSONObject;

public class HomePageSearchActivity extends BaseActivity implements OnKeyListener {
    WebView webView;
    /**
     * The same URL is used for the cookie sync and for the load, so the synced cookies match the
     * page being opened.
     */
    private final String Url = "https://portal.example/wx/html?tpl=search";
    // ---------微信
    private IWXAPI api;
    private static final String BDAPI_PREFFIX = "bdapi://hybrid?info=";

    @Override
    public void setData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        webView = (WebView) findViewById(R.id.weblayout_id);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());

        webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.getSettings().setDomStorageEnabled(true);

        webView.setHorizontalScrollbarOverlay(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webView.getSettings().setUseWideViewPort(true);

        // Runs before loadUrl so that whatever it sets is in place for the first page request.
        PublicUtils.SynCookies(mContext, Url);

        webView.loadUrl(Url);
        loadingDialog.show();

        webView.setOnKeyListener(this);

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the app has handled the URL and it should not
            // load it; false lets the WebView load it as usual.
            return intercept(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Closes the dialog shown in init, and is harmless for later pages when the dialog is
            // already closed.
            loadingDialog.close();
            webView.requestFocus();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 加载出错时关闭加载框
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error path also closes the dialog and gives focus back to the WebView, so a
            // failed load does not leave the spinner up.
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadingDialog.close();
            webView.requestFocus();
        }

    }


    /**
     * Decides whether a URL is handled natively; only bdapi links whose info parses and has an
     * action return true.
     */
    public boolean intercept(String url) {
        boolean isIntercept = false;
        // 处理页面发来的bdapi请求
        if (url.startsWith(BDAPI_PREFFIX)) { /*提取参数部分*/
            String param = url.substring(BDAPI_PREFFIX.length());
            try {
                // The query part is URL-decoded and then parsed, e.g.
                // info=%7B%22action%22%3A%22search_canceled%22%7D becomes
                // {"action":"search_canceled"} and finishes the activity.
                JSONObject jsonObj = new JSONObject(URLDecoder.decode(param));
                // getString throws when "action" is absent; the catch below then leaves
                // isIntercept false, so the WebView tries to load the bdapi URL itself.
                String ac = jsonObj.getString("action");
                if (null != ac && ac.equals("go_user_page")) {
                    /*跳转到个人主页*/
                    String uid = jsonObj.getString("uid");
                    CenterUserActionFragmentActivity.startActivity(mContext, 0, uid);

                } else if (null != ac && ac.equals("search_canceled")) {
                    /*取消搜索*/
                    finish();
                } else if (null != ac && ac.equals("user_followed")) {
                    HttpLog.foucsStatistics(jsonObj.getString("uid"), "1");
                    StatSDKService.onEvent(HomePageSearchActivity.this,
                            getString(R.string.footer_share_focus_btn),
                            getString(R.string.footer_share_focus_btn),
                            "YOUR_MTJ_APP_KEY");
                }
                // Reached for any action string, including ones not matched above, so such links
                // are consumed without any effect.
                isIntercept = true;
            } catch (Exception e) {
                PublicUtils.log("e=" + e.toString());
            }

        } else if (url.startsWith("http://") || url.startsWith("https://")) {

        }

        return isIntercept;
    }

    @Override
    public void loadXml() {
        setContentView(R.layout.layout_homepage_search);
    }

    @Override
    public void onClick(int vId) {
        // The header back button first walks back through the WebView history and leaves the
        // activity only when there is no page to go back to.
        switch (vId) {
            case R.id.WebHeadReturnImgBtn:
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                finish();
                break;
            case R.id.WebHeadShareImgBtn:
                goNext(ShareDialogActivity.class);
                break;

            default:
                break;
        }


    }


    /**
     * 邀请好友
     */
    public void inviteFriend(String couponCode) {
        // A new API object is created and registered with the app id on every call, before the
        // message is built.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://portal.example/wx/html?tpl=promotionshare&coupon=" + couponCode;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "超值体验高尔夫球";
        msg.description = "输入我的优惠码, 享受100元现金大礼";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type plus the current milliseconds, e.g. "webpage" + 1234
        // gives "webpage1234", which separates requests made in different milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the share to a chat session, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    // ---------微信

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count as the transaction id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one back press is not acted on twice. Returning false
        // when there is no history lets the activity handle back normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }
}
