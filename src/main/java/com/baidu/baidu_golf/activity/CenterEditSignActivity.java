/*
 * Edits the user's signature, which is limited to 20 characters. startActivity launches the screen
 * for a result with request code 3 and passes the current signature as the "sign" extra. setData
 * prefills the field from that extra, and the text watcher keeps a remaining-characters counter
 * and the save button in step with the text. Saving validates the trimmed text and posts an
 * update_user_info request carrying the session cookie. Only when the response's errno is "0" does
 * it return the new signature with RESULT_OK and finish. The soft keyboard is opened 500 ms after
 * init.
 */
package com.baidu.baidu_golf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.Timer;
import java.util.TimerTask;

public class CenterEditSignActivity extends BaseActivity {

	EditText content;

	TextView mSave;
	
	TextView mContentLength;

	private String sign;

	/**
	 * context must be an Activity because of the cast; the caller gets the result under request
	 * code 3.
	 */
	public static void startActivity(Context context, String sign) {

		Intent intent = new Intent(context, CenterEditSignActivity.class);
		intent.putExtra("sign", sign);
		
		((Activity) context).startActivityForResult(intent, 3);
	}

	public void getIntentExtra() {
		// Null when the extra is absent; setData checks it with isEmpty.
		sign = getIntent().getStringExtra("sign");
	}

	@Override
	public void init() {

		mSave = (TextView) findViewById(R.id.save_nickname);
		mContentLength = (TextView) findViewById(R.id.sign_length);
		content = (EditText) findViewById(R.id.user_sign);

		// Save stays disabled until the field has text.
		mSave.setEnabled(false);
		mSave.setOnClickListener(saveSignListener);
		content.addTextChangedListener(mCounTextWatcher);
		
		// The task runs on the timer's thread, so it posts showInputManager to the UI thread after
		// the 500 ms delay.
		Timer timer = new Timer();
        TimerTask task = new TimerTask() {
             
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showInputManager();
                    }
                });
            }
        };
        timer.schedule(task, 500);

	}

	@Override
	public void loadXml() {
		setContentView(R.layout.center_edit_sign);
		// sign is read from the intent here; setData depends on it.
		getIntentExtra();
	}

	@Override
	public void setData() {
		
		if(!PublicUtils.isEmpty(sign)){
			
			content.setText(sign);
			if(sign.length()>0){
				// Puts the cursor after the prefilled text.
				content.setSelection(sign.length());
			}
			// Example: "hello" shows "15/20".
			mContentLength.setText((20 - sign.length()) + "/20");
			mSave.setEnabled(true);
		}
	}

	@Override
	public void onClick(int id) {

	}

	OnClickListener saveSignListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Trimmed before validation, so text that is only spaces becomes empty and is
			// rejected.
			String sign = content.getText().toString().trim();
			saveSign(sign);

		}
	};

	public void saveSign(final String value) {

		if (PublicUtils.isEmpty(value)) {
			showText("亲， 填写签名");
			return;
		}
		
		// The limit is checked on the trimmed length.
		if(value.length()>20){
			showText("签名必须在20个字符以下");
			return;
		}

		d params = new d();
		// Sends the session cookie so the update applies to the logged-in user.
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "update_user_info");
		params.addBodyParameter("sign", value);

		mHttpUtils.a(HttpMethod.POST, Urls.UPDATE_USER_INFO,
				params, new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.close();
					}

					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onSuccess(f<String> responseInfo) {

						// The dialog is closed before the body is parsed.
						loadingDialog.close();

						String result = responseInfo.a;

						JSONObject json = JSONObject.parseObject(result);

						// Any other errno leaves the screen open and shows nothing.
						if (json.getString("errno").equals("0")) {

							Intent it = new Intent();
							it.putExtra("sign", value);
							// The caller reads the new value from the "sign" extra for request
							// code 3.
							setResult(RESULT_OK, it);

							showText("签名修改成功");

							finish();

						}

					}
				});
	}
	
	TextWatcher mCounTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if (s.length() > 0) {
				mSave.setEnabled(true);
			} else {
				mSave.setEnabled(false);
			}

			// The counter can go negative; 23 characters show "-3/20".
			mContentLength.setText((20 - s.length()) + "/20");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Shows the count for the old text, which onTextChanged then replaces.
			mContentLength.setText((20 - s.length()) + "/20");
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
	
	//打开软键盘
    public void showInputManager() {
    	
    	//设置可获得焦点
    	content.requestFocus();
    	//获取InputMethodManager，显示软键盘
    	InputMethodManager inputManager = (InputMethodManager) 
    			mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    	// SHOW_FORCED toggles the keyboard open even though the focus request came from code and
    	// not from a user tap.
    	inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

    }

}
