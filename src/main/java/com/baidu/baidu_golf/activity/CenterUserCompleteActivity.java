/*
 * Collects a nick name and a gender for a user whose profile is incomplete and saves them with
 * update_user_info. setData prefills the name and checks the gender from the passed
 * UserCommonBean. The entrance button rejects an empty name or a missing gender, then calls
 * completeUserInfo. When errno is "0", completeUserInfo stores either the returned user or the
 * edited bean, then finishes.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;

/**
 * 完善资料。MainActivity opens it while the signed-in user has no name or no gender; the user
 * picks a nick name and a gender, and the updated user replaces the stored one, so MainActivity
 * does not ask again.
 */
public class CenterUserCompleteActivity extends BaseActivity {

	EditText nickName;

	RadioButton man, woman;

	Button entrance;

	UserCommonBean userBean;

	public static void startActivity(Context context, UserCommonBean userBean) {
		Intent intent = new Intent(context, CenterUserCompleteActivity.class);
		intent.putExtra("userInfo", userBean);
		context.startActivity(intent);
	}

	public void getIntentExtra() {
		userBean = (UserCommonBean) getIntent().getSerializableExtra("userInfo");
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_center_user_complete);
		getIntentExtra();
	}

	@Override
	public void init() {
		nickName = (EditText) findViewById(R.id.nick_name);
		man = (RadioButton) findViewById(R.id.man);
		woman = (RadioButton) findViewById(R.id.woman);
		entrance = (Button) findViewById(R.id.to_entrance);
		entrance.setOnClickListener(entranceClickListener);
	}

	@Override
	public void setData() {
		if (userBean != null) {
			if (!PublicUtils.isEmpty(userBean.real_name)) {
				nickName.setText(userBean.real_name);
				nickName.setSelection(userBean.real_name.length());
			}
			// Gender "1" checks man and "2" checks woman. Any other value, including null, leaves
			// both unchecked, so the user has to choose.
			if ("1".equals(userBean.gender)) {
				man.setChecked(true);
			} else if ("2".equals(userBean.gender)) {
				woman.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(int id) {

	}

	OnClickListener entranceClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String name = nickName.getText().toString().trim();
			if (PublicUtils.isEmpty(name)) {
				showText("亲， 填写昵称");
				return;
			}
			// Blocks the request until a gender is picked, so gender below is always "1" or "2".
			if (!man.isChecked() && !woman.isChecked()) {
				showText("亲， 选择性别");
				return;
			}
			// With at least one button checked, a checked man gives "1" and otherwise woman gives
			// "2".
			completeUserInfo(name, man.isChecked() ? "1" : "2");
		}
	};

	/**
	 * name and gender are final because the success callback reuses them when the reply has no
	 * data.
	 */
	public void completeUserInfo(final String name, final String gender) {
		RequestParam params = new RequestParam();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addParam("action", "update_user_info");
		params.addParam("name", name);
		params.addParam("gender", gender);

		httpHandler = mHttpUtils.a(HttpMethod.POST, Urls.UPDATE_USER_INFO,
				params, new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.close();
						showText("保存失败，请重试");
					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						loadingDialog.close();
						JSONObject json = JSONObject.parseObject(responseInfo.a);
						if (json.getString("errno").equals("0")) {
							// The reply carries the updated user; without it the passed-in user
							// is stored with the new name and gender.
							JSONObject data = json.getJSONObject("data");
							if (data != null) {
								spUtils.saveUserJSon(data.toJSONString());
							} else if (userBean != null) {
								// Editing the passed bean keeps its other fields, so the stored
								// JSON changes only in name and gender.
								userBean.real_name = name;
								userBean.gender = gender;
								spUtils.saveUserJSon(JSON.toJSONString(userBean));
							}
							showText("资料已完善");
							// Finishes without setting a result, since this screen is started with
							// startActivity.
							finish();
						} else {
							showText("保存失败，请重试");
						}
					}
				});
	}

}
