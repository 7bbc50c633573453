/*
 * Shows the user's score records in a list that loads more when pulled up, under a header with the
 * total score and a regular view that opens GradeRegularActivity. setData fetches the first 20
 * records with page_time "0", and each pull-up asks for 20 more, passing the time of the last
 * loaded record as page_time. The success handler updates the total, turns pull-up off once the
 * server reports no more records, and hands the parsed records to the adapter. init must run
 * before any request, because the callbacks use the list, the header views and the adapter it
 * creates.
 */
package com.baidu.baidu_golf.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.GradeListAdapter;
import com.baidu.baidu_golf.bean.GradeInfo;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.PullToRefreshBase.Mode;
import library.j;

public class MyGradeActivity extends BaseActivity {
	ListViewRefreshWrap listViewRefreshWrap;
	GradeListAdapter gradeListAdapter;
	ArrayList<GradeInfo> gradeInfos = new ArrayList<GradeInfo>();
	boolean hasmore;
	TextView total_grade;
	private View headerView;
	private TextView regular;

	@Override
	public void init() {
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.grade_page_top, null);
		regular = (TextView) headerView.findViewById(R.id.regular);
		regular.setOnClickListener(this);
		listViewRefreshWrap = (ListViewRefreshWrap) findViewById(R.id.id_listview);
		// Only pulling from the end is enabled, so the empty pull-down handler is never reached;
		// the success handler later switches between this mode and DISABLED.
		listViewRefreshWrap.setMode(Mode.PULL_FROM_END);
		listViewRefreshWrap.setOnRefreshListener(onRefreshListener2);
		gradeListAdapter = new GradeListAdapter(mContext);
		listViewRefreshWrap.setAdapter(gradeListAdapter);
		listViewRefreshWrap.addHeaderView(headerView, false);
		total_grade = (TextView) headerView.findViewById(R.id.total_grade);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.my_crades_activity);
	}

	@Override
	public void onClick(int viewId) {
		switch (viewId) {
		case R.id.regular:
			goNext(GradeRegularActivity.class);
			break;
		default:
			break;
		}
	}

	public void requesHtttpData(String size, String time) {
		RequestParam params = new RequestParam();
		// The stored session cookie goes with every page request.
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addQueryStringParameter("action", "score_list");
		params.addQueryStringParameter("page_size", size);
		params.addQueryStringParameter("page_time", time);
		mHttpUtils.a(HttpMethod.GET, Urls.GET_GRADE_LIST, params,
				new d<String>() {

					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onFailure(HttpException error, String message) {
						loadingDialog.close();
						listViewRefreshWrap.onRefreshComplete();
					}

					@Override
					public void onSuccess(f<String> response) {
						JSONObject jsonObject = JSONObject.parseObject(response.a);
						loadingDialog.close();
						listViewRefreshWrap.onRefreshComplete();
						// Only an errno of "0" updates the header, the paging mode and the list;
						// any other value only ends the loading state above.
						if (jsonObject.getString("errno").equals("0")) {
							JSONArray jsonArray = jsonObject.getJSONArray("list");
							total_grade.setText(jsonObject.getString("score"));
							// When hasMore is false, paging is disabled so no further pull-ups can
							// fire.
							hasmore = jsonObject.getBoolean("hasMore");
							if (hasmore) {
								listViewRefreshWrap.setMode(Mode.PULL_FROM_END);
							} else {
								listViewRefreshWrap.setMode(Mode.DISABLED);
							}
							gradeInfos = (ArrayList<GradeInfo>) JSONObject
									.parseArray(jsonArray.toJSONString(),
											GradeInfo.class);
							// The flag is true only for the first-page request: setData sends "0"
							// and gives true, while a pull-up sends a record's time and gives
							// false.
							gradeListAdapter.addAll(gradeInfos, "0".equals(time));
						}
					}
				});
	}

	@Override
	public void setData() {
		requesHtttpData("20", "0");
	}

	j<ListView> onRefreshListener2 = new j<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Load the next page starting after the last loaded entry
			if (gradeListAdapter.listData != null
					&& gradeListAdapter.listData.size() > 0) {
				GradeInfo grade = gradeListAdapter.listData
						.get(gradeListAdapter.listData.size() - 1);
				// The last record's time becomes page_time, so the next page starts after what is
				// already shown.
				requesHtttpData("20", grade.time);
			} else {
				// No entry to page after (the first page failed): the pull just ends.
				listViewRefreshWrap.onRefreshComplete();
			}
		}

	};
}
