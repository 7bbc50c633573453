/*
 * Shows the followers of the user whose uid comes from the fragment arguments, loads them page by
 * page from the server, and lets each row be followed or unfollowed. onActivityCreated wires up
 * the list, footer, adapter and item clicks, then requests the first page with time "0". Later
 * pages are requested when the host activity reports a scroll, using the time of the last loaded
 * row as the cursor. A follow change sends a local "RefreshAttention" broadcast, which this
 * fragment also listens for and answers by reloading from the first page. The shared flags
 * isLoading and hasmore stop the scroll hook from paging while a request runs or after the server
 * reports no more rows.
 */
package com.baidu.baidu_golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.adapter.UserCommonListAdapter;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.HttpHelp;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.net.LoadingDialog;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.widget.MeasureListView;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.g;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

/**
 * 个人中心->粉丝列表
 * @file CenterFollowersFragment.java
 * @category com.baidu.baidu_golf.fragment
 */
public class CenterFollowersFragment extends Fragment {
	/**
	 * The list that holds the rows; its footer is added or removed to match the server's hasmore
	 * flag.
	 */
	MeasureListView mListViewRefresh;
	View autoLoadingView; // 底部加载更多View
	View emptyView;//无数据时显示的view 
	/**
	 * Obtained in onCreate, so it exists before onActivityCreated starts the first request.
	 */
	private g mHttpUtils = null;
	/**
	 * Replaced by every new request of either kind, so onDestroy can reach only the latest one.
	 */
	protected HttpHandler<String> httpHandler = null;
	private int mLastItemVisiblePosition = 0;
	private boolean mLastItemVisible;
	private int mScreenY;

