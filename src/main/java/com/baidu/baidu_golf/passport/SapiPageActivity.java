package com.baidu.baidu_golf.passport;

import android.view.View;

import com.baidu.baidu_golf.R;
import com.baidu.sapi2.SapiWebView;

/**
 * A TitleActivity that hosts the sign-in page (R.id.sapi_webview) the way ModifyPwdActivity does:
 * the title's back button and the page's own back step back through the page, then close the
 * screen; the page's finish closes it. Subclasses set the title and load their page in
 * setupViews after calling this one.
 */
public abstract class SapiPageActivity extends TitleActivity {
    protected SapiWebView sapiWebView;

    final void goBack() {
        if (sapiWebView.canGoBack()) {
            sapiWebView.goBack();
        } else {
            this.finish();
        }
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
                SapiPageActivity.this.finish();
            }
        });
    }
}
