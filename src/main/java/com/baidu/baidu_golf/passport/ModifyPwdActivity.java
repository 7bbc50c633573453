/*
 * Shows the SAPI change-password page for the bduss passed in EXTRA_BDUSS. Once the password is
 * changed, it signs the user out of SAPI and the app and sends them to the login screen. Back
 * presses from the title bar or from the page step back through web history and only close the
 * activity when there is no history left.
 */
package com.baidu.baidu_golf.passport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.LoginGeneralActivity;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

/**
 * desc: 修改密码
 * 
 */
public class ModifyPwdActivity extends TitleActivity {
    private SapiWebView sapiWebView;
    private String bduss;
    /**
     * Intent extra key that callers fill with the session's bduss; an empty or missing value shows
     * an error and closes the page.
     */
    public final static String EXTRA_BDUSS = "EXTRA_BDUSS";
    
    final void goBack() {
        // Steps back inside the web page while it has history; otherwise leaves the activity.
        if (sapiWebView.canGoBack()) {
            sapiWebView.goBack();
        } else {
            this.finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_modify_pwd);
        bduss = getIntent().getStringExtra(EXTRA_BDUSS);
        if (TextUtils.isEmpty(bduss)) {
           Toast.makeText(ModifyPwdActivity.this, R.string.passport_param_error, Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so spUtils and setupViews still run and
            // loadModifyPwd receives the empty value.
            this.finish();
        }
        spUtils = SharePreferencesUtils.getInstance(getApplicationContext());
        setupViews();
    }
    
     SharePreferencesUtils spUtils;
    
    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        goBack();
    }
    
    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.passport_activity_modify_pwd_title);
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
            	ModifyPwdActivity.this.finish();
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
            	ModifyPwdActivity.this.finish();
            }
        });
        sapiWebView.setChangePwdCallback(new SapiWebView.ChangePwdCallback() {
            @Override
            public void onSuccess() {	
            	 Toast.makeText(ModifyPwdActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
            	 // 退出清除账户数据
       	 		SapiAccountManager.getInstance().logout();
       	 		// Clears the app's cookie and stored user data alongside the SAPI logout, so the
       	 		// app keeps no signed-in state.
       	 		IApplication.COOKIE = "";
       	 		spUtils.saveUserJSon("");
   	 			spUtils.saveUserId("");
       	 	   //跳转到登录
                 Intent intent = new Intent(ModifyPwdActivity.this, LoginGeneralActivity.class);
                 startActivity(intent);
                 // Closes the main screen as well as this page, so neither stays behind the login
                 // screen; MainActivity.instance must be set by then.
                 MainActivity.instance.finish();
                 ModifyPwdActivity.this.finish();
            }
        });
        // Every callback is registered before the page loads with the passed bduss.
        sapiWebView.loadModifyPwd(bduss);
    }
}
