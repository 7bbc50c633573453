/*
 * Shows the discount messages as a pull-to-refresh list, fetched 20 at a time, and opens a tapped
 * item in a web detail page. setData and pull-down request the first page with time "0", while
 * pull-up passes the time of the last item shown as the cursor. The success handler in
 * requesHttpData reads hasmore to choose which pull directions stay enabled. It then replaces the
 * adapter contents for a first page and appends for later ones. informInfos holds only the most
 * recently parsed page, while the adapter's listData holds everything shown.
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
import com.baidu.baidu_golf.adapter.MessageSystemDiscountListAdapter;
import com.baidu.baidu_golf.bean.MessageSystemInformBean;
import com.baidu.baidu_golf.bean.NewsInfo;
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
import library.PullToRefreshBase.Mode;
import library.j;

/**
 * 系统优惠
 */
public class MessageSystemDiscountActivity extends BaseActivity {

	MessageSystemDiscountListAdapter messageSystemDiscountListAdapter;
	ListViewRefreshWrap mListViewRefresh;
	/**
	 * Holds the last parsed page, not the full list; it starts empty, so the first response is
	 * handled as an empty-list state.
	 */
	ArrayList<MessageSystemInformBean> informInfos = new ArrayList<MessageSystemInformBean>();
	/**
	 * Written from each successful response; the pull mode derived from it, not this field, is
	 * what limits pull-up here.
	 */
	boolean hasmore;
	j<ListView> onRefreshListener2 = new j<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Clearing first lets the size check in the success handler treat this reload as
			// starting from an empty list, so the empty view is set up again.
			if (informInfos != null) {
				informInfos.clear();
			}
			requesHttpData("20", "0");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up is only enabled while the last response had more; the cursor is the last listed item's time.
			MessageSystemInformBean last = (MessageSystemInformBean) messageSystemDiscountListAdapter.listData
					.get(messageSystemDiscountListAdapter.listData.size() - 1);
			requesHttpData("20", last.time);
		}
	};

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Header views shift position, so they are subtracted; with one header, position 3
			// reads listData index 2.
			int headCount = mListViewRefresh.getRefreshableView()
					.getHeaderViewsCount();
			MessageSystemInformBean bean = (MessageSystemInformBean) messageSystemDiscountListAdapter.listData
					.get(position - headCount);
			// The detail page shows a news object: the discount's title and text.
			NewsInfo newsInfo = new NewsInfo();
			newsInfo.title = bean.title;
			newsInfo.text = bean.content;
			MessageSystemDiscountDetailActivity.startActivty(mContext, newsInfo);
		}

	};

	@Override
	public void init() {
		mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.golfmap_container_mystation);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		// Only pull-up is allowed until the first successful response sets the mode from hasmore,
		// so pull-down stays off until then.
		mListViewRefresh.setMode(Mode.PULL_FROM_END);
		messageSystemDiscountListAdapter = new MessageSystemDiscountListAdapter(
				mContext);
		mListViewRefresh.setAdapter(messageSystemDiscountListAdapter);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_personcenter_inform);
	}

	@Override
	public void onClick(int viewId) {

	}

	/**
	 * num is the page size and time the paging cursor, "0" for the first page; time is final
	 * because the success callback compares it to choose between replacing and appending.
	 */
	public void requesHttpData(String num, final String time) {

		RequestParam param = new RequestParam();
		param.addHeader("Cookie",
				IApplication.getCookieInstance());
		param.addQueryStringParameter("action", "get_message_list");
		param.addQueryStringParameter("num", num);
		param.addQueryStringParameter("time", time);

		mHttpUtils.a(HttpMethod.GET, Urls.GET_MESSAGE_LIST, param,
				new d<String>() {
					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The refresh is ended on failure as well as on success, so a failed pull
						// can be repeated.
						loadingDialog.close();
						mListViewRefresh.onRefreshFinished();
						showText("亲，网络还没有连上！！！");
					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						loadingDialog.close();
						JSONObject data = JSONObject
								.parseObject(responseInfo.a);
						PublicUtils.log("data:" + data.toJSONString());
						String errno = data.getString("errno");
						if (errno.equals("0")) {
							JSONObject datas = data.getJSONObject("data");
							// hasmore is read before the page is handled; it sets which pulls
							// stay enabled.
							hasmore = datas.getBoolean("hasmore");
							if (!hasmore)
								mListViewRefresh.setMode(Mode.PULL_DOWN_TO_REFRESH);
							else 
								mListViewRefresh.setMode(Mode.BOTH);
							// Checked before the new page is parsed, so it sees the list as it was
							// when the request went out: empty on the first load and after a
							// pull-down.
							if (informInfos != null && informInfos.size() == 0) {
								mListViewRefresh
										.setEmptyView(findViewById(android.R.id.empty));
								TextView emptyTv = (TextView) findViewById(R.id.empty_textview);
								emptyTv.setText(getString(R.string.golfmap_number_empty));
							}
							// A time of "0" marks the first page. Any later page is added, the last
							// one (hasmore false) too.
							if (time.equals("0")) {
								if (informInfos != null
										&& informInfos.size() > 0) {
									informInfos.clear();
								}
								// informInfos is reassigned to the parsed page; passing true for a
								// first page and false for later pages (below) is the only
								// difference between the two branches.
								informInfos = (ArrayList<MessageSystemInformBean>) JSONObject.parseArray(datas.getString("list"),MessageSystemInformBean.class);
								messageSystemDiscountListAdapter.addAll(informInfos, true);
							} else if (!time.equals("0")) {
								informInfos = (ArrayList<MessageSystemInformBean>) JSONObject.parseArray(datas.getString("list"),MessageSystemInformBean.class);
								messageSystemDiscountListAdapter.addAll(informInfos, false);
							}
						}

						// Posted so it runs on the UI thread after this callback returns; any errno
						// ends the refresh, so the list can be pulled again.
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
