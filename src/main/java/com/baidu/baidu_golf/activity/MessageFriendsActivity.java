/*
 * Lists users returned by the get_fans_list action for the stored user id, pages through them by a
 * time cursor, and lets each row follow or unfollow its user. getFansList loads the first page
 * with time "0" and later pages with the last row's time. It takes an isUp flag, and its callback
 * passes addAll true for the first page and false for later pages. Follow taps reach
 * aboutAttention through iAttentionOnClick; a successful reply updates the row's follow_status,
 * records statistics and sends a "RefreshAttention" broadcast. Tapping a row opens that user's
 * action screen.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.UserCommonListAdapter;
import com.baidu.baidu_golf.adapter.UserCommonListAdapter.IAttentionOnClick;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.PullToRefreshBase.Mode;
import library.j;

public class MessageFriendsActivity extends BaseActivity {
	ListViewRefreshWrap mListViewRefresh;
	/**
	 * The bean from the most recent follow or unfollow tap.
	 */
	UserCommonBean mUserCommonBean;
	private TextView titleTextView; // 页面标题
	/**
	 * Set from data.hasmore of each successful list response.
	 */
	boolean hasmore;
	UserCommonListAdapter userCommonListAdapter;
	/**
	 * Read from the "share_id" extra in loadXml.
	 */
	private String mShareId;
	/**
	 * Current user id from spUtils, sent as the uid query parameter; it is read again in onStart,
	 * so later requests use whatever id is stored at that time.
	 */
	private String uid;
	j<ListView> onRefreshListener2 = new j<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down always reloads from the first page, with isUp false.
			getFansList("0", false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Paging here depends only on whether rows are loaded, not on hasmore; with no rows
			// there is no cursor, so the gesture is ended without a request.
			if (userCommonListAdapter.listData != null
					&& userCommonListAdapter.listData.size() > 0) {
				ArrayList<UserCommonBean> userCommonList = (ArrayList<UserCommonBean>) userCommonListAdapter.listData;
				UserCommonBean userCommonBean = userCommonList.get(userCommonList
						.size() - 1);
				// The last row's time is the cursor; e.g. a last row with time "1500" requests 20
				// entries for time 1500, and isUp true sends them to addAll with false.
				getFansList(userCommonBean.time, true);
			} else {
				mListViewRefresh.post(new Runnable() {

					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}

		}
	};

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// ListView positions include header views; with one header, a tap at position 2 reads
			// listData index 1.
			position = position - mListViewRefresh.getRefreshableView()
					.getHeaderViewsCount();
			UserCommonBean userCommonBean = userCommonListAdapter.listData.get(position);
			CenterUserActionFragmentActivity.startActivity(mContext, 0,
					userCommonBean.uid);

		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		uid = spUtils.getUserId();
	}

	private void getExtraIntent() {
		mShareId = getIntent().getStringExtra("share_id");
	}

	/**
	 * Both callbacks take the same path: the adapter supplies the status string, and
	 * aboutAttention sends it unchanged as the follow request's type.
	 */
	IAttentionOnClick iAttentionOnClick = new IAttentionOnClick() {
		@Override
		public void addAttentionOnClick(int position, UserCommonBean bean,String foucseStatus) {
			mUserCommonBean = bean;
			PublicUtils.log("userCommonBean_Uid:"+mUserCommonBean.uid );
			aboutAttention(position, mUserCommonBean,foucseStatus);
		}

		@Override
		public void cancleAttentionOnClick(int position, UserCommonBean bean,String foucseStatus) {
			mUserCommonBean = bean;
			aboutAttention(position, mUserCommonBean,foucseStatus);
		}
	};

	/**
	 * The share id goes into the intent here, and getExtraIntent reads it back during loadXml.
	 */
	public static void startActivity(Context context, String share_id) {
		Intent intent = new Intent(context, MessageFriendsActivity.class);
		intent.putExtra("share_id", share_id);
		context.startActivity(intent);
	}

	@Override
	public void init() {
		titleTextView = (TextView) findViewById(R.id.headview_tv_texttitle);
		titleTextView.setText("新的好友");
		mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.listviewrefresh);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		userCommonListAdapter = new UserCommonListAdapter(mContext,
				iAttentionOnClick);
		mListViewRefresh.setAdapter(userCommonListAdapter);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
		mListViewRefresh.setMode(Mode.PULL_FROM_END);
		uid = spUtils.getUserId();

	}

	@Override
	public void loadXml() {
		setContentView(R.layout.listview_refresh);
		getExtraIntent();

	}

	@Override
	public void onClick(int id) {

	}

	@Override
	public void setData() {
		// The dialog is shown here because the list request's onStart does not show it, so pull
		// gestures load without the dialog.
		loadingDialog.show();
		getFansList("0", false);
	}

	public void getFansList(final String time, final boolean isUp) {
		d parms = new d();
		parms.addHeader("Cookie", IApplication.getCookieInstance());
		mHttpUtils.a(5000L);
		parms.addQueryStringParameter("action", "get_fans_list");
		parms.addQueryStringParameter("uid", uid);
		parms.addQueryStringParameter("time", time);
		parms.addQueryStringParameter("num", "20");
		parms.addQueryStringParameter("from", "message");
		httpHandler = mHttpUtils.a(HttpMethod.GET, IApplication.getHost, parms,
				new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failure ends the gesture with onRefreshComplete rather than
						// onRefreshFinished, and the list is left unchanged.
						mListViewRefresh.onRefreshComplete();
						loadingDialog.close();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(f<String> arg0) {
						loadingDialog.close();
						mListViewRefresh.onRefreshFinished();
						PublicUtils.log("onSuccess:"
								+ arg0.a.toString().trim());
						JSONObject jsonObject = JSONObject.parseObject(
								arg0.a.trim());
						// A non-zero errno shows the config_err toast and leaves hasmore and the
						// list unchanged.
						if (jsonObject.getString("errno").equals("0")) {
							JSONObject jsonObject_data = JSONObject
									.parseObject(jsonObject.getString("data")
											.toString());
							hasmore = jsonObject_data.getBoolean("hasmore");
							ArrayList<UserCommonBean> userCommonList = (ArrayList<UserCommonBean>) JSONObject
									.parseArray(
											jsonObject_data.getString("list"),
											UserCommonBean.class);
							// This check runs before the new page is added, so the empty view gets
							// its text and is attached only while the adapter has no rows.
							if (userCommonListAdapter.listData != null
									&& userCommonListAdapter.listData.size() == 0) {
								View empty = findViewById(android.R.id.empty);
								((TextView) empty.findViewById(R.id.emptyrorrview))
										.setText("暂时没有新的好友关注，加油！！！");
								mListViewRefresh.setEmptyView(empty);
							}
							// isUp true (a cursor page) passes false to addAll; isUp false (the
							// first page) passes true.
							if (isUp) {
								userCommonListAdapter.addAll(userCommonList,
										false);
							} else {
								userCommonListAdapter.addAll(userCommonList,
										true);
							}

						} else {
							showText(R.drawable.toast_icon_fail,
									getString(R.string.config_err));
						}

					}
				});
	}

	/**
	 * Posts the follow action for bean.uid with foucseStatus as its type; position is the adapter
	 * index of the row to update on success.
	 */
	public void aboutAttention(final int position, final UserCommonBean bean,
			final String foucseStatus) {
		d requestParam = new d();
		requestParam.addHeader("Cookie", IApplication.getCookieInstance());
		requestParam.addBodyParameter("action", "follow");
		requestParam.addBodyParameter("uid", bean.uid);
		requestParam.addBodyParameter("type", foucseStatus);

		httpHandler = mHttpUtils.a(HttpMethod.POST,
				IApplication.postHost, requestParam,
				new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed request leaves the row's follow_status unchanged.
						loadingDialog.close();
					}

					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onSuccess(f<String> arg0) {
						loadingDialog.close();
						JSONObject object = JSONObject.parseObject(arg0.a.trim());
						if (object.getString("errno").equals("0")) {
							// Statistics are recorded only after errno "0", so a rejected follow
							// is not counted.
							HttpLog.foucsStatistics(bean.uid, foucseStatus);
							StatSDKService.onEvent(mContext,
									getString(R.string.friend_focus),
									getString(R.string.friend_focus),
									"YOUR_STAT_APP_KEY");
							JSONObject dataObject = JSONObject.parseObject(object
									.getString("data"));
							// The server's follow_status (1 followed, 2 each other), read as the
							// list's "2" followed, goes into the bean and into the adapter row at
							// position, so the row redraws with the confirmed state.
							bean.follow_status = "0".equals(dataObject
									.getString("follow_status")) ? "0" : "2";
							// The row at position gets the same value as bean, and
							// notifyDataSetChanged then redraws the list.
							userCommonListAdapter.listData.get(position).follow_status = bean.follow_status;
							userCommonListAdapter.notifyDataSetChanged();
							// The local broadcast with action "RefreshAttention" notifies any
							// receivers in this app that are registered for that action.
							LocalBroadcastManager
									.getInstance(getApplicationContext())
									.sendBroadcast(new Intent("RefreshAttention"));
						}
					}
				});

	}
}
