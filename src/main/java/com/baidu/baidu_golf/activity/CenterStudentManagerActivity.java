package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.StudentListAdapter;
import com.baidu.baidu_golf.bean.MemberInfo;
import com.baidu.baidu_golf.net.Urls;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;

import java.util.ArrayList;

public class CenterStudentManagerActivity extends BaseActivity {
	private TextView add_student;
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
		findViewById(android.R.id.empty).setVisibility(View.GONE);
		mListViewRefresh = (ListView) findViewById(R.id.mListViewRefresh);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
		studentListAdapter = new StudentListAdapter(this);
		mListViewRefresh.setAdapter(studentListAdapter);
		add_student = (TextView) findViewById(R.id.add_student);
		add_student.setOnClickListener(this);
	}

	AdapterView.OnItemClickListener onItemClickListener = new CenterStudentManagerActivity$1(this);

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
		params.addHeader("Cookie", IApplication.getCookieInstance());
		mHttpUtils.a(5000L);
		mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_MEMBER, params, new CenterStudentManagerActivity$2(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMemberInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
