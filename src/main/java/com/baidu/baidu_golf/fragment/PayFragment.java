/*
 * Lists the user's course orders whose status matches `status` in a pull-to-refresh list, twenty
 * at a time. setData registers a local-broadcast receiver and loads the first page. Pull-down, the
 * "ORDER_LIST" broadcast and the first load all request page_time "0". Pull-up requests the page
 * that follows the last loaded order. Every path goes through requesHtttpData, whose success
 * callback feeds courseOrderListAdapter. Taps on a row open that order's detail screen, and the
 * receiver is unregistered in onDestroy.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.order.OrderDetailActivity;
import com.baidu.baidu_golf.adapter.CourseOrderListAdapter;
import com.baidu.baidu_golf.bean.CourseOrderInfo;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

/**
 * @Description: 已付款
 */
public class PayFragment extends BaseFragment {
    /**
     * Pull-to-refresh wrapper found by the `list` id; it must finish its refresh animation after
     * every request, whether the request succeeds or fails.
     */
    ListViewRefreshWrap mListViewRefresh;
    /**
     * Its listData is read directly for paging, empty-state checks and row taps, so it must stay
     * in the same order as the rows on screen.
     */
    CourseOrderListAdapter courseOrderListAdapter;
    /** The orders this tab lists, its layout and list: OverAllFragment lists them all ("") with its own. */
    String status = "1";
    int layout = R.layout.pay_fragment;
    int list = R.id.mListView;

    @Override
    public void onClick(int v) {

    }

    @Override
    public void init() {
        // Relies on disPlayView having been inflated by loadXml before init runs.
        mListViewRefresh = (ListViewRefreshWrap) disPlayView.findViewById(list);
        mListViewRefresh.setOnRefreshListener(onRefreshListener2);
        mListViewRefresh.setOnItemClickListener(onItemClickListener);
        courseOrderListAdapter = new CourseOrderListAdapter(mContext);
        mListViewRefresh.setAdapter(courseOrderListAdapter);
    }

    @Override
    public void loadXml(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disPlayView = inflater.inflate(layout, container, false);
    }

    @Override
    public void setData() {
        // Registered on every setData call; onDestroy removes the receiver once.
        registerBR();
        // A page_time of "0" always asks for the first page, and isUp=false marks it as a fresh
        // load rather than an appended page.
        requesHtttpData("20", "0", false);
    }

    j<ListView> onRefreshListener2 = new j<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            requesHtttpData("20", "0", false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // With no orders loaded there is no timestamp to page from, so the pull-up is just
            // ended.
            if (courseOrderListAdapter.listData != null && courseOrderListAdapter.listData.size() > 0) {
                // 以最后一条订单的时间作为下一页的起点
                CourseOrderInfo courseOrderInfo = courseOrderListAdapter.listData.get(courseOrderListAdapter.listData.size() - 1);
                requesHtttpData("20", courseOrderInfo.add_time, true);
            } else {
                // Posted to the view's queue so onRefreshComplete runs after this pull callback
                // has returned.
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
        public void onItemClick(AdapterView<?> listView, View arg1, int position, long arg3) {
            // ListView positions count header rows, so they are subtracted. With one header,
            // tapping position 1 selects listData index 0.
            int adapterPosition = position - mListViewRefresh.getRefreshableView().getHeaderViewsCount();
            if (courseOrderListAdapter.listData != null && courseOrderListAdapter.listData.size() > 0) {
                CourseOrderInfo courseOrderInfo = courseOrderListAdapter.listData.get(adapterPosition);
                OrderDetailActivity.satrtActivity(mContext,courseOrderInfo);
            }
        }
    };

    /**
     * page_size and page_time are sent as query strings. isUp picks between appending (pull-up)
     * and a fresh load when the reply arrives.
     */
    public void requesHtttpData(String page_size, String page_time, final boolean isUp) {
        RequestParam param = new RequestParam();
        param.addHeader("Cookie", IApplication.getCookieInstance());
        param.addQueryStringParameter("action", "myself");
        param.addQueryStringParameter("status", status);//1 付款
        param.addQueryStringParameter("page_size", page_size);
        param.addQueryStringParameter("page_time", page_time);
        httpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_ORDER_LIST, param, new d<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                // Called before parsing so the spinner stops even when errno is not "0" and the
                // list is left unchanged.
                mListViewRefresh.onRefreshComplete();
                JSONObject jsonObjectResult = JSONObject.parseObject(responseInfo.a);
                // Any errno other than "0" is ignored silently: no message is shown and the list
                // stays as it was.
                if (jsonObjectResult.getString("errno").equals("0")) {
                    JSONArray json_array = jsonObjectResult.getJSONArray("data");
                    ArrayList<CourseOrderInfo> list = (ArrayList<CourseOrderInfo>) JSONObject.parseArray(json_array.toJSONString(),
                            CourseOrderInfo.class);

                    // Checked before addAll, so it looks at the previous contents, which are empty
                    // on the first load.
                    if (courseOrderListAdapter.listData != null && courseOrderListAdapter.listData.size() == 0) {
                        mListViewRefresh.setEmptyView(disPlayView.findViewById(android.R.id.empty));
                        disPlayView.findViewById(R.id.noNet_Rf).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Selects tab 1, restarts MainActivity and closes this screen.
                                IApplication.curTab = 1;
                                Intent intent = new Intent(getActivity(),
                                        com.baidu.baidu_golf.activity.MainActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        });
                    }
                    // The flag given to addAll is false for a pulled-up page and true for a first
                    // page or refresh.
                    if (isUp) {
                        courseOrderListAdapter.addAll(list, false);
                    } else {
                        courseOrderListAdapter.addAll(list, true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure also ends the refresh state, so the list does not stay stuck in its
                // loading state.
                mListViewRefresh.onRefreshComplete();
                showText(getString(R.string.no_internet));
            }

        });
    }

    private void registerBR() {
        IntentFilter filter = new IntentFilter();
        // Any local broadcast with this action reloads the list from its first page.
        filter.addAction("ORDER_LIST");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            requesHtttpData("20", "0", false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBR in setData.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }
}
