/*
 * Hosts the quick-registration page in the inherited sign-in web view and turns its authorization
 * callback into an activity result. Success sets RESULT_FAST_REG_SUCCESS with no data. Failure
 * sets RESULT_FAST_REG_FAILED with the code and message extras. Both then finish the screen. The
 * listener is set before the page loads, so it is in place for the page's first callback.
 */
package com.baidu.baidu_golf.passport;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.baidu_golf.R;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * desc: 快速注册
 * 
 * Started by LoginActivity for result. Answers RESULT_FAST_REG_SUCCESS once the new account is
 * signed in, or RESULT_FAST_REG_FAILED with the extras result_code and result_msg; leaving
 * without either answers RESULT_CANCELED.
 */
public class FastRegActivity extends SapiPageActivity {
    /**
     * Both codes are above RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER (1), so
     * callers can tell them apart from the standard results.
     */
    public static final int RESULT_FAST_REG_SUCCESS = 1001;
    public static final int RESULT_FAST_REG_FAILED = 1002;
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        setupViews();
    }

    @Override
    protected void setupViews() {
        // super.setupViews must run first because it finds sapiWebView, which the next lines use.
        super.setupViews();
        setTitleText(R.string.passport_activity_fast_reg_title);
        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_FAST_REG_SUCCESS);
                FastRegActivity.this.finish();
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_CODE, resultCode);
                data.putExtra(EXTRA_RESULT_MSG, resultMsg);
                setResult(RESULT_FAST_REG_FAILED, data);
                FastRegActivity.this.finish();
            }
        });
        sapiWebView.loadFastReg();
    }
}
