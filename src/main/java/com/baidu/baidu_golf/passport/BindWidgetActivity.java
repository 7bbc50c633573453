package com.baidu.baidu_golf.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.baidu_golf.R;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

/**
 * desc: 绑定、换绑、解绑手机或邮箱
 * 
 * Callers pass the BindWidgetAction under EXTRA_BIND_WIDGET_ACTION and the session's bduss under
 * EXTRA_BDUSS. The account screen reads the new phone or email again when it comes back.
 */
public class BindWidgetActivity extends SapiPageActivity {
    public final static String EXTRA_BIND_WIDGET_ACTION = "EXTRA_BIND_WIDGET_ACTION";
    public final static String EXTRA_BDUSS = "EXTRA_BDUSS";

    private BindWidgetAction bindWidgetAction;
    private String bduss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        bindWidgetAction = (BindWidgetAction) getIntent().getSerializableExtra(EXTRA_BIND_WIDGET_ACTION);
        bduss = getIntent().getStringExtra(EXTRA_BDUSS);
        if (bindWidgetAction == null || TextUtils.isEmpty(bduss)) {
            Toast.makeText(this, R.string.passport_param_error, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        setupViews();
    }

    /**
     * The title names what the chosen action does, as the list on the account screen did.
     */
    final int getTitleRes(BindWidgetAction action) {
        switch (action) {
        case BIND_MOBILE:
            return R.string.passport_bind_mobile_title;
        case REBIND_MOBILE:
            return R.string.passport_rebind_mobile_title;
        case UNBIND_MOBILE:
            return R.string.passport_unbind_mobile_title;
        case BIND_EMAIL:
            return R.string.passport_bind_email_title;
        case REBIND_EMAIL:
            return R.string.passport_rebind_email_title;
        default:
            return R.string.passport_unbind_email_title;
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setTitleText(getTitleRes(bindWidgetAction));
        sapiWebView.loadBindWidget(bindWidgetAction, bduss);
    }
}
