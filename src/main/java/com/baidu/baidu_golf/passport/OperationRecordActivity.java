package com.baidu.baidu_golf.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.baidu_golf.R;
import com.baidu.sapi2.SapiWebView;

/**
 * desc: 登录历史
 * 
 * Shows the account's sign-in records; callers pass the session's bduss under EXTRA_BDUSS.
 */
public class OperationRecordActivity extends TitleActivity {
    public final static String EXTRA_BDUSS = "EXTRA_BDUSS";

    private SapiWebView sapiWebView;
    private String bduss;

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
        bduss = getIntent().getStringExtra(EXTRA_BDUSS);
        if (TextUtils.isEmpty(bduss)) {
            Toast.makeText(this, R.string.passport_param_error, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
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
        setTitleText(R.string.passport_activity_operation_record_title);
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
                OperationRecordActivity.this.finish();
            }
        });
        sapiWebView.loadOperationRecord(bduss);
    }
}
