/*
 * Edits the user's nick name and sends it to the server. startActivity passes the current name and
 * opens the screen for result with request code 2. loadXml also reads that extra, and setData
 * fills the field that init found. The save button sends the trimmed text to saveNickName, which
 * posts update_user_info. When the reply's errno is "0", it stores the returned user, sets
 * RESULT_OK with the name, and finishes.
 */
package com.baidu.baidu_golf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;

/**
 * 修改昵称。Started for result (request 2) by CenterUpdateAccountInfoActivity, which reads the
 * new name from the extra "editname".
 */
public class CenterEditNickNameActivity extends BaseActivity {

	EditText content;

	TextView mSave;

	private String nickName;

	public static void startActivity(Context context, String nickName) {

		Intent intent = new Intent(context, CenterEditNickNameActivity.class);
		// The context is cast to Activity for startActivityForResult, so it must be an Activity or
		// the cast throws.
		intent.putExtra("nickname", nickName);

		((Activity) context).startActivityForResult(intent, 2);
	}

	public void getIntentExtra() {
		nickName = getIntent().getStringExtra("nickname");
	}

	@Override
	public void init() {
		mSave = (TextView) findViewById(R.id.save_nickname);
		content = (EditText) findViewById(R.id.nick_name);
		mSave.setOnClickListener(saveNickNameListener);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_center_edit_nickname);
		getIntentExtra();
	}

	@Override
	public void setData() {
		if (!PublicUtils.isEmpty(nickName)) {
			content.setText(nickName);
			// Puts the cursor after the last character, for example at index 4 for a
			// four-character name.
			content.setSelection(nickName.length());
		}
	}

	@Override
	public void onClick(int id) {

	}

	OnClickListener saveNickNameListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			saveNickName(content.getText().toString().trim());
		}
	};

	public void saveNickName(final String value) {

		// Input that is empty after trimming, such as only spaces, is rejected before any request
		// is sent.
		if (PublicUtils.isEmpty(value)) {
			showText("亲， 填写昵称");
			return;
		}

		RequestParam params = new RequestParam();
		// Sends the session cookie so the server knows which user to update.
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addParam("action", "update_user_info");
		params.addParam("name", value);

		httpHandler = mHttpUtils.a(HttpMethod.POST, Urls.UPDATE_USER_INFO,
				params, new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.close();
						showText("昵称修改失败");
					}

					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onSuccess(f<String> responseInfo) {

						loadingDialog.close();

						JSONObject json = JSONObject.parseObject(responseInfo.a);

						// Only errno "0" counts as success; any other value leaves the screen open
						// for another try.
						if (json.getString("errno").equals("0")) {
							// The reply carries the updated user, which replaces the stored one.
							JSONObject data = json.getJSONObject("data");
							if (data != null) {
								spUtils.saveUserJSon(data.toJSONString());
							}

							Intent it = new Intent();
							it.putExtra("editname", value);
							// The result is set before finish so that it is delivered to the
							// caller together with the closing of this screen.
							setResult(RESULT_OK, it);

							showText("昵称修改成功");

							finish();
						} else {
							showText("昵称修改失败");
						}
					}
				});
	}

}