	UserCommonListAdapter userCommonListAdapter;
	/**
	 * The user whose followers are listed, read from the "uid" argument; it is compared with the
	 * logged-in user's id to pick the empty-list message.
	 */
	String uid;
	protected LoadingDialog loadingDialog;
	SharePreferencesUtils spUtils;
	private ImageView imgLoad;
	private AnimationDrawable imgLoadAnim;
	private boolean isScrollToUp = false; // 记录是否往下滑动屏幕
	/**
	 * Set from the "hasmore" field of each successful list response; it stays false until the
	 * first response arrives, so no scroll paging happens before then.
	 */
	boolean hasmore;
	boolean isLoading = false; // 记录是否正在加载
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UserCommonBean userCommonBean = userCommonListAdapter.listData.get(position);
			// Opens the action page for the tapped follower's uid.
			CenterUserActionFragmentActivity.startActivity(getActivity(), 0, userCommonBean.uid);
		}
	};
	/**
	 * 改变关注状态，或取消关注状态
	 */
	UserCommonListAdapter.IAttentionOnClick iAttentionOnClick = new UserCommonListAdapter.IAttentionOnClick() {

		// Both buttons go through the same request; the type string from the adapter tells the
		// server whether to follow or unfollow.
		@Override
		public void cancleAttentionOnClick(int position, UserCommonBean userCommonBean,String type) {
			aboutAttention(position, userCommonBean, type);
		}

		@Override
		public void addAttentionOnClick(int position, UserCommonBean userCommonBean,String type) {
			aboutAttention(position, userCommonBean, type);
		}
	};
	/**
	 * 下滑加载更多
	 */
	CenterUserActionFragmentActivity.onScrollFollowersAutoFresh mScrollToDownRefresh = new CenterUserActionFragmentActivity.onScrollFollowersAutoFresh() {

		@Override
		public void onScrollFollowersAutoFresh() {
			// Paging runs only when no request is running and the last response said more rows
			// exist. The cursor is the last row's time: if the last loaded row has time 11, the
			// next request sends time=11.
			if(!isLoading && hasmore){				
				int postion = userCommonListAdapter.getCount() - 1;
				UserCommonBean userCommonBean = (UserCommonBean) userCommonListAdapter.getItem(postion);
				getFansList(userCommonBean.time, true);
			}
		}
	};
	/**
	 * 关注状态
	 * @param Action  关注或取消关注
	 */
	public void aboutAttention(final int position, final UserCommonBean userCommonBean,final String Action) {
		d httpParams = new d();
		httpParams.addHeader("Cookie", IApplication.getCookieInstance());
		httpParams.addBodyParameter("action", "follow");
		httpParams.addBodyParameter("uid",userCommonBean.uid);// 被关注的uid
		httpParams.addBodyParameter("type",Action);
		httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.POST,IApplication.postHost, httpParams, new com.lidroid.xutils.http.a.d<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
				// Shown on start and closed in both onSuccess and onFailure, so every finished
				// request dismisses it.
				loadingDialog.show();
			}
			@Override
			public void onSuccess(f<String> responseInfo) {
				loadingDialog.close();
				JSONObject jb = JSONObject.parseObject(responseInfo.a.trim());
				String errno = jb.getString("errno");
				// Only errno "0" changes state; any other value is ignored and the row keeps its
				// old status.
				if (errno.equals("0")) {
					HttpLog.foucsStatistics(userCommonBean.uid,Action);
					// 统计
					StatSDKService.onEvent(getActivity(), getString(R.string.fg_follow), 
							getString(R.string.fg_follow), "YOUR_STAT_APP_KEY"); // 关注
					JSONObject data = JSONObject.parseObject(jb.getString("data"));
					// The server's follow_status is reduced to two values: "0" stays "0", and any
					// other value, such as "1", becomes "2".
					userCommonBean.follow_status = "0".equals(data.getString("follow_status")) ? "0" : "2";
					// Written into both the bean passed in and the adapter's row at position, then
					// the list is redrawn.
					userCommonListAdapter.listData.get(position).follow_status = userCommonBean.follow_status;
					userCommonListAdapter.notifyDataSetChanged();
					
					Context mContext = getActivity().getApplicationContext();
					Intent intent = new Intent("RefreshAttention");
					// Other listeners for "RefreshAttention" reload too; this fragment's own
					// receiver catches it and refetches the first page.
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				loadingDialog.close();
			}
		});
	}
	/**
	 * 列表
	 * @param time
	 * @param isFooter true 底部加载更多功能；false 获取头部刷新
	 */
	public void getFansList(String time,final boolean isFooter){
		// Set before the request so the scroll hook will not start another page while this one
		// runs; both callbacks clear it.
		isLoading = true;		
		d httpParams = new d();
		httpParams.addHeader("Cookie", IApplication.getCookieInstance());
		mHttpUtils.a(5000L);
		httpParams.addQueryStringParameter("action", "get_fans_list");
		httpParams.addQueryStringParameter("uid", uid);
		httpParams.addQueryStringParameter("time", time);
		// Each request asks for 20 rows.
		httpParams.addQueryStringParameter("num", 20 + "");
		httpParams.addQueryStringParameter("from", "user");
		httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.GET,IApplication.getHost, httpParams, new com.lidroid.xutils.http.a.d<String>() {

			@Override
			public void onSuccess(f<String> responseInfo) {				
				isLoading = false;
				JSONObject jb = JSONObject.parseObject(responseInfo.a.trim());
				String errno = jb.getString("errno");
				if (errno.equals("0")) {
					JSONObject jsonData = JSONObject.parseObject(jb.getString("data").toString());
					hasmore = jsonData.getBoolean("hasmore");
					// The footer is kept in step with hasmore, and the count is checked first so
					// it is never added twice or removed when absent.
					if (hasmore) {
						if (mListViewRefresh.getFooterViewsCount() == 0)
							mListViewRefresh.addFooterView(autoLoadingView, null,false);
					} else {
						if (mListViewRefresh.getFooterViewsCount() > 0)
							mListViewRefresh.removeFooterView(autoLoadingView);
					}
					ArrayList<UserCommonBean> list = (ArrayList<UserCommonBean>) JSONObject.parseArray(jsonData.getString("list"), UserCommonBean.class);
					// Checks the adapter's rows as they are before this page is added. When there
					// are none, the empty view is shown with a message chosen by whether the
					// listed uid is the logged-in user.
					if (userCommonListAdapter.listData != null && userCommonListAdapter.listData.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
			    		mListViewRefresh.setEmptyView(emptyView);
			    		TextView emptyView = (TextView) getView().findViewById(R.id.toastf);//空数据提醒textview
						if (uid.equals(spUtils.getUserId())) {
							emptyView.setBackgroundColor(getResources().getColor(R.color.white));
							emptyView.setTextColor(getResources().getColor(R.color.center_action_select_color));
							emptyView.setText("还没有粉丝，多发布几个视频就好啦！！！");
						} else {
							emptyView.setText("他还没有粉丝，赶紧关注他！！！");
							emptyView.setTextColor(getResources().getColor(R.color.center_action_select_color));
							emptyView.setBackgroundColor(getResources().getColor(R.color.white));
						}
			    	}
					// Footer loads pass false and first-page loads pass true as addAll's second
					// argument.
					if (isFooter) {
						userCommonListAdapter.addAll(list, false);// 底部加载数据						
					} else {
						userCommonListAdapter.addAll(list, true);						
					}
				} else {
					// A nonzero errno shows the no-network toast, as a transport failure does.
					showText(R.drawable.img_net, getString(R.string.no_internet));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Cleared on failure too; otherwise the scroll hook would never page again.
				isLoading = false;
				showText(R.drawable.img_net, getString(R.string.no_internet));
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the list is looked up here; the rest waits for onActivityCreated, when
		// getActivity() and getView() are both available.
		View disPlayView = inflater.inflate(R.layout.fg_mylist, container, false);
		mListViewRefresh = (MeasureListView) disPlayView.findViewById(android.R.id.list);
		return disPlayView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requires a "uid" argument set by whoever creates the fragment.
		uid = getArguments().getString("uid");
		userCommonListAdapter = new UserCommonListAdapter(getActivity(),iAttentionOnClick);
		spUtils =SharePreferencesUtils.getInstance(getActivity().getApplicationContext());
		autoLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_alboum_loading_more, null);

		// The footer is added before setAdapter, which older ListView versions require.
		mListViewRefresh.addFooterView(autoLoadingView, null, false);
		mListViewRefresh.setAdapter(userCommonListAdapter);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);// 条目事件
		((CenterUserActionFragmentActivity) getActivity()).setOnScrollFollowersFreshInterface(mScrollToDownRefresh);
		emptyView = getView().findViewById(android.R.id.empty);
		getFansList("0", false);   //加载数据
		// 列表不获取焦点
		mListViewRefresh.setFocusable(false);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RefreshAttention");
		// Registered here and unregistered in onDestroy.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog=new LoadingDialog(getActivity());
		mHttpUtils = HttpHelp.getHttpUtils(getActivity());// 获取请求网络的工具
	}
	 BroadcastReceiver receiver = new BroadcastReceiver(){  //关注状态变化时刷新列表

			@Override
			public void onReceive(Context context, Intent intent) {
				// Any "RefreshAttention" broadcast, including the one aboutAttention sends,
				// reloads from the first page.
				if (intent.getAction().equals("RefreshAttention")) {
					getFansList("0", false);
				}
			}
		};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onActivityCreated: the broadcast receiver, the
		// activity's scroll hook and the item click listener.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		//取消网络请求
		if(httpHandler != null){
			httpHandler.a();
		}
		((CenterUserActionFragmentActivity) getActivity()).setOnScrollFollowersFreshInterface(null);
		mListViewRefresh.setOnItemClickListener(null);
	}
	/* 显示提示 */
	public  void showText(int imgId, String msg) {
		// Builds a short toast with a custom layout, so an icon can show beside the message, and
		// centres it on screen.
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		View toastView = LinearLayout.inflate(getActivity(), R.layout.view_toast, null);
		ImageView toastImg = (ImageView) toastView.findViewById(R.id.img_icon);
		TextView toastText = (TextView) toastView.findViewById(R.id.text);
		toast.setView(toastView);
		toastText.setText(msg);
		toastImg.setImageResource(imgId);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public interface OnLastItemVisibleListener {
		/**
		 * 最后条目可见监听器
		 */
		public void onLastItemVisible();
	}
	
}
