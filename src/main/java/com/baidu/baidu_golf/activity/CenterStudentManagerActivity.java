/*
 * Lists the user's students and lets one be edited or picked for payment. loadXml builds the list
 * and hides the empty view. Each onResume fetches the members again and replaces the list, and
 * shows the empty view with a prompt when none come back. A tap opens the edit screen when
 * IApplication.JsonObject is empty; otherwise it restarts DiscoverPayActivity with that object and
 * the chosen member and closes this screen.
 */
package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.StudentListAdapter;
import com.baidu.baidu_golf.bean.MemberInfo;
import com.baidu.baidu_golf.bean.OrderInfo;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

public class CenterStudentManagerActivity extends BaseActivity {
	private TextView add_student;
	/**
	 * Request code for the add-student screen; onActivityResult does nothing with it, and the list
	 * is refreshed by onResume instead.
	 */
	private final int EDITSTATUS = 1;
	ListView mListViewRefresh;
	StudentListAdapter studentListAdapter;
	int position;
	ArrayList<MemberInfo> memberInfos = new ArrayList<MemberInfo>();

	@Override
	public void init() {

	}

	@Override
	public void loadXml() {
		setContentView(R.layout.center_student_manager);
		// Stays hidden until a fetch returns zero members.
		findViewById(android.R.id.empty).setVisibility(View.GONE);
		mListViewRefresh = (ListView) findViewById(R.id.mListViewRefresh);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
		studentListAdapter = new StudentListAdapter(this);
		mListViewRefresh.setAdapter(studentListAdapter);
		add_student = (TextView) findViewById(R.id.add_student);
		add_student.setOnClickListener(this);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			position = pos;
			// pos indexes memberInfos, so that list must match what the adapter shows.
			MemberInfo info = memberInfos.get(position);
			if (PublicUtils.isEmpty(IApplication.JsonObject)) {
				CenterUpdateStudentInfoActivity.satrtActivity(mContext, info);
			} else {
				// Finishes any open pay screen before starting a new one, so only one remains.
				if (DiscoverPayActivity.instance != null) {
					DiscoverPayActivity.instance.finish();
				}
				DiscoverPayActivity.satrtActivity(mContext, IApplication.JsonObject, info);
				finish();
			}
		}
	};

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int id) {
		switch (id) {
		case R.id.add_student:
			startActivityForResult(new Intent(this, CenterUpdateStudentInfoActivity.class), EDITSTATUS);
			break;
		}
	}

	public void getMemberInfo() {
		d params = new d();
		// Sends the stored cookie with the request.
		params.addHeader("Cookie", IApplication.getCookieInstance());
		mHttpUtils.a(5000L);
		mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_MEMBER, params, new com.lidroid.xutils.http.a.d<String>() {

			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

			@Override
			public void onSuccess(f<String> response) {
				loadingDialog.close();
				JSONObject json = JSONObject.parseObject(response.a);
				// Only errno "0" updates the list; any other value leaves the previous rows shown.
				if (json.getString("errno").equals("0")) {
					OrderInfo orderInfoBean = JSON.parseObject(json.getJSONObject("data").toString(), OrderInfo.class);
					if (memberInfos != null) {
						memberInfos.clear();
					}
					// Replaced by the parsed list, which may be null; the empty view is set only
					// for a non-null, zero-length list.
					memberInfos = orderInfoBean.list;
					studentListAdapter.addAll(memberInfos, true);
					if (memberInfos != null && (memberInfos.size() == 0)) {
						mListViewRefresh.setEmptyView(findViewById(android.R.id.empty));
						((TextView) findViewById(R.id.tv_reload)).setText(getString(R.string.stuinfo));
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only closes the dialog and keeps the old list.
				loadingDialog.close();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, which also covers returning from the edit screen.
		getMemberInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
