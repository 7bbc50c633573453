/*
 * Shows system notices (type 1) as a pull-to-refresh list fetched 20 at a time, and opens a tapped
 * notice in a text detail page. Pull-down and setData request the first page with time "0", and
 * pull-up passes the last listed item's time while hasmore is set. Unlike the discount list, the
 * pull mode is never changed here. hasmore is stored after the page is handled, so the append
 * check uses the value from the previous response. informInfos holds only the latest parsed page;
 * the adapter's listData keeps the full list.
 */
package com.baidu.baidu_golf.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.MessageSystemInformListAdapter;
import com.baidu.baidu_golf.bean.MessageSystemInformBean;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

/**
 * 系统通知
 */
public class MessageSystemInformActivity extends BaseActivity {

	MessageSystemInformListAdapter informListAdapter;
	ListViewRefreshWrap mListViewRefresh;
	/**
	 * Replaced by each parsed page, so its size tells only whether the last page, or a pull-down
	 * reset, left it empty.
	 */
	ArrayList<MessageSystemInformBean> informInfos = new ArrayList<MessageSystemInformBean>();
	/**
	 * Starts false and is updated at the end of each successful response; both pull-up and the
	 * append branch read it.
	 */
	boolean hasmore;
	j<ListView> onRefreshListener2 = new j<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			if (informInfos != null) {
				informInfos.clear();
			}
			requesHttpData("20", "0");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The next page is requested with the last listed item's time as the cursor (informInfos
			// is empty after a pull-down whose reload failed).
			if (hasmore) {
				MessageSystemInformBean last = (MessageSystemInformBean) informListAdapter.listData.get(informListAdapter.listData.size() - 1);
				String time = last.time;
				requesHttpData("20", time);
			} else {
				// With no more pages, the pull-up is simply ended; the call is posted so it runs
				// after this callback returns.
				mListViewRefresh.post(new Runnable() {
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}
		}
	};

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header views count toward position, so they are subtracted before indexing
			// the adapter's list.
			int headCount = mListViewRefresh.getRefreshableView().getHeaderViewsCount();
			MessageSystemInformBean informInfo = (MessageSystemInformBean) informListAdapter.listData.get(position - headCount);

			// Type 1 marks the item as a system notice for the detail page.
			MessageSystemInformDetailActivity.satrtActivity(mContext, informInfo, 1);
		}

	};

	@Override
	public void init() {
		mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.golfmap_container_mystation);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		informListAdapter = new MessageSystemInformListAdapter(mContext);
		mListViewRefresh.setAdapter(informListAdapter);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_personcenter_inform);
	}

	@Override
	public void onClick(int viewId) {

	}

	public void requesHttpData(String num, final String time) {

		RequestParam param = new RequestParam();
		param.addHeader("Cookie", IApplication.getCookieInstance());

		// This type parameter is what sets this request apart from the discount list's, which
		// sends none.
		param.addQueryStringParameter("type", "1");
		param.addQueryStringParameter("action", "get_message_list");
		param.addQueryStringParameter("num", num);
		param.addQueryStringParameter("time", time);
		httpHandler = mHttpUtils.a(HttpMethod.GET, Urls.GET_MESSAGE_LIST,
				param, new d<String>() {
					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// No message is shown on failure; the refresh just ends so the list can be
						// pulled again.
						loadingDialog.close();
						mListViewRefresh.onRefreshFinished();
					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						loadingDialog.close();
						JSONObject data = JSONObject.parseObject(responseInfo.a);
						PublicUtils.log("data:" + data.toJSONString());
						String errno = data.getString("errno");
						if (errno.equals("0")) {
							JSONObject datas = data.getJSONObject("data");

							// Runs before the page is parsed, so it sees the state from before
							// this response, for example empty after a pull-down.
							if (informInfos != null && informInfos.size() == 0) {
								mListViewRefresh
										.setEmptyView(findViewById(android.R.id.empty));
								TextView emptyTv = (TextView) findViewById(R.id.empty_textview);
								emptyTv.setText(getString(R.string.golfmap_number_empty));
							}

							if (time.equals("0")) {
								if (informInfos != null && informInfos.size() > 0) {
									informInfos.clear();
								}
								informInfos = (ArrayList<MessageSystemInformBean>) JSONObject.parseArray(datas.getString("list"),MessageSystemInformBean.class);
								informListAdapter.addAll(informInfos, true);
							} else if (!time.equals("0") && hasmore) {
								informInfos = (ArrayList<MessageSystemInformBean>) JSONObject.parseArray(datas.getString("list"),MessageSystemInformBean.class);
								informListAdapter.addAll(informInfos, false);
							}

							// Stored last, so this value governs the next pull-up and the next
							// append check.
							hasmore = datas.getBoolean("hasmore");
						}

						// Any errno ends the refresh, so the list can be pulled again.
						mListViewRefresh.post(new Runnable() {

							@Override
							public void run() {
								mListViewRefresh.onRefreshFinished();

							}
						});
					}
				});
	}

	@Override
	public void setData() {
		requesHttpData("20", "0");

	}

}
