/*
 * Shows a video index screen: a header with three tappable category cards above a list of video
 * groups. setData fetches the index with a GET request, and when errno is "0" it maps the data
 * object onto VideoShowInfo. It then puts the top entries' names on the header and passes
 * class_type to the list adapter. The stored top list is shared with onClick, which maps the card,
 * club and class layouts to entries 0, 1 and 2 and opens VideoInformListActivity for that entry.
 * Pull-to-refresh is switched off, and its handlers only end the refresh.
 */
package com.baidu.baidu_golf.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.VideoShowListAdapter;
import com.baidu.baidu_golf.bean.TopInfo;
import com.baidu.baidu_golf.bean.VideoShowInfo;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

/**
 * 视屏
 * 
 * 
 */
public class VideoTeachActivity extends BaseActivity {
	ListViewRefreshWrap mListViewRefresh;
	VideoShowListAdapter videoShowListAdapter;

	private View headerView;

	/**
	 * Null until a successful load; positions 0, 1 and 2 match the card, club and class layouts in
	 * onClick.
	 */
	private ArrayList<TopInfo> topInfos;

	private ImageView first_img;
	private TextView first_txt;

	private ImageView second_img;
	private TextView second_txt;

	private ImageView third_img;
	private TextView third_txt;

	@Override
	public void init() {
		PAGE_TITLE = "视频列表";
		mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.mListView);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
		// DISABLED turns the pull gesture off, so the list offers no refresh at either end.
		mListViewRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		videoShowListAdapter = new VideoShowListAdapter(mContext);
		mListViewRefresh.setAdapter(videoShowListAdapter);

		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.video_teach_heade, null);
		// Passing false makes the header row not selectable, so taps on its cards are handled by
		// their own click listeners and not by the item listener.
		mListViewRefresh.addHeaderView(headerView, false);
		initHeaderView(headerView);
	}

	public void initHeaderView(View headerView) {
		// All three layouts use the activity itself as their click listener.
		headerView.findViewById(R.id.video_card_layout).setOnClickListener(this);
		headerView.findViewById(R.id.video_club_layout).setOnClickListener(this);
		headerView.findViewById(R.id.video_class_layout).setOnClickListener(this);
		first_img = (ImageView) headerView.findViewById(R.id.first_img);
		first_txt = (TextView) headerView.findViewById(R.id.first_txt);

		second_img = (ImageView) headerView.findViewById(R.id.second_img);
		second_txt = (TextView) headerView.findViewById(R.id.second_txt);

		third_img = (ImageView) headerView.findViewById(R.id.third_img);
		third_txt = (TextView) headerView.findViewById(R.id.third_txt);

	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_video_teach_list_layout);
	}

	@Override
	public void onClick(int id) {
		// Without a network, a tap only shows a message and opens nothing.
		if(!PublicUtils.isNetworkAvailable(mContext)){
			showText(getString(R.string.pull_no_net));
		}else {
			switch (id) {
				case R.id.video_card_layout:
					// Before data arrives topInfos is null, and a shorter list lacks the index;
					// either exception is caught, so the tap does nothing.
					try{
						TopInfo topInfo = topInfos.get(0);
						VideoInformListActivity.startActivty(mContext,topInfo);
					}catch (Exception e){

					}
					break;
				case R.id.video_club_layout:
					try {
						TopInfo topInfo = topInfos.get(1);
						VideoInformListActivity.startActivty(mContext,topInfo);
					}catch (Exception e){

					}
					break;
				case R.id.video_class_layout:
					try {
						TopInfo topInfo = topInfos.get(2);
						VideoInformListActivity.startActivty(mContext,topInfo);
					}catch (Exception e){

					}
					break;
			}
		}
	}

	@Override
	public void setData() {
		mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_VIDEO_INDEX,
				new d<String>() {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject object = JSONObject
								.parseObject(responseInfo.a);
						String errno = object.getString("errno");
						// Any other errno leaves the header and the list as they were.
						if (errno.equals("0")) {
							VideoShowInfo info = JSON.parseObject(object
									.getJSONObject("data").toJSONString(),
									VideoShowInfo.class);
							// The header names come from top, and the list rows come from
							// class_type.
							setHeaderData(info.top);
							videoShowListAdapter.addAll(info.class_type, true);

						}
					}
				});
	}

	/**
	 * Expects at least three entries, because with fewer, get throws for the missing index; a null
	 * list is stored and leaves the texts unchanged.
	 */
	public void setHeaderData(ArrayList<TopInfo> topInfos) {
		this.topInfos = topInfos;
		if (topInfos != null) {
			TopInfo first_topInfo = topInfos.get(0);
			first_txt.setText(first_topInfo.name);

			TopInfo second_topInfo = topInfos.get(1);
			second_txt.setText(second_topInfo.name);

			TopInfo third_topInfo = topInfos.get(2);
			third_txt.setText(third_topInfo.name);
		}
	}

	j<ListView> onRefreshListener2 = new j<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Posting defers onRefreshComplete to the view's message queue, so it runs after this
			// callback returns.
			mListViewRefresh.post(new Runnable() {
				@Override
				public void run() {
					mListViewRefresh.onRefreshComplete();
				}
			});
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			mListViewRefresh.post(new Runnable() {
				@Override
				public void run() {
					mListViewRefresh.onRefreshComplete();
				}
			});
		}
	};
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long l) {
		}
	};

}
