/*
 * Shows a paged list of the users that a given user follows, loaded over HTTP, and lets the viewer
 * follow or unfollow each row. onCreate builds the loading dialog and HTTP client, onCreateView
 * finds the list, and onActivityCreated wires the adapter, footer and callbacks, then loads the
 * first page with time "0". More pages load when the host activity reports a scroll to the bottom;
 * each uses the time of the last row as a cursor and is gated by the shared isLoading and hasmore
 * flags. A successful follow change sends a "RefreshAttention" local broadcast, which this
 * fragment also receives, so the list reloads from the start.
 */
package com.baidu.baidu_golf.fragment;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.activity.HomePageSearchActivity;
import com.baidu.baidu_golf.adapter.UserCommonListAdapter;
import com.baidu.baidu_golf.adapter.UserCommonListAdapter.IAttentionOnClick;
import com.baidu.baidu_golf.bean.MessageSupportBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.HttpHelp;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.net.LoadingDialog;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.widget.MeasureListView;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.g;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

public class CenterFollowFragment extends Fragment {

	MeasureListView mListViewRefresh;
	private ArrayList<MessageSupportBean> informInfos = new ArrayList<MessageSupportBean>();
	private g mHttpUtils = null;
	protected HttpHandler<String> httpHandler = null;
	protected LoadingDialog loadingDialog;
	protected String uid;
	/**
	 * emptyView is the layout's android.R.id.empty view; autoLoadingView is the footer row shown
	 * while the server says more pages exist.
	 */
	View emptyView, autoLoadingView;
	UserCommonListAdapter userCommonListAdapter;
	SharePreferencesUtils spUtils;
	/**
	 * Holds the hasmore flag from the last successful list response; the scroll callback requests
	 * another page only while it is true.
	 */
	boolean hasmore;
	private ImageView imgLoad;
	private AnimationDrawable imgLoadAnim;
	/** 是否正在加载列表 **/
	boolean isLoading = false;

	OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UserCommonBean userCommonBean = userCommonListAdapter.listData.get(position);
			// Opens the tapped user's page, passing 0 and that row's uid.
			CenterUserActionFragmentActivity.startActivity(getActivity(), 0, userCommonBean.uid);
		}
	};

	/**
	 * Follow and unfollow both call aboutAttention; only the type string passed by the adapter
	 * tells the server which action to take.
	 */
	IAttentionOnClick iAttentionOnClick = new IAttentionOnClick() {

		@Override
		public void addAttentionOnClick(int position, UserCommonBean userCommonBean, String type) {
			aboutAttention(position, userCommonBean,type);
		}

		@Override
		public void cancleAttentionOnClick(int position, UserCommonBean userCommonBean, String type) {
			aboutAttention(position, userCommonBean,type);
		}
	};

	CenterUserActionFragmentActivity.onScrollFollowAutoFresh mScrollToDownRefresh = new CenterUserActionFragmentActivity.onScrollFollowAutoFresh() {
		@Override
		public void onScrollFollowAutoFresh() {
			if (!isLoading) {
				if (hasmore) {
					// The last adapter row's time is the cursor for the next page, e.g. with 30
					// rows loaded it reads row 29 and sends its time.
					int position = userCommonListAdapter.getCount() - 1;
					UserCommonBean userCommonBean = (UserCommonBean) userCommonListAdapter.getItem(position);
					getFollowList(userCommonBean.time, true);// 确定进行加载更多
				}
			}
		}
	};

	/**广播接收器*/
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent it) {
			// Any "RefreshAttention" broadcast, including the one sent by this fragment after a
			// follow change, reloads the list from time "0" with isUp false.
			if(it.getAction().equals("RefreshAttention")){
				String num = "0";
				getFollowList(num,false);

			}

		}
	};

	/**
	 * Posts a follow change for one row's user; the loading dialog is shown from the start of the
	 * request until it succeeds or fails.
	 */
	public void aboutAttention(final int position, final UserCommonBean userCommonBean, final String type) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "follow");
		params.addBodyParameter("uid", userCommonBean.uid);
		params.addBodyParameter("type", type);
		httpHandler = mHttpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

			@Override
			public void onSuccess(f<String> responseInfo) {
				loadingDialog.close();
				// The trimmed response text is parsed as JSON; only errno "0" updates the row, any
				// other value leaves it as it was.
				String val = responseInfo.a.trim();
				JSONObject jsonObject = JSONObject.parseObject(val);
				String errno = jsonObject.getString("errno");
				if (errno.equals("0")) {
					HttpLog.foucsStatistics(userCommonBean.uid, type);
					StatSDKService.onEvent(getActivity(), getString(R.string.str_follow), getString(R.string.str_follow), "STAT_APP_KEY_PLACEHOLDER");
					String data = jsonObject.getString("data");
					JSONObject jsonData = JSONObject.parseObject(data);
					String followStatus = jsonData.getString("follow_status");
					// Any follow_status other than "0" is stored as "2", e.g. a server value of
					// "1" becomes "2".
					userCommonBean.follow_status = "0".equals(followStatus) ? "0" : "2";
					// The new status is also written into the adapter's own row at that position
					// before redrawing, so the list shows it even if that row is a different
					// object.
					userCommonListAdapter.listData.get(position).follow_status = userCommonBean.follow_status;
					userCommonListAdapter.notifyDataSetChanged();
					// 再通知关注粉丝列表要更新数据啦~～
					LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshAttention"));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only the dialog closes; the row keeps its old status.
				loadingDialog.close();
			}

		});
	}

	/**
	 * Loads one page of followed users; time "0" asks for the first page, and isUp is true when
	 * the page comes from the scroll callback.
	 */
	public void getFollowList(String time, final boolean isUp) {
		// Set before the request; cleared in onSuccess and onFailure. The scroll callback loads nothing
		// while it is true, which stops duplicate page requests.
		isLoading = true;
		// Page size sent to the server on every request.
		String num = "30";
		RequestParam params = new RequestParam();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addQueryStringParameter("action", "get_follow_list");
		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("num", num);
		params.addQueryStringParameter("time", time);
		mHttpUtils.a(5000L);
		httpHandler = mHttpUtils.a(HttpMethod.GET, IApplication.getHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onSuccess(f<String> responseInfo) {
				isLoading = false;
				String val = responseInfo.a.trim();
				JSONObject jsonObject = JSONObject.parseObject(val);
				String errno = jsonObject.getString("errno");
				if (errno.equals("0")) {
					String data = jsonObject.getString("data").toString();
					JSONObject dataJSONObject = JSONObject.parseObject(data);
					hasmore = dataJSONObject.getBoolean("hasmore");
					if (hasmore) {

						// The footer is added only when none is present, so repeated pages with
						// hasmore true never stack several footers; it is removed once the server
						// reports no more pages.
						if (mListViewRefresh.getFooterViewsCount() == 0) {
							mListViewRefresh.addFooterView(autoLoadingView, null, false);
						}

					} else {
						int footerCount = mListViewRefresh.getFooterViewsCount();
						if (footerCount > 0) {
							mListViewRefresh.removeFooterView(autoLoadingView);
						}

					}
					String userList = dataJSONObject.getString("list");
					ArrayList<UserCommonBean> userCommonBeans = (ArrayList<UserCommonBean>) JSONObject.parseArray(userList, UserCommonBean.class);
					// This check runs before the new page is handed to the adapter, so it sees the
					// row count from before this response; on a first load that count is 0.
					if (userCommonListAdapter.listData != null) {
						if (userCommonListAdapter.listData.size() == 0) {
							emptyView.setVisibility(View.VISIBLE);
							mListViewRefresh.setEmptyView(emptyView);
							final TextView img_not_fans = (TextView) getView().findViewById(R.id.img_not_fans);
							// On the viewer's own list the empty text becomes a link that opens
							// search and finishes the host activity; for another user it is a
							// fixed message with the click handler removed.
							if (uid.equals(spUtils.getUserId())) {
								img_not_fans.setText("寻找朋友");
								img_not_fans.setTextColor(getResources().getColor(R.color.tip_text_color));
								img_not_fans.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent it = new Intent(getActivity(), HomePageSearchActivity.class);
										getActivity().startActivity(it);
										getActivity().finish();
									}
								});
							} else {
								img_not_fans.setText("他还没有关注的高尔夫伙伴！！！");
								img_not_fans.setTextColor(getResources().getColor(R.color.no_result));
								img_not_fans.setOnClickListener(null);
								img_not_fans.setBackgroundColor(getResources().getColor(R.color.white));

							}
						}

					}
					// The flag given to addAll is the inverse of isUp: true for a load from time
					// "0", false for a scroll page.
					if (isUp) {
						userCommonListAdapter.addAll(userCommonBeans, false);
					} else {
						userCommonListAdapter.addAll(userCommonBeans, true);
					}

				} else {
					// Server answered but errno was not "0".
					showText(R.drawable.icon_error, getString(R.string.operator_fail));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				isLoading = false;
				// Network or timeout failure; clearing isLoading first lets a later scroll try
				// again.
				showText(R.drawable.icon_error, getString(R.string.no_internet));
			}

		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment arguments must carry the "uid" of the user whose follow list is shown.
		uid = getArguments().getString("uid");
		emptyView = getView().findViewById(android.R.id.empty);
		userCommonListAdapter = new UserCommonListAdapter(getActivity(), iAttentionOnClick);
		spUtils = SharePreferencesUtils.getInstance(getActivity().getApplicationContext());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		autoLoadingView = inflater.inflate(R.layout.listview_footview_refresh, null);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		mListViewRefresh.addFooterView(autoLoadingView, null, false);
		mListViewRefresh.setAdapter(userCommonListAdapter);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
		((CenterUserActionFragmentActivity) getActivity()).setOnScrollFollowFreshInterface(mScrollToDownRefresh);
		String num = "0";
		getFollowList(num, false);
		mListViewRefresh.setFocusable(false);
		IntentFilter filter = new IntentFilter();
		filter.addAction("RefreshAttention");
		// Registered here and unregistered in onDestroy, so reloads only happen while this
		// fragment exists.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog and HTTP client are created here because onActivityCreated and every request
		// use them.
		loadingDialog = new LoadingDialog(getActivity());
		mHttpUtils = HttpHelp.getHttpUtils(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_list, container, false);
		mListViewRefresh = (MeasureListView) view.findViewById(android.R.id.list);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver and the scroll callback are detached so neither the broadcast nor the
		// activity calls into a destroyed fragment.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		((CenterUserActionFragmentActivity) getActivity()).setOnScrollFollowFreshInterface(null);
		super.onDestroy();
		// httpHandler holds only the most recently started request, whether a list load or a
		// follow change.
		if (httpHandler != null) {
			httpHandler.a();
		}
	}

	/**
	 * Shows a short toast centred on screen, built from the toast_tip layout with the given icon
	 * and text.
	 */
	public void showText(int icoId, String tip) {
		Toast toast = Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT);
		View view = LinearLayout.inflate(getActivity(), R.layout.toast_tip, null);
		ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
		TextView text_tip = (TextView) view.findViewById(R.id.text_tip);

		toast.setView(view);
		text_tip.setText(tip);
		img_icon.setImageResource(icoId);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
