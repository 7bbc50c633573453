/*
 * Shows the news items for one topic that the caller passes in as a "topInfo" extra. init reads
 * that topic, sets the screen title, attaches the adapter and a header image sized from the screen
 * width, and then sends a single GET request for the list. When a response has errno "0", the
 * parsed list replaces newsInfos and is handed to the adapter. An empty list shows a no-data
 * message in the empty view. Tapping a row turns its list position into an index in newsInfos and
 * passes that item to VideoInformDetailActivity.startActivty, so newsInfos must match what the
 * adapter shows.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.VideoInformListAdapter;
import com.baidu.baidu_golf.bean.NewsInfo;
import com.baidu.baidu_golf.bean.TopInfo;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.WindowParams;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

/**
 * 资讯列表，点击每一个资讯列表转到
 * {@link VideoInformDetailActivity}
 */
public class VideoInformListActivity extends BaseActivity {

	/**
	 * Image shown above the rows; it is not a data row, so click positions must be shifted past
	 * it.
	 */
	private ImageView headerView;
	ListViewRefreshWrap mListViewRefresh;
	TextView titleToast;
	//资讯信息，包括图片信息等
	private TopInfo topInfo;
	VideoInformListAdapter videoInformListAdapter;
	//每个资讯列表集合
	ArrayList<NewsInfo> newsInfos = new ArrayList<NewsInfo>();

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_video_inform_list);
	}

	private void getExtrtaIntent() {

		// Null if the launching intent has no "topInfo" extra; init dereferences topInfo at once,
		// so launch through startActivty.
		topInfo = (TopInfo) getIntent().getSerializableExtra("topInfo");
	}

	/**
	 * 外部调用
	 * 
	 * @param context
	 * @param topInfo
	 */
	public static void startActivty(Context context, TopInfo topInfo) {
		// The extra key must match the key read in getExtrtaIntent.
		Intent intent = new Intent(context, VideoInformListActivity.class);
		intent.putExtra("topInfo", topInfo);
		context.startActivity(intent);
	}

	@Override
	public void init() {

		// Must run first, because the title, the header image and the request parameters all read
		// topInfo.
		getExtrtaIntent();

		titleToast = (TextView) findViewById(R.id.empty);
		((TextView) findViewById(R.id.title)).setText(topInfo.name);

		mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.mListViewRefresh);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
		videoInformListAdapter = new VideoInformListAdapter(this);
		mListViewRefresh.setAdapter(videoInformListAdapter);

		headerView = new ImageView(this);
		// Header height is 11/20 of WindowParams.with, e.g. a width of 1080 gives 1080 * 11 / 20 =
		// 594; multiplying first means integer division truncates only once.
		int height = WindowParams.with * 11 / 20;

		// AbsListView.LayoutParams are needed because the view is added as a list header.
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		headerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// false makes the header unselectable, but it still counts in getHeaderViewsCount, which
		// onItemClick subtracts.
		mListViewRefresh.addHeaderView(headerView, false);

		bitmapUtils.a(headerView, topInfo.image);

		getNewsListData();
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int id) {
	}

	/**
	 * 资讯列表接口
	 */
	public void getNewsListData() {
		RequestParam params = new RequestParam();
		params.addQueryStringParameter("action", "get_news_list");
		params.addQueryStringParameter("class_id", topInfo.class_id);
		// Asks for 20 items; this screen issues only this one request and never asks for more.
		params.addQueryStringParameter("num", "20");
		mHttpUtils.a(HttpMethod.GET, Urls.GET_NEWS_LIST, params,
				new d<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// The dialog opened here is closed in both onSuccess and onFailure.
						loadingDialog.show();
					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						loadingDialog.close();
						PublicUtils.log("onSuccess:  ",
								responseInfo.a.toString());
						JSONObject result = JSONObject
								.parseObject(responseInfo.a.toString());
						String errno = result.getString("errno");

						// Any other errno leaves the list and the adapter as they were and shows
						// no message.
						if (errno.equals("0")) {
							JSONObject data = result.getJSONObject("data");

							data.getBooleanValue("hasmore");

							data.getString("time");
							// Replaces the previous list, so later clicks index the newest data.
							newsInfos = (ArrayList<NewsInfo>) JSONObject
									.parseArray(data.getString("list"),
											NewsInfo.class);

							// The empty view and message are set only for a non-null, empty list.
							if (newsInfos != null && newsInfos.size() == 0) {
								mListViewRefresh
										.setEmptyView(findViewById(android.R.id.empty));
								titleToast
										.setText(getString(R.string.bbg_message_video_top_no_data));
							}
							videoInformListAdapter
									.addAll(newsInfos, true);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						loadingDialog.close();
						showText(getString(R.string.net_error));
					}
				});
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// E.g. with getHeaderViewsCount returning 1, a tap at list position 3 reads newsInfos
			// index 2.
			int currentPosition = position
					- mListViewRefresh.getRefreshableView()
							.getHeaderViewsCount();
			NewsInfo newsInfo = newsInfos.get(currentPosition);
			VideoInformDetailActivity.startActivty(mContext, newsInfo);

		}
	};
}
