/*
 * Shows a video-teaching screen: a list fed by VideoShowListAdapter below a header with three
 * text-and-image shortcuts. loadXml inflates the list layout and the header and attaches the
 * header to the list. init then wires the header's buttons and labels, so headerView must already
 * exist when init runs. setData requests the video index over HTTP and, when errno is "0", hands
 * the top entries to setHeaderData and the class_type entries to the adapter. onClick reads the
 * stored topInfos by position, so a shortcut opens its list only after that response has arrived.
 */
package com.baidu.baidu_golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.VideoInformListActivity;
import com.baidu.baidu_golf.adapter.VideoShowListAdapter;
import com.baidu.baidu_golf.bean.TopInfo;
import com.baidu.baidu_golf.bean.VideoShowInfo;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

public class VideoTeachFragment extends BaseFragment {
    ListViewRefreshWrap mListViewRefresh;
    VideoShowListAdapter videoShowListAdapter;
    /**
     * Header entries from the last successful response, null until then; positions 0, 1 and 2 back
     * the book, teach and mall shortcuts in onClick and the first, second and third labels in
     * setHeaderData.
     */
    private ArrayList<TopInfo> topInfos;


    //add headerview
    private View headerView;
    private TextView first_txt,second_txt,third_txt;
    private ImageView first_img,second_img,third_img;

    @Override
    public void init() {
        PAGE_TITLE="视频教学列表";
        initHeaderView(headerView);
    }

    /**
     * Makes this fragment the click listener of the three shortcut containers and keeps references
     * to their image and text views; setHeaderData fills only the text views.
     */
    public void initHeaderView(View headerView){
        headerView.findViewById(R.id.discover_book).setOnClickListener(this);
        headerView.findViewById(R.id.discover_teach).setOnClickListener(this);
        headerView.findViewById(R.id.discover_mall).setOnClickListener(this);
        first_img=(ImageView) headerView.findViewById(R.id.first_img);
        first_txt=(TextView) headerView.findViewById(R.id.first_txt);
        second_img=(ImageView) headerView.findViewById(R.id.second_img);
        second_txt=(TextView) headerView.findViewById(R.id.second_txt);
        third_img=(ImageView) headerView.findViewById(R.id.third_img);
        third_txt=(TextView) headerView.findViewById(R.id.third_txt);

    }

    @Override
    public void loadXml(LayoutInflater inflater, ViewGroup container,
                        Bundle bundle) {
        disPlayView = inflater.inflate(R.layout.activity_homepage, container, false);
        mListViewRefresh = (ListViewRefreshWrap) disPlayView.findViewById(R.id.listview_refresh);
        mListViewRefresh.setOnRefreshListener(onRefreshListener2);
        mListViewRefresh.setOnItemClickListener(onItemClickListener);
        // Pull-to-refresh is switched off, and the refresh listener below only closes the refresh
        // indicator without reloading anything.
        mListViewRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        videoShowListAdapter = new VideoShowListAdapter(mContext);
        mListViewRefresh.setAdapter(videoShowListAdapter);

        //add header
        headerView = inflater.inflate(R.layout.header_discover,null);
        // The header is inflated without a parent, so its root layout parameters from the XML are
        // dropped; it is added as a non-selectable header.
        mListViewRefresh.addHeaderView(headerView,false);
    }
    j<ListView> onRefreshListener2 = new j<ListView>() {


        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Completion is posted instead of called directly, so the refresh view leaves its
            // refreshing state after this callback has returned.
            mListViewRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mListViewRefresh.onRefreshComplete();
                }
            });
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            mListViewRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mListViewRefresh.onRefreshComplete();
                }
            });
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };


    @Override
    public void onClick(int id) {
        // Without a network connection only the error text is shown and no shortcut opens.
        if (!PublicUtils.isNetworkAvailable(mContext))
            showText(getString(R.string.net_error));
        else{
            try {
                switch (id) {
                    case R.id.discover_book:
                        // The statistics event uses the same string resource for both id and
                        // label; then the list for header entry 0 is opened.
                        StatSDKService.onEvent(mContext, getString(R.string.book), getString(R.string.book), "YOUR_STAT_APP_KEY");
                        TopInfo topInfo1=topInfos.get(0);
                        VideoInformListActivity.startActivty(mContext,topInfo1);
                        break;
                    case R.id.discover_teach:
                        StatSDKService.onEvent(mContext, getString(R.string.video), getString(R.string.video), "YOUR_STAT_APP_KEY");
                        TopInfo topInfo2=topInfos.get(1);
                        VideoInformListActivity.startActivty(mContext,topInfo2);
                        break;
                    case R.id.discover_mall:
                        StatSDKService.onEvent(mContext, getString(R.string.mall), getString(R.string.mall), "YOUR_STAT_APP_KEY");
                        TopInfo topInfo3=topInfos.get(2);
                        VideoInformListActivity.startActivty(mContext,topInfo3);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // header data not loaded yet; the click is ignored
            }
        }
    }

    @Override
    public void setData() {
        // Fetches the video index with a GET request; the callback below does all parsing on
        // success.
        httpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_VIDEO_INDEX,  new d<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(f<String> stringResponseInfo) {
                JSONObject data=JSONObject.parseObject(stringResponseInfo.a);
                // Any errno other than "0" leaves header and list unchanged, as does onFailure,
                // whose body is empty. For example, a body
                // {"errno":"0","data":{"top":[...],"class_type":[...]}} is bound to VideoShowInfo,
                // and only its top and class_type fields are used.
                if (data.getString("errno").equals("0")){
                    VideoShowInfo dto = JSON.parseObject(data.getJSONObject("data").toJSONString(), VideoShowInfo.class);
                    setHeaderData(dto.top);
                    videoShowListAdapter.addAll(dto.class_type,true);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Stores the list first, even when null, so onClick uses the same entries the labels show. A
     * non-null list needs at least three entries, because get(1) or get(2) throws on a shorter
     * one.
     */
    public void setHeaderData(ArrayList<TopInfo> topInfos){
        this.topInfos=topInfos;
        if (topInfos!=null){
            TopInfo topInfo1=topInfos.get(0);
            first_txt.setText(topInfo1.name);
            TopInfo topInfo2=topInfos.get(1);
            second_txt.setText(topInfo2.name);
            TopInfo topInfo3=topInfos.get(2);
            third_txt.setText(topInfo3.name);
        }

    }

}
