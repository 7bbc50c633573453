/*
 * Shows a paged list of comment messages fetched from the message list endpoint with type "4". The
 * first page is requested with time "0" and replaces the list; each pull-up asks for 20 more,
 * using the time of the last loaded item as the cursor, but only while the last reply said
 * hasmore. informInfos holds the most recently parsed page, and the adapter's listData holds
 * everything shown. Tapping a row opens the share detail for that message's share_id.
 */
package com.baidu.baidu_golf.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.MessageCommentListAdapter;
import com.baidu.baidu_golf.bean.MessageCommontBean;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.PullToRefreshBase.Mode;
import library.j;

public class MessageCommentActivity extends BaseActivity {
	private RelativeLayout inputFrame;
	private TextView title;
    /**
     * 自定义listView
     * **/
	ListViewRefreshWrap mListViewRefresh;
	/**
	 * 评论列表的适配器
	 * */
	MessageCommentListAdapter messageCommentListAdapter;
	/**
	 * 当前页面数据的集合
	 * */
	ArrayList<MessageCommontBean> informInfos= new ArrayList<MessageCommontBean>();
	/**
	 * 是否还有更多
	 * */
	boolean hasmore;
	/**
	 * Pull-down clears the cached page and reloads from time "0"; pull-up pages forward only while
	 * hasmore is true.
	 */
	j<ListView> onRefreshListener2 = new j<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (informInfos != null) {
				informInfos.clear();
			}
			requesHttpData("20","0");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			if (hasmore) {
				// The cursor is the time of the last item already shown; for example, after a
				// first page of 20 rows, the 20th row's time is sent to fetch the next 20.
				MessageCommontBean informBean = messageCommentListAdapter.listData.get(messageCommentListAdapter.listData.size() -1);
				requesHttpData("20", informBean.time);
			} else {
				// With no more pages the refresh indicator is stopped via post, so it runs after
				// the current refresh callback has returned.
				mListViewRefresh.post(new Runnable() {

					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}
		}
	};
	@Override
	public void init() {
		PAGE_TITLE = "消息评论";
		inputFrame = (RelativeLayout)findViewById(R.id.inputFrame);
		inputFrame.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText("评论");
		// 实例化我自定义的ListView
		mListViewRefresh = (ListViewRefreshWrap)findViewById(R.id.mlist);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		// 实例化ListView的数据源：适配器
		messageCommentListAdapter = new MessageCommentListAdapter(mContext);
		mListViewRefresh.setAdapter(messageCommentListAdapter);
		// Only pulling from the list end is enabled, which is how the next page is requested.
		mListViewRefresh.setMode(Mode.PULL_FROM_END);
		// 设置Listview的内容点击事件
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.fragment_personal_msg_document_new);
	}

	@Override
	public void setData() {
		requesHttpData("20","0");
	}

	@Override
	public void onClick(int viewId) {

	}
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The click position counts header rows, so the header count is subtracted to get an
			// index into listData.
			int postion = position
					- mListViewRefresh.getRefreshableView()
							.getHeaderViewsCount();
			
			MessageCommontBean messageCommontBean = messageCommentListAdapter.listData.get(postion);
			
			CenterShareDetailActivity.startActivity(mContext,messageCommontBean.share_id);
		}
	};
	public void requesHttpData(String num, final String time) {

		RequestParam params = new RequestParam();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addQueryStringParameter("type", "4");
		params.addQueryStringParameter("action", "get_message_list");
		params.addQueryStringParameter("num", num);
		params.addQueryStringParameter("time", time);
		// The handler is kept in httpHandler; num is the page size and time is the paging cursor,
		// where "0" means the first page.
		httpHandler = mHttpUtils.a(HttpMethod.GET,
				Urls.GET_MESSAGE_LIST,
				params, new d<String>() {

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						mListViewRefresh.onRefreshComplete();
					}

					@Override
					public void onSuccess(f<String> result) {
						mListViewRefresh.onRefreshFinished();
						PublicUtils.log("result:" + result.a);
						JSONObject jsonObject = JSONObject
								.parseObject(result.a);
						String errno = jsonObject.getString("errno");
						if (errno.equals("0")) {
							JSONObject data = jsonObject
									.getJSONObject("data");
							if (messageCommentListAdapter.listData != null && messageCommentListAdapter.listData.size() == 0) {

								mListViewRefresh.setEmptyView(findViewById(android.R.id.empty));
								TextView hitTV = (TextView) findViewById(R.id.list_nodata_LAY);
								hitTV.setText(getString(R.string.no_info));

							}
							// Time "0" replaces the adapter contents (addAll with true); any other
							// time appends the page (false), but only while hasmore from the
							// previous reply is true.
							if (time.equals("0")) {
								if (informInfos != null && informInfos.size() > 0) {
									informInfos.clear();
								}
								informInfos = (ArrayList<MessageCommontBean>)
										JSONObject.parseArray(data.getString("list"),
										MessageCommontBean.class);

								messageCommentListAdapter.addAll(informInfos, true);

							} else if (!time.equals("0") && hasmore) {

								informInfos = (ArrayList<MessageCommontBean>)
										JSONObject.parseArray(data.getString("list"),
										MessageCommontBean.class);
								messageCommentListAdapter.addAll(informInfos, false);
							}
							// hasmore is updated after the page is applied, so the next pull-up
							// uses the value from this reply.
							hasmore = data.getBoolean("hasmore");
						}
					}

				});
	}
}
