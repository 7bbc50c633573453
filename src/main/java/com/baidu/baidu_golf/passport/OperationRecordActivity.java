/*
 * Opens the sign-in record page for the bduss passed in the intent. onCreate checks the extra
 * before setupViews runs. A missing or empty bduss shows a parameter error and closes the screen
 * without loading the page.
 */
package com.baidu.baidu_golf.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.baidu_golf.R;

/**
 * desc: 登录历史
 * 
 * Shows the account's sign-in records; callers pass the session's bduss under EXTRA_BDUSS.
 */
public class OperationRecordActivity extends SapiPageActivity {
    public final static String EXTRA_BDUSS = "EXTRA_BDUSS";

    private String bduss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        bduss = getIntent().getStringExtra(EXTRA_BDUSS);
        if (TextUtils.isEmpty(bduss)) {
            Toast.makeText(this, R.string.passport_param_error, Toast.LENGTH_SHORT).show();
            this.finish();
            // Returning here keeps setupViews, and so loadOperationRecord, from running after
            // finish.
            return;
        }
        setupViews();
    }

    @Override
    protected void setupViews() {
        // super.setupViews finds sapiWebView, so it must come before loadOperationRecord.
        super.setupViews();
        setTitleText(R.string.passport_activity_operation_record_title);
        sapiWebView.loadOperationRecord(bduss);
    }
}
