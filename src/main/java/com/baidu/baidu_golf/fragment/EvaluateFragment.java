/*
 * Shows a paged list of course orders fetched with status "2" and opens an order's details when a
 * row is tapped. setData, pull-down and any "ORDER_LIST" local broadcast load the first page with
 * page_time "0". Pull-up asks for the next 20 rows, using the last shown row's add_time as
 * page_time. Every path goes through requesHtttpData, whose callback ends the refresh animation
 * and feeds the parsed CourseOrderInfo rows into the CourseOrderListAdapter. The receiver is
 * registered in init and unregistered in onDestroy.
 */
package com.baidu.baidu_golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.order.OrderDetailActivity;
import com.baidu.baidu_golf.adapter.CourseOrderListAdapter;
import com.baidu.baidu_golf.bean.CourseOrderInfo;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

public class EvaluateFragment extends BaseFragment {

	ListViewRefreshWrap mListViewRefresh;

	CourseOrderListAdapter courseOrderListAdapter;

	j<ListView> onRefreshListener2 = new j<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			requesHtttpData("20", "0", false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Paging needs a cursor taken from the last loaded row. With no rows there is nothing
			// to continue from, so the pull is simply ended.
			if (courseOrderListAdapter.listData != null
					&& courseOrderListAdapter.listData.size() > 0) {
				CourseOrderInfo contentBean = courseOrderListAdapter.listData
						.get(courseOrderListAdapter.listData.size() - 1);
				requesHtttpData("20", contentBean.add_time, true);
			} else {
				// onRefreshComplete is posted to the view's queue rather than called directly, so
				// it runs after this pull callback has returned.
				mListViewRefresh.post(new Runnable() {

					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}

		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			// ListView positions count header views first, so with one header a tap at position 3
			// maps to listData index 2.
			int index = position
					- mListViewRefresh.getRefreshableView()
							.getHeaderViewsCount();
			if (courseOrderListAdapter.listData != null
					&& courseOrderListAdapter.listData.size() > 0) {
				CourseOrderInfo contentBean = courseOrderListAdapter.listData
						.get(index);
				OrderDetailActivity.satrtActivity(mContext, contentBean);
			}
		}
	};

	/**
	 * Any local broadcast with action "ORDER_LIST" reloads the list from the first page, replacing
	 * what is shown.
	 */
	BroadcastReceiver receiver =  new BroadcastReceiver() {
					
					@Override
					public void onReceive(Context context, Intent intent) {
						requesHtttpData("20", "0", false);
						
					}
				};
					
	/**
	 * Because it uses LocalBroadcastManager, only broadcasts sent inside this app's process reach
	 * the receiver. The matching unregister is in onDestroy.
	 */
	private void registerBR() {
				IntentFilter filter = new IntentFilter();
				filter.addAction("ORDER_LIST");
				LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
				
			}
	
	/**
	 * Needs disPlayView from loadXml. It wires the pull and click listeners, then creates the
	 * adapter whose listData every other method reads, and finally registers the receiver.
	 */
	@Override
	public void init() {

		mListViewRefresh = (ListViewRefreshWrap) disPlayView
				.findViewById(R.id.listview_evaluate);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);

		courseOrderListAdapter = new CourseOrderListAdapter(mContext);
		mListViewRefresh.setAdapter(courseOrderListAdapter);

		registerBR();
	}

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		disPlayView = inflater.inflate(R.layout.mine_order_common, container,
				false);
	}

	@Override
	public void setData() {
		requesHtttpData("20", "0", false);
	}

	@Override
	public void onClick(int resourceId) {

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in init. Without it the destroyed fragment would keep
		// reacting to refresh broadcasts.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
		
	}

	/**
	 * pageSize and pageTime are sent as the page_size and page_time query parameters, along with
	 * the session cookie, action "myself" and status "2". isUp tells the callback whether this
	 * page extends the list (true) or is a fresh first page (false).
	 */
	public void requesHtttpData(String pageSize, String pageTime,
			final boolean isUp) {
		final RequestParam params = new RequestParam();
		params.addHeader("Cookie",
				IApplication.getCookieInstance());
		params.addQueryStringParameter("action", "myself");
		params.addQueryStringParameter("status", "2");
		params.addQueryStringParameter("page_size", pageSize);
		params.addQueryStringParameter("page_time", pageTime);
		httpUtils.a(HttpMethod.GET,
				Urls.GET_ORDER_LIST, params, new d<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						// The refresh indicator is ended before parsing, so it stops even when the
						// reply reports an error.
						mListViewRefresh.onRefreshComplete();

						JSONObject jo = JSONObject
								.parseObject(responseInfo.a);
						// Only errno "0" is handled. Any other value leaves the list unchanged and
						// shows no message.
						if (jo.getString("errno").equals("0")) {
							ArrayList<CourseOrderInfo> listData = (ArrayList<CourseOrderInfo>) JSONObject.parseArray(
									jo.getJSONArray("data").toJSONString(),
									CourseOrderInfo.class);
							// This runs before the new page is added, so it checks the adapter's
							// earlier contents. For example, on the first load the adapter is
							// still empty, which installs the empty view and wires its btn_skip
							// button.
							if (courseOrderListAdapter.listData!=null&&courseOrderListAdapter.listData.size()==0) {
								mListViewRefresh.setEmptyView(disPlayView.findViewById(android.R.id.empty));
								disPlayView.findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										IApplication.curTab=1;
										Intent intent = new Intent(
												getActivity(),
												MainActivity.class);
										getActivity().startActivity(intent);
										// The host activity is finished after MainActivity starts,
										// so going back does not return to this list.
										getActivity().finish();							
									}
								});
							}
							// addAll receives the inverse of isUp: false when appending a
							// pulled-up page, and true for a first page from pull-down, the
							// broadcast or setData.
							if (isUp) {
								courseOrderListAdapter.addAll(listData,
										false);
							} else {
								courseOrderListAdapter.addAll(listData,
										true);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the refresh is ended and the no_internet text is shown; the
						// current list is kept.
						mListViewRefresh.onRefreshComplete();
						showText(getString(R.string.no_internet));
					}
				});
	}

}
