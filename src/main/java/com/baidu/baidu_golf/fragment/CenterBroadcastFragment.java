/*
 * Shows the shared videos of the user whose "uid" comes in the fragment arguments, fetched 20 at a
 * time with the GET action "get_other_shares", and lets the viewer like, collect or delete an item
 * through POSTs to IApplication.postHost that carry the IApplication cookie. onActivityCreated
 * sets up the adapter, gives the host CenterUserActionFragmentActivity a scroll callback,
 * registers a local broadcast receiver and loads the first page with start "0". Later pages use
 * the add_time of the last loaded item as the start, gated by isLoading and hasMore. The More
 * dialog works on mShareId and mPosition, which the adapter's clickItemMore sets. onDestroy undoes
 * the registrations and the callback.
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
import com.baidu.baidu_golf.activity.CenterShareDetailActivity;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.activity.ShareNewDialogActivity;
import com.baidu.baidu_golf.adapter.CenterBroadCastListAdapter;
import com.baidu.baidu_golf.bean.ShareInfoBean;
import com.baidu.baidu_golf.net.HttpHelp;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.widget.CustomMoreDialog;
import com.baidu.baidu_golf.widget.MeasureListView;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.g;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

public class CenterBroadcastFragment extends Fragment {

    MeasureListView mListViewRefresh;
    CenterBroadCastListAdapter mCenterBroadCastListAdapter;
    View emptyView;
    CustomMoreDialog collecDialog;
    /**
     * Set together with mPosition by clickItemMore and read when a dialog button is pressed, so
     * the dialog acts on the item whose More button was tapped last.
     */
    String mShareId;
    int mPosition = 0;
    String uid;
    /**
     * Checked by the scroll callback so that reaching the bottom again does not start a second
     * page request while one is still pending.
     */
    boolean isLoading = false;
    /**
     * Set from the server's "hasMore" on each successful load; it also decides whether the loading
     * footer is attached.
     */
    boolean hasMore = false;// 是否有更多数据
    private ImageView imgLoad;
    private AnimationDrawable imgLoadAnim;
    /**
     * Footer inflated once in onActivityCreated and attached or removed in getShare; the same
     * instance is reused, so the footer count check keeps it from being added twice.
     */
    View autoLoadingView;
    SharePreferencesUtils spUtils;
    private g httpUtils;
    /**
     * Every request overwrites this, so it holds only the most recent handler; onDestroy cancels it.
     */
    private HttpHandler<String> httpHandler = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container,false);
        mListViewRefresh = (MeasureListView) view.findViewById(android.R.id.list);
        httpUtils = HttpHelp.getHttpUtils(getActivity().getApplicationContext());
        emptyView = view.findViewById(android.R.id.empty);
        // collecDialogClickListener is a field initialized when the fragment is constructed, so it
        // is already set when the dialog receives it here.
        collecDialog = new CustomMoreDialog(getActivity(), R.style.base_dialog, collecDialogClickListener);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must contain "uid"; it keys every page request, and getShare compares it
        // with the stored user id to choose the empty-list text.
        uid = getArguments().getString("uid");
        spUtils = SharePreferencesUtils.getInstance(getActivity().getApplicationContext());
        mCenterBroadCastListAdapter = new CenterBroadCastListAdapter(getActivity(), itemAllClick);
        autoLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_feed_loading, null);
        mListViewRefresh.setAdapter(mCenterBroadCastListAdapter);
        mListViewRefresh.setFocusable(false);
        ((CenterUserActionFragmentActivity) getActivity()).setOnScrollBroadCastFreshInterface(mScrollToDownRefresh);
        // Start "0" with isUp false is the first-page path, which passes true to addAll; scroll
        // paging passes isUp true and therefore false.
        getShare(uid, "0", false);
        // All three actions reach mBroadcastReceiver, but its onReceive reloads only on
        // "RefreshLike" and does nothing for the other two.
        IntentFilter itfilter=new IntentFilter();
        itfilter.addAction("RefreshAttention");
        itfilter.addAction("RefreshLike");
        itfilter.addAction("RefreshBroadCast");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mBroadcastReceiver,itfilter);

    }







    /*
   * 点赞、取消赞
   */
    public void ActionLike(final String shareId, final String type) {
        // Posts "share_support" for the share with the given type; failures are dropped silently,
        // and on errno "0" the like is logged, a stat event is recorded, and three feed screens
        // are told to refresh.
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addBodyParameter("action", "share_support");
        params.addBodyParameter("share_id", shareId);
        params.addBodyParameter("type", type);
        httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                if (JSONObject.parseObject(responseInfo.a.trim()).getString("errno").equals("0")) {
                    HttpLog.likeStatistics(shareId, type);
                    StatSDKService.onEvent(getActivity(), getString(R.string.video_attention), getString(R.string.video_attention), "YOUR_STAT_APP_KEY");
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshLikeAttentionFeed"));
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshLikeHotFeed"));
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshLikeLatestFeed"));
                    // The adapter's list data is not edited here; this only redraws the rows from
                    // the state the adapter already holds.
                    mCenterBroadCastListAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /*
  * 添加收藏
  */
    public void addCollect(final String shareId) {
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addBodyParameter("action", "add_collection");
        params.addBodyParameter("share_id", shareId);
        httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                // The errno picks the toast: "0" shows success, "11100" shows already collected,
                // and any other code shows a server error. A network failure reaches the empty
                // onFailure and shows nothing.
                String errnoCode = JSONObject.parseObject(responseInfo.a.trim()).getString("errno");
                if (errnoCode.equals("0")) {
                    showText(R.drawable.icon_succe, "收藏成功");
                } else if (errnoCode.equals("11100")) {
                    showText(R.drawable.icon_faile, "已收藏");
                } else {
                    showText(R.drawable.icon_faile, "服务器异常");
                }
            }
        });
    }

    /**
     * makeText is used only to create the toast; setView replaces its default view, so the text is
     * also set on the custom layout's TextView and idRes chooses the icon beside it.
     */
    public void showText(int idRes, String textString) {
        Toast toast = Toast.makeText(getActivity(), textString, Toast.LENGTH_SHORT);
        View view = LinearLayout.inflate(getActivity(), R.layout.view_faile_upload, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.id_succe_faile_ImageView);
        TextView textView = (TextView) view.findViewById(R.id.id_collect_text_info);
        toast.setView(view);
        textView.setText(textString);
        imgView.setImageResource(idRes);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** 删除要进行的操作 */
    public void deleteBroadCastVideo(final String shareId, final int position) {
        // Posts "delete_video" for the share; on success, position is the adapter index that
        // clickItemMore stored in mPosition.
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addBodyParameter("action", "delete_video");
        params.addBodyParameter("share_id", shareId);
        httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                if (JSONObject.parseObject(responseInfo.a.trim()).getString("errno").equals("0")) {
                    // Removing by index shifts every later row up by one, and notifyDataSetChanged
                    // redraws the list without reloading it.
                    mCenterBroadCastListAdapter.listData.remove(position);
                    mCenterBroadCastListAdapter.notifyDataSetChanged();
                    // Four local broadcasts let the other screens refresh; this fragment takes
                    // "RefreshAttention" itself but ignores it.
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshAttention"));
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshBroadCastAttentionFeed"));
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshBroadCastHotFeed"));
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshBroadCastLatestFeed"));
                    showText(R.drawable.icon_succe, "删除成功");
                } else {
                    showText(R.drawable.icon_faile, "服务器异常");
                }

            }
        });
    }

    public void getShare(final String uid, String start, final boolean isUp) {
        // This is set before the request starts and cleared in onSuccess and onFailure.
        isLoading = true;
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        httpUtils.a(5000L);
        params.addQueryStringParameter("action", "get_other_shares");
        params.addQueryStringParameter("uid", uid);
        params.addQueryStringParameter("start", start);
        // Pages hold at most 20 items; start is "0" for the first page or a refresh, and otherwise
        // the add_time of the last item already shown.
        params.addQueryStringParameter("size", "20");

        httpHandler = httpUtils.a(HttpMethod.GET, IApplication.getHost, params, new com.lidroid.xutils.http.a.d<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                isLoading = false;
                showText(R.drawable.icon_faile, getString(R.string.no_internet));
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                isLoading = false;
                JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
                // Any errno other than "0" leaves the list and the footer unchanged, though
                // isLoading has already been cleared above.
                if (json.getString("errno").equals("0")) {
                    hasMore = json.getBoolean("hasMore");
                    if (hasMore) {
                        // Adds the footer only when none is attached, so each further page with
                        // hasMore true does not stack another copy; with isSelectable false the
                        // footer cannot be clicked.
                        if (mListViewRefresh.getFooterViewsCount() == 0) {
                            mListViewRefresh.addFooterView(autoLoadingView, null, false);
                        }
                    } else {
                        if (mListViewRefresh.getFooterViewsCount() > 0) {
                            mListViewRefresh.removeFooterView(autoLoadingView);
                        }
                    }
                    String shareSting = json.getJSONObject("data").getString("list");
                    ArrayList<ShareInfoBean> array = (ArrayList<ShareInfoBean>) JSONObject.parseArray(shareSting,
                            ShareInfoBean.class);
                    // This check runs before addAll, so it sees the adapter's data from earlier
                    // loads; on a first load into an empty adapter it shows the empty view and
                    // registers it with the ListView.
                    if (mCenterBroadCastListAdapter.listData != null && mCenterBroadCastListAdapter.listData.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mListViewRefresh.setEmptyView(emptyView);
                        TextView emptyTextView = (TextView) getView().findViewById(R.id.empty_text);
                        // Here uid is the parameter, not the field; it matches the stored user id
                        // when viewers look at their own profile, which gets a prompt to publish
                        // instead of the no-videos text.
                        if (uid.equals(spUtils.getUserId())) {
                            emptyTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
                            emptyTextView.setTextColor(getResources().getColor(R.color.header_text_color));
                            emptyTextView.setText("发布视频，让更多球友了解你！！！");
                        } else {
                            emptyTextView.setTextColor(getResources().getColor(R.color.header_text_color));
                            emptyTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
                            emptyTextView.setText("暂时没有新的视频发布！！！");
                        }
                    }
                    // Scroll paging (isUp true) passes false to addAll, while the first load and a
                    // "RefreshLike" reload pass true.
                    if (isUp) {
                        mCenterBroadCastListAdapter.addAll(array, false);
                    } else {
                        mCenterBroadCastListAdapter.addAll(array, true);
                    }
                }
            }
        });
    }

    /**
     * The dialog has no state of its own; collect and delete use mShareId and mPosition from the
     * last clickItemMore, and cancel does nothing.
     */
    CustomMoreDialog.onDialogClickListener collecDialogClickListener = new CustomMoreDialog.onDialogClickListener() {

        @Override
        public void cancleClickListerner() {

        }

        @Override
        public void collectClickListener() {
            addCollect(mShareId);
        }

        @Override
        public void deleteVideoClickListener() {
            deleteBroadCastVideo(mShareId, mPosition);
        }
    };
    /**
     * Routes the adapter's row actions: video opens the detail screen, share opens the share
     * dialog, like calls ActionLike, and comment does nothing.
     */
    CenterBroadCastListAdapter.ItemAllClick itemAllClick = new CenterBroadCastListAdapter.ItemAllClick() {

        @Override
        public void clickItemVideo(ShareInfoBean shareInfoBean) {
            CenterShareDetailActivity.startActivity(getActivity(), shareInfoBean.share_id);
        }

        @Override
        public void clickItemShare(String shareid, String nickname, String description) {
            ShareNewDialogActivity.startActivity(getActivity(), shareid, nickname, description);
        }

        @Override
        public void clickItemLike(String shareid, String type) {
            ActionLike(shareid, type);
        }

        @Override
        public void clickItemComment(int position, String shareid, String type, String replyUid) {
        }

        @Override
        public void clickItemMore(int position, String shareid, boolean isDelete) {
            mShareId = shareid;
            mPosition = position;
            // The dialog is not shown once the activity is finishing, because its window is being
            // torn down.
            if (!getActivity().isFinishing()) {
                collecDialog.show(isDelete);
            }
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions count header rows, so the header count is subtracted to get the data
            // index; with one header, position 3 maps to listData index 2.
            int index = position - mListViewRefresh.getHeaderViewsCount();
            ShareInfoBean shareInfoBean = (ShareInfoBean) mCenterBroadCastListAdapter.listData.get(index);
            CenterShareDetailActivity.startActivity(getActivity(), shareInfoBean.share_id);
        }
    };
    CenterUserActionFragmentActivity.onScrollBroadCastAutoFresh mScrollToDownRefresh = new CenterUserActionFragmentActivity.onScrollBroadCastAutoFresh() {

        @Override
        public void onScrollBroadCastAutoFresh() {
            // Loads only when no request is pending and the last page said more exist; the
            // add_time of the last adapter item is the cursor, so with 20 items loaded, item 19's
            // add_time becomes the start.
            if (!isLoading && hasMore) {
                int position = mCenterBroadCastListAdapter.getCount() - 1;
                ShareInfoBean shareInfoBean = (ShareInfoBean) mCenterBroadCastListAdapter.getItem(position);
                getShare(uid, shareInfoBean.add_time, true);
            }

        }
    };
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A like elsewhere reloads from start "0" with isUp false, the same path as the first
            // load.
            if (action.equals("RefreshLike")) {
                getShare(uid, "0", false);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed from the same application-context LocalBroadcastManager it was
        // registered with, and the host's scroll callback is cleared so it no longer calls into
        // this fragment.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        ((CenterUserActionFragmentActivity) getActivity()).setOnScrollBroadCastFreshInterface(null);
        mListViewRefresh.setOnItemClickListener(null);
        // Only the handler from the most recent request is held, so that is the only one passed on
        // here.
        if (httpHandler != null) {
            httpHandler.a();
        }
        super.onDestroy();
    }
}
