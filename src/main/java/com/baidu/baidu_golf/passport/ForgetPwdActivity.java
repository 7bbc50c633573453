package com.baidu.baidu_golf.passport;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidu_golf.R;
import com.baidu.sapi2.SapiWebView;

/**
 * desc: 找回密码
 * 
 * Opened from the login page's "forgot password" link. When the page is done (or left at its
 * first step) the screen closes and the login page is shown again.
 */
public class ForgetPwdActivity extends TitleActivity {
    private SapiWebView sapiWebView;

    final void goBack() {
        if (sapiWebView.canGoBack()) {
            sapiWebView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        setupViews();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        goBack();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.passport_activity_forget_pwd_title);
        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                goBack();
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                ForgetPwdActivity.this.finish();
            }
        });
        sapiWebView.loadForgetPwd();
    }
}
