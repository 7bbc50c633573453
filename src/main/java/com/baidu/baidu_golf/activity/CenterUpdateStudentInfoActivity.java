/*
 * Adds a student or edits an existing one, depending on whether a MemberInfo extra arrived.
 * loadXml reads the extra. setData picks the title and, in edit mode, fills the name and phone
 * fields. The save button checks both fields, then saveStudent posts add_member or edit_member to
 * its own URL. A loading dialog is shown while the request runs, and the screen finishes only when
 * errno is "0".
 */
package com.baidu.baidu_golf.activity;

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
import com.baidu.baidu_golf.bean.MemberInfo;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;

/**
 * 添加/编辑学员。Without a MemberInfo extra a new student is added (add_member); with one that
 * student is edited (edit_member). RESULT_OK on success; CenterStudentManagerActivity reloads its
 * list when it comes back.
 */
public class CenterUpdateStudentInfoActivity extends BaseActivity {

	EditText studentName;

	EditText studentPhone;

	TextView mSave;

	MemberInfo memberInfo;

	/**
	 * A null info opens the screen in add mode, because memberInfo stays null.
	 */
	public static void satrtActivity(Context context, MemberInfo info) {
		Intent intent = new Intent(context, CenterUpdateStudentInfoActivity.class);
		intent.putExtra("memberinfo", info);
		context.startActivity(intent);
	}

	public void getIntentExtra() {
		memberInfo = (MemberInfo) getIntent().getSerializableExtra("memberinfo");
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_center_student_info);
		getIntentExtra();
	}

	@Override
	public void init() {
		studentName = (EditText) findViewById(R.id.student_name);
		studentPhone = (EditText) findViewById(R.id.student_phone);
		mSave = (TextView) findViewById(R.id.to_save);
		mSave.setOnClickListener(saveClickListener);
	}

	@Override
	public void setData() {
		TextView title = (TextView) findViewById(R.id.tv_bg_top);
		// memberInfo decides the mode everywhere: the title and prefilled fields here, and the URL
		// and action in saveStudent.
		if (memberInfo != null) {
			title.setText(getString(R.string.student_info));
			studentName.setText(memberInfo.name);
			studentPhone.setText(memberInfo.mobile);
		} else {
			title.setText(getString(R.string.add_student_info));
		}
	}

	@Override
	public void onClick(int id) {

	}

	OnClickListener saveClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String name = studentName.getText().toString().trim();
			String mobile = studentPhone.getText().toString().trim();
			// The name is checked before the phone, so when both are empty only the name prompt is
			// shown.
			if (PublicUtils.isEmpty(name)) {
				showText("亲， 填写学员姓名");
				return;
			}
			if (PublicUtils.isEmpty(mobile)) {
				showText("亲， 填写学员手机号");
				return;
			}
			saveStudent(name, mobile);
		}
	};

	public void saveStudent(String name, String mobile) {
		RequestParam params = new RequestParam();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		String url;
		// Edit mode sends the student's id so the server changes that record; add mode sends no
		// id.
		if (memberInfo != null) {
			url = Urls.EDIT_MEMBER;
			params.addParam("action", "edit_member");
			params.addParam("id", memberInfo.id);
		} else {
			url = Urls.ADD_MEMBER;
			params.addParam("action", "add_member");
		}
		// Both actions send the same name and mobile fields after the action-specific ones.
		params.addParam("name", name);
		params.addParam("mobile", mobile);

		httpHandler = mHttpUtils.a(HttpMethod.POST, url, params,
				new com.lidroid.xutils.http.a.d<String>() {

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
						// On any errno other than "0" the user stays on the form with the entered
						// values.
						if (json.getString("errno").equals("0")) {
							showText("保存成功");
							setResult(RESULT_OK);
							finish();
						} else {
							showText("保存失败，请重试");
						}
					}
				});
	}

}
