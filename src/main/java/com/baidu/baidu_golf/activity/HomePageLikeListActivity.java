/*
 * Shows the users who liked one share, loads them from the server a page at a time, and lets the
 * viewer follow or unfollow each one. loadXml reads the share id from the launching intent, and
 * every request sends it. setData loads the first page with time "0"; each pull-up loads the next
 * page, using the last loaded user's time as the cursor. The server's hasmore flag decides whether
 * pulling stays enabled. The follow buttons in the adapter call aboutAttention, which posts the
 * change, updates that row's follow_status and sends the local "RefreshAttention" broadcast.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.UserCommonListAdapter;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

/**
 * 点赞列表
 */
public class HomePageLikeListActivity extends BaseActivity {

    /**
     * 点赞列表
     */
    ListViewRefreshWrap mListViewRefresh;

    /**
     * 当前点击关注的用户
     */
    UserCommonBean mUserCommonBean;

    /**
     * 列表的adapter
     */
    UserCommonListAdapter userCommonListAdapter;

    /**
     * 是否有更多
     */
    boolean hasmore;

	/**
	 * Filled by getExtraIntent from the "share_id" extra and sent as the share_id query parameter
	 * on every list request; it is null if the launcher passed no such extra.
	 */
	private String mShareId ;//是分享的id
    /**
     * 下拉刷新时需要的imp
     */
    j<ListView> onRefreshListener2 = new j<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pulling down reloads from the start: time "0" is the first-page cursor, and isUp
            // false sends the reply through the non-append branch of onSuccess.
            getShareLikeList("0", false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pages are chained by time: the last row's time becomes the next request's cursor, so
            // rows ending with time T fetch the page after T. With a null or empty list there is
            // no cursor, so the pull is only ended.
            if (null != userCommonListAdapter.listData && userCommonListAdapter.listData.size() > 0) {
                // The cast requires listData to be an ArrayList at runtime; any other List type
                // would throw ClassCastException here.
                ArrayList<UserCommonBean> users = (ArrayList<UserCommonBean>) userCommonListAdapter.listData;
                UserCommonBean lastUser = users.get(users.size() - 1);
                getShareLikeList(lastUser.time, true);
            } else {
                // Posting to the view's queue means onRefreshComplete runs after this callback has
                // returned, not while the view is still dispatching the pull.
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
    public void loadXml() {
        setContentView(R.layout.layout_homepage_likelist);
        // Must run before setData, because every list request reads mShareId.
        getExtraIntent();
    }

    /**
     * 获取intent传递过来的参数
     */
    private void getExtraIntent() {
    	Intent intent = getIntent();
    	mShareId = intent.getStringExtra("share_id");
		
	}

	/**
     * Call this Activity
     *
     * @param context 调用此Activity的Context
     */
    public static void startActivity(Context context, String share_id) {
        // The extra key must match the one getExtraIntent reads, or mShareId stays null.
        Intent intent = new Intent(context, HomePageLikeListActivity.class);
        intent.putExtra("share_id", share_id);
        context.startActivity(intent);
    }

    @Override
    public void setData() {
        // The dialog shown here is closed by the onSuccess or onFailure of the request that
        // follows.
        loadingDialog.show();
        getShareLikeList("0", false);
    }

    /**
     * 关注接口
     *
     * @param index 关注点击的位置
     */
    public void aboutAttention(final int index, final UserCommonBean user, final String type) {
        // Posts action=follow with the row's uid and the type chosen by the adapter callback;
        // onStart shows the loading dialog and both outcomes close it.
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addBodyParameter("action", "follow");
        params.addBodyParameter("uid", user.uid);
        params.addBodyParameter("type", type);
        httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost, params,
                new com.lidroid.xutils.http.a.d<String>() {
                    @Override
                    public void onSuccess(f<String> responseInfo) {
                        loadingDialog.close();
                        JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
                        String error = json.getString("errno");
                        // When errno is anything other than "0", only the dialog is closed and the
                        // row keeps its old state.
                        if (error.equals("0")) {
                            
                            HttpLog.foucsStatistics(user.uid,type);//关注用户统计
    						StatSDKService.onEvent(HomePageLikeListActivity.this,
    								getString(R.string.footer_share_focus_btn),
    								getString(R.string.footer_share_focus_btn),
    								"YOUR_MTJ_APP_KEY");
                            JSONObject data = JSONObject.parseObject(json.getString("data"));

                            // The server value is collapsed to two states: "0" stays "0", and any
                            // other value, e.g. "1", is stored as "2".
                            user.follow_status = "0".equals(data.getString("follow_status")) ? "0" : "2";
                            // The adapter's entry at index is updated too, and then the list is
                            // redrawn so the button shows the new state.
                            userCommonListAdapter.listData.get(index).follow_status =
                                    user.follow_status;
                            // Once the row is redrawn, the local broadcast below tells receivers
                            // in this process that a follow changed.
                            userCommonListAdapter.notifyDataSetChanged();

                            //发送关注的广播
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                                    new Intent("RefreshAttention"));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingDialog.close();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog.show();
                    }
                });
    }

    /**
     * 赞列表
     *
     * @param time 分页用的时间，首页传"0"
     */
    public void getShareLikeList(String time, final boolean isUp) {
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        mHttpUtils.a(5000L);
        params.addQueryStringParameter("action", "get_share_support");
        params.addQueryStringParameter("share_id", mShareId);
        params.addQueryStringParameter("time", time);
        // Asks for pages of 20 users.
        params.addQueryStringParameter("num", "20");
        httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.GET, IApplication.getHost, params,
                new com.lidroid.xutils.http.a.d<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the pull gesture and the dialog are both ended, and the list
                        // is left as it was.
                        mListViewRefresh.onRefreshComplete();
                        loadingDialog.close();
                    }

                    @Override
                    public void onSuccess(f<String> responseInfo) {
                        loadingDialog.close();
                        mListViewRefresh.onRefreshFinished();
                        PublicUtils.log("onSuccess:" + responseInfo.a.toString().trim());
                        JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
                        String errorno = json.getString("errno");
                        if (errorno.equals("0")) {
                            JSONObject data = JSONObject.parseObject(json.getString("data").toString());
                            // With hasmore true the list stays in pull-from-end mode for the next
                            // page; with false, pulling is disabled, so no gesture can trigger
                            // another request.
                            hasmore = data.getBoolean("hasmore");
                            if (hasmore) {
                                mListViewRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            } else {
                                mListViewRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            ArrayList<UserCommonBean> userCommonBeans = (ArrayList<UserCommonBean>)
                                    JSONObject.parseArray(data.getString("list"), UserCommonBean.class);
                            // The empty view is attached only while the adapter holds no rows,
                            // that is, before the first page is added; a first page with no users
                            // then shows android.R.id.empty.
                            if (null != userCommonListAdapter.listData &&
                                    userCommonListAdapter.listData.size() == 0) {
                                mListViewRefresh.setEmptyView(findViewById(android.R.id.empty));
                            }
                            // isUp is true only for requests from onPullUpToRefresh; setData and
                            // pull-down pass false.
                            if (isUp) {
                                userCommonListAdapter.addAll(userCommonBeans, false);
                            } else {
                                userCommonListAdapter.addAll(userCommonBeans, true);
                            }

                        } else {
                            // A non-zero errno shows the generic error toast and leaves the list
                            // unchanged.
                            showText(R.drawable.toast_error,getString(R.string.toast_error));
                        }
                    }
                });
    }

    @Override
    public void init() {
        // Field initializers run when the activity is constructed, so onRefreshListener2,
        // iAttentionOnClick and onItemClickListener are already assigned when init wires them up.
        mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.id_layout_homepage_like_listview);
        mListViewRefresh.setOnRefreshListener(onRefreshListener2);
        userCommonListAdapter = new UserCommonListAdapter(mContext, iAttentionOnClick);
        mListViewRefresh.setAdapter(userCommonListAdapter);
        mListViewRefresh.setOnItemClickListener(onItemClickListener);
        // Starts in pull-from-end mode so the user can page on; onSuccess changes the mode once
        // the server reports hasmore.
        mListViewRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * 点赞列表的点击监听事件
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // ListView positions count header views, so the header count is subtracted to get the
            // adapter index; with one header, tapping the first user gives 1 - 1 = 0.
            position = position - (mListViewRefresh.getRefreshableView()).getHeaderViewsCount();
            UserCommonBean bean = userCommonListAdapter.listData.get(position);
            CenterUserActionFragmentActivity.startActivity(mContext, 0, bean.uid);

        }
    };


    /**
     * 关注点击监听事件
     */
    UserCommonListAdapter.IAttentionOnClick iAttentionOnClick = new UserCommonListAdapter.IAttentionOnClick() {
        @Override
        public void addAttentionOnClick(int index, UserCommonBean user, String type) {
            // Both callbacks do the same thing, and only the type passed by the adapter tells
            // follow apart from unfollow.
            mUserCommonBean = user;
            aboutAttention(index, mUserCommonBean, type);
        }

        @Override
        public void cancleAttentionOnClick(int index, UserCommonBean user, String type) {
            mUserCommonBean = user;
            aboutAttention(index, mUserCommonBean, type);
        }
    };

    /**
     * Clicks are handled by the listener fields, so this hook does nothing.
     */
    @Override
    public void onClick(int vId) {
    }
}
