/*
 * Registers a new account in the sign-in web view and then sets up the app session. On the page's
 * success, the listener requests the user info with the app cookie. When errno is "0", it stores
 * the uid and the user JSON in SharePreferencesUtils. Either way it then opens MainActivity, shows
 * a success toast and closes. A failed info request only shows a toast and keeps this screen open;
 * a failed registration shows its code and message.
 */
package com.baidu.baidu_golf.passport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.net.HttpHelp;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

/**
 * desc: 注册百度帐号
 * 
 * A new account is signed in right away, so on success the profile is fetched and stored as
 * LoginActivity does, and the main screen opens (which then asks a new user to complete it).
 */
public class RegisterActivity extends SapiPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        setupViews();
    }

    /**
     * A field initializer, so it exists before onCreate calls setupViews, which hands it to the
     * web view.
     */
    private AuthorizationListener authorizationListener = new AuthorizationListener() {
        @Override
        public void onSuccess() {
            d requestParams = new d();
            requestParams.addHeader("Cookie", IApplication.getCookieInstance());
            HttpHelp.getHttpUtils(getApplicationContext()).a(HttpMethod.GET, Urls.GET_USER_INFO, requestParams, new com.lidroid.xutils.http.a.d<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(RegisterActivity.this, "注册成功，获取用户信息失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(f<String> responseInfo) {
                    JSONObject object = JSONObject.parseObject(responseInfo.a.trim());
                    // The constant comes first, so a missing errno skips the saving instead of
                    // throwing.
                    if ("0".equals(object.getString("errno"))) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        SharePreferencesUtils sharePreferencesUtils = SharePreferencesUtils.getInstance(getApplicationContext());
                        sharePreferencesUtils.saveUserId(jsonObject.getString("uid"));
                        sharePreferencesUtils.saveUserJSon(jsonObject.toJSONString());
                    }
                    // This runs whatever errno said, so a failed lookup still opens the main
                    // screen without saving a uid.
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    RegisterActivity.this.finish();
                }
            });
        }

        @Override
        public void onFailed(int resultCode, String resultMsg) {
            // Example: code 5 with message "x" shows as 注册失败(5:x).
            Toast.makeText(RegisterActivity.this, String.format("注册失败(%d:%s)", resultCode, resultMsg), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void setupViews() {
        super.setupViews();
        setTitleText(R.string.passport_activity_regist_title);
        // The listener is set before loadRegist, so it is in place for the page's callbacks.
        sapiWebView.setAuthorizationListener(authorizationListener);
        sapiWebView.loadRegist();
    }
}
