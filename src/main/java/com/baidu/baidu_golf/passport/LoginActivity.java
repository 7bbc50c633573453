/*
 * Hosts the SAPI web login page and, once login succeeds, fetches the app's own user profile
 * before opening the main screen. setupViews wires the page's callbacks: finishing the page closes
 * the activity, and fast registration starts FastRegActivity for a result. onActivityResult hands
 * every result to the web view and maps fast-registration outcomes onto the same
 * authorizationListener used by the web login. Both paths therefore end in the same success or
 * failure handling.
 */
package com.baidu.baidu_golf.passport;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

/**
 * desc: 高级自定义注册登陆
 * 
 */
public class LoginActivity extends BaseActivity {
    /**
     * Request code for FastRegActivity so its result can be told apart in onActivityResult.
     */
    private static final int REQUEST_FAST_REG = 1003;
    private SapiWebView sapiWebView;
    
    
    
    @Override
    public void init() {
        setupViews();
    }

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_login);
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the web view first, whatever its request code.
        sapiWebView.onAuthorizedResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FAST_REG) {
            if (resultCode == FastRegActivity.RESULT_FAST_REG_SUCCESS) {
                authorizationListener.onSuccess();
            }
            if (resultCode == FastRegActivity.RESULT_FAST_REG_FAILED) {
                // -100 is the fallback code when the intent carries none; a failed registration is
                // expected to return an intent with the code and message.
                authorizationListener.onFailed(data.getIntExtra(FastRegActivity.EXTRA_RESULT_CODE, -100), data.getStringExtra(FastRegActivity.EXTRA_RESULT_MSG));
            }
        }
    }
    
    
     private AuthorizationListener authorizationListener = new AuthorizationListener() {
        /**
         * 登录成功后，请求个人信息
         */
        @Override
        public void onSuccess() {
        	final SharePreferencesUtils sharePreferencesUtils =  SharePreferencesUtils.getInstance();
        	d requestParams = new d();
    		
    		requestParams.addHeader("Cookie",IApplication.getCookieInstance());

    		// Sends the stored cookie to the user-info URL. When errno is "0", the uid and the
    		// data object are saved; the main screen then opens whatever errno was, while an HTTP
    		// failure does nothing and leaves this page open.
    		httpHandler = mHttpUtils.a(HttpMethod.GET, Urls.GET_USER_INFO, requestParams ,new com.lidroid.xutils.http.a.d<String>() {
    					@Override
    					public void onFailure(HttpException error, String msg) {
    					}
    					@Override
    					public void onSuccess(f<String> responseInfo) {
    						String info = responseInfo.a;
    						JSONObject  object  =  JSONObject.parseObject(info.trim());
    	            		if (object.getString("errno").equals("0")) {
    	            			 JSONObject jsonObject = object.getJSONObject("data");
								 jsonObject.getString("real_name");
								 String userId = jsonObject.getString("uid");
																		 
								 sharePreferencesUtils.saveUserId(userId);
								 sharePreferencesUtils.saveUserJSon(jsonObject.toJSONString());
    		            	}
                            
                			startActivity(new Intent(LoginActivity.this,MainActivity.class));
                            Toast.makeText(LoginActivity.this, "登录成功",Toast.LENGTH_SHORT).show();
                            LoginActivity.this.finish();
    					}
    		});
        }

        @Override
        public void onFailed(int resultCode, String resultMsg) {
            // Code before message, e.g. code 5 and message "x" show as 登录失败(5:x); the page closes
            // afterwards.
            Toast.makeText(LoginActivity.this, String.format("登录失败(%d:%s)", resultCode, resultMsg), Toast.LENGTH_SHORT).show();
            LoginActivity.this.finish();	
        }

        @Override
        public boolean onForgetPwd() {
        	Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
        	startActivity(intent);
            return true;
        }
    };

    @Override
	public void onClick(int id) {
	}
    @Override
    public void setData() {

    }
    
    /**
     * All listeners are attached before loadLogin starts the page, so no early callback is missed.
     */
    protected void setupViews() {
        
        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                LoginActivity.this.finish();
            }
        });
        sapiWebView.setAuthorizationListener(authorizationListener);
        sapiWebView.setFastRegHandler(new SapiWebView.FastRegHandler() {
            @Override
            public void handleFastReg() {
                Intent intent = new Intent(LoginActivity.this, FastRegActivity.class);
                startActivityForResult(intent, REQUEST_FAST_REG);
            }
        });
        sapiWebView.loadLogin();
    }

		
}
