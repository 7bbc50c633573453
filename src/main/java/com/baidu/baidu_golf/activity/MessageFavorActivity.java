/*
 * Shows a paged list of message entries fetched from Urls.GET_MESSAGE_LIST with type 3, and opens
 * a share's detail screen when a row is tapped. setData loads the first page with time "0". Each
 * later page uses the time of the adapter's last row as a cursor, and is requested only while the
 * previous response's hasmore was true. requesHttpData is the one request path for both cases: its
 * callback ends the refresh gesture, sets up the empty-list view and hands the parsed list to the
 * adapter as either a first or a later page. hasmore and informInfos are shared between the
 * refresh listener and that callback.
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
import com.baidu.baidu_golf.adapter.MessageFavorListAdapter;
import com.baidu.baidu_golf.bean.MessageCommontBean;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.PullToRefreshBase.Mode;
import library.j;

public class MessageFavorActivity extends BaseActivity {
    /**
     * Copied from the "hasmore" flag of the latest successful response; it is false until one
     * arrives, so a pull-up before the first load only ends the gesture.
     */
    boolean hasmore;
    ListViewRefreshWrap mListViewRefresh;
    MessageFavorListAdapter messageFavorListAdapter;
    /**
     * Holds the list parsed from the latest successful page; each response replaces it rather than
     * adding to it, so the adapter's listData, not this list, holds every loaded row.
     */
    ArrayList<MessageCommontBean> informInfos = new ArrayList<MessageCommontBean>();
    j<ListView> onRefreshListener2 = new j<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (informInfos != null) {
                informInfos.clear();
            }
            // Time "0" requests the first page, which requesHttpData passes to addAll with true.
            requesHttpData("20", "0");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (hasmore) {
                // The last loaded row's time is the cursor for the next page; e.g. if the last row
                // has time "1500", the request sends num 20 and time 1500. This expects listData
                // to hold at least one row whenever hasmore is true.
                MessageCommontBean messageCommontBean = messageFavorListAdapter.listData
                        .get(messageFavorListAdapter.listData.size() - 1);
                requesHttpData("20", messageCommontBean.time);
            } else {
                // With no further pages there is no request whose callback would end the refresh,
                // so the gesture is ended here.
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
            // ListView positions count header views, so subtracting the header count gives the
            // adapter index; with one header, a tap at position 3 reads listData index 2.
            position = position
                    - mListViewRefresh.getRefreshableView()
                    .getHeaderViewsCount();
            MessageCommontBean informInfo = messageFavorListAdapter.listData
                    .get(position);
            CenterShareDetailActivity.startActivity(mContext, informInfo.share_id);

        }
    };

    @Override
    public void init() {
        PAGE_TITLE = "消息赞";
        mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.listviewrefresh);
        mListViewRefresh.setOnRefreshListener(onRefreshListener2);
        messageFavorListAdapter = new MessageFavorListAdapter(
                mContext);
        mListViewRefresh.setAdapter(messageFavorListAdapter);
        // Only the pull from the end is enabled, so onPullUpToRefresh drives paging, while the
        // first page comes from setData.
        mListViewRefresh.setMode(Mode.PULL_FROM_END);
        mListViewRefresh.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void loadXml() {
        setContentView(R.layout.listview_refresh);
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void setData() {
        requesHttpData("20", "0");
    }

    /**
     * num is the page size and time the cursor, with "0" meaning the first page; both are sent as
     * query parameters along with type 3 and the session cookie from IApplication.
     */
    public void requesHttpData(String num, final String time) {
        RequestParam params = new RequestParam();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addQueryStringParameter("type", "3");
        params.addQueryStringParameter("action", "get_message_list");
        params.addQueryStringParameter("num", num);
        params.addQueryStringParameter("time", time);
        httpHandler = mHttpUtils.a(HttpMethod.GET, Urls.GET_MESSAGE_LIST,
                params, new d<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure the list and hasmore stay as they were; only the dialog and
                        // the refresh gesture are ended.
                        loadingDialog.close();
                        mListViewRefresh.post(new Runnable() {

                            @Override
                            public void run() {
                                mListViewRefresh.onRefreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(f<String> arg0) {
                        loadingDialog.close();
                        mListViewRefresh.post(new Runnable() {

                            @Override
                            public void run() {
                                mListViewRefresh.onRefreshFinished();
                            }
                        });
                        JSONObject object = JSONObject
                                .parseObject(arg0.a);
                        // Any errno other than "0" leaves the list and hasmore unchanged.
                        if (object.getString("errno").equals("0")) {
                            JSONObject jsonObject = object
                                    .getJSONObject("data");
                            // This check runs before the page is added, so the empty view and its
                            // message are attached while the adapter still has no rows, e.g. on
                            // the first response.
                            if (messageFavorListAdapter.listData != null
                                    && messageFavorListAdapter.listData.size() == 0) {
                                mListViewRefresh
                                        .setEmptyView(findViewById(android.R.id.empty));
                                ((TextView) findViewById(R.id.emptyrorrview))
                                        .setText(getString(R.string.empty_text_massage));
                            }
                            // The cursor, not the gesture, picks the branch: time "0" passes the
                            // page to addAll with true, and any other time passes it with false.
                            if (time.equals("0")) {
                                if (informInfos != null
                                        && informInfos.size() > 0) {
                                    informInfos.clear();
                                }
                                informInfos = (ArrayList<MessageCommontBean>) JSONObject
                                        .parseArray(jsonObject.getString("list"),
                                                MessageCommontBean.class);
                                messageFavorListAdapter.addAll(informInfos,
                                        true);
                            } else if (!time.equals("0") && hasmore) {
                                // A cursor page is added only if the previous response reported
                                // hasmore, because hasmore is updated after this branch.
                                informInfos = (ArrayList<MessageCommontBean>) JSONObject
                                        .parseArray(jsonObject.getString("list"),
                                                MessageCommontBean.class);
                                messageFavorListAdapter.addAll(informInfos,
                                        false);
                            }
                            // Stored last, so the next pull-up and the next cursor response see
                            // this page's flag.
                            hasmore = jsonObject.getBoolean("hasmore");

                        }
                    }
                });
    }
}
