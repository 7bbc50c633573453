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
import com.baidu.baidu_golf.activity.MainActivity;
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
 * @Description: 全部订单. Same list as PayFragment and EvaluateFragment, but with an empty status,
 * so every order of the user comes back.
 */
public class OverAllFragment extends BaseFragment {
    ListViewRefreshWrap mListViewRefresh;
    CourseOrderListAdapter courseOrderListAdapter;

    @Override
    public void onClick(int v) {

    }

    @Override
    public void init() {
        mListViewRefresh = (ListViewRefreshWrap) disPlayView.findViewById(R.id.overall_list);
        mListViewRefresh.setOnRefreshListener(onRefreshListener2);
        mListViewRefresh.setOnItemClickListener(onItemClickListener);
        courseOrderListAdapter = new CourseOrderListAdapter(mContext);
        mListViewRefresh.setAdapter(courseOrderListAdapter);
        registerBR();
    }

    @Override
    public void loadXml(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disPlayView = inflater.inflate(R.layout.fragment_overall_order, container, false);
    }

    @Override
    public void setData() {
        requesHtttpData("20", "0", false);
    }

    j<ListView> onRefreshListener2 = new j<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            requesHtttpData("20", "0", false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 以最后一条订单的时间作为下一页的起点
            if (courseOrderListAdapter.listData != null && courseOrderListAdapter.listData.size() > 0) {
                CourseOrderInfo courseOrderInfo = (CourseOrderInfo) courseOrderListAdapter.listData.get(courseOrderListAdapter.listData.size() - 1);
                requesHtttpData("20", courseOrderInfo.add_time, true);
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

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> listView, View arg1, int position, long arg3) {
            int adapterPosition = position - ((ListView) mListViewRefresh.getRefreshableView()).getHeaderViewsCount();
            if (courseOrderListAdapter.listData != null && courseOrderListAdapter.listData.size() > 0) {
                CourseOrderInfo courseOrderInfo = (CourseOrderInfo) courseOrderListAdapter.listData.get(adapterPosition);
                OrderDetailActivity.satrtActivity(mContext, courseOrderInfo);
            }
        }
    };

    /**
     * status is sent empty: no filter, all orders. page_time is "0" for the first page, or the
     * add_time of the last loaded order.
     */
    public void requesHtttpData(String page_size, String page_time, final boolean isUp) {
        RequestParam param = new RequestParam();
        param.addHeader("Cookie", IApplication.getCookieInstance());
        param.addQueryStringParameter("action", "myself");
        param.addQueryStringParameter("status", "");//全部
        param.addQueryStringParameter("page_size", page_size);
        param.addQueryStringParameter("page_time", page_time);
        httpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_ORDER_LIST, param, new d<String>() {

            @Override
            public void onSuccess(f<String> responseInfo) {
                mListViewRefresh.onRefreshComplete();
                JSONObject jsonObjectResult = JSONObject.parseObject(responseInfo.a);
                if (jsonObjectResult.getString("errno").equals("0")) {
                    JSONArray json_array = jsonObjectResult.getJSONArray("data");
                    ArrayList<CourseOrderInfo> list = (ArrayList<CourseOrderInfo>) JSONObject.parseArray(json_array.toJSONString(),
                            CourseOrderInfo.class);
                    if (courseOrderListAdapter.listData != null && courseOrderListAdapter.listData.size() == 0) {
                        mListViewRefresh.setEmptyView(disPlayView.findViewById(android.R.id.empty));
                        disPlayView.findViewById(R.id.overall_go_book).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 去发现页订场
                                IApplication.curTab = 1;
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        });
                    }
                    courseOrderListAdapter.addAll(list, !isUp);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mListViewRefresh.onRefreshComplete();
            }

        });
    }

    private void registerBR() {
        IntentFilter filter = new IntentFilter();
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
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }
}
