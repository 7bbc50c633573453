package com.baidu.baidu_golf.passport;

import android.os.Bundle;

import com.baidu.baidu_golf.R;

/**
 * desc: 找回密码
 * 
 * Opened from the login page's "forgot password" link. When the page is done (or left at its
 * first step) the screen closes and the login page is shown again.
 */
public class ForgetPwdActivity extends SapiPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setTitleText(R.string.passport_activity_forget_pwd_title);
        sapiWebView.loadForgetPwd();
    }
}
