/*
 * Shows one user's profile page for the uid in the launching intent. getUserInfo loads the user
 * with a GET request into userCommonBean and fills the header views, counts and the follow/edit
 * button; attentionApi posts follow or unfollow and updates the same bean and button. Three tab
 * fragments (broadcast, follow, followers) share the container, and resetTabInit swaps them
 * through the fragments array built in setData. The scroll view fades in a top bar and, near the
 * bottom, calls the load-more callback that the visible tab's fragment registered. A local
 * broadcast receiver, registered in setData and unregistered in onDestroy, reloads the user or the
 * avatar.
 */
package com.baidu.baidu_golf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragmentActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.fragment.CenterBroadcastFragment;
import com.baidu.baidu_golf.fragment.CenterFollowFragment;
import com.baidu.baidu_golf.fragment.CenterFollowersFragment;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.ErrorCodeHelp;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.CustomDialog;
import com.baidu.baidu_golf.widget.GenderTextView;
import com.baidu.baidu_golf.widget.ObservableScrollView;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

/**
 * 用户动态相关内容
 */
public class CenterUserActionFragmentActivity extends BaseFragmentActivity implements OnClickListener {

    /**
     * Set in init to the activity being initialized, so it refers to the most recently initialized
     * instance.
     */
    public static CenterUserActionFragmentActivity instance;

    /**
     * Tab index: 0 broadcast, 1 follow, 2 followers. It starts from the "type" extra (default 0),
     * is updated by resetTabInit, and picks which load-more callback the scroll listener fires.
     */
    int type;//默认显示的Fragment

    /**
     * Profile uid from the "uid" extra. It is passed to getUserInfo and placed in each fragment's
     * arguments.
     */
    String uid;

    //数据
    public ObservableScrollView mScrollView = null;
    /**
     * Top bar shown once the content scrolls past 60dp; its background and title alpha follow the
     * scroll offset.
     */
    RelativeLayout mTabTop = null;
    TextView topTitle;
    GenderTextView displayName;
    TextView sign;//描述
    TextView likeCount;//点赞数
    Button edit_bt;
    AvasterPictureView img_head_portrait;

    /**
     * Null until getUserInfo succeeds. The edit listener checks for null, and the cancel dialog is
     * only shown from the branch where the bean is set.
     */
    UserCommonBean userCommonBean = null;

    private FragmentTransaction transaction = null;

    /**
     * Stays false until getUserInfo compares uid with the stored user id, so before that a click
     * goes down the follow path.
     */
    boolean isUserSelf;

    CustomDialog cancleDialog = null;//取消关注Dialog

    /**
     * Order is broadcast, follow, followers, matching the indexes in resetTabInit. It is built in
     * setData, so resetTabInit can only run after it.
     */
    private Fragment[] fragments;

    //fragment中需要显示的数字ui
    TextView broadcast_fragment,
            follow_fragmet,
            followers_fragment;

    private CenterBroadcastFragment mBroadcastFragment;//我的直播
    private CenterFollowFragment mFollowFragment;//我的关注
    private CenterFollowersFragment mFollowersFragment;//我的粉丝

    //点击事件
    OnClickListener broadCastListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab label switches to its index; these three are the only listeners on the tab
            // labels.
            resetTabInit(0);
        }
    };

    OnClickListener followListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            resetTabInit(1);
        }
    };

    OnClickListener followersListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            resetTabInit(2);
        }
    };

    //修改按钮
    OnClickListener editListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // For one's own profile the button opens the account editor with the loaded bean
            // instead of following.
            if (isUserSelf) {
                CenterUpdateAccountInfoActivity.startActivity(CenterUserActionFragmentActivity.this, userCommonBean);
            } else {
                if (userCommonBean != null) {
                    final String follow_status = userCommonBean.follow_status;
                    final String uid = userCommonBean.uid;
                    // Status "0" sends follow type "1" at once. Any other status asks for
                    // confirmation first, and the dialog's left button sends type "2". The button
                    // stays disabled until the answer: setFollowStatus re-enables it, as does a
                    // failure.
                    if (follow_status.equals("0")) {
                        edit_bt.setEnabled(false);
                        attentionApi(uid, "1");
                    } else {
                        //需要弹框
                        cancleDialog.show();
                    }
                }
            }
        }
    };

    //取消Dialog
    CustomDialog.onClickListerner cancleDialogListerner = new CustomDialog.onClickListerner() {
        @Override
        public void onClickRight() {

        }

        @Override
        public void onClickLeft() {
            // Left button confirms the unfollow; the button stays disabled until attentionApi
            // answers.
            edit_bt.setEnabled(false);
            final String uid = userCommonBean.uid;
            attentionApi(uid, "2");
        }
    };

    //记录高度
    int mScrollViewMeasureHeight;
    /**
     * Both heights are captured by the touch listener on each move, not by the scroll listener.
     */
    int mScrollViewHeight;//ScrollView高度
    /**
     * Set on the first drag and never reset, so scroll-driven loading starts only after the user
     * has dragged once.
     */
    boolean isTouchMove = false;

    /**
     * Filled by the fragments through the three setters; null until a fragment registers, in which
     * case nothing fires.
     */
    onScrollBroadCastAutoFresh mScrollBroadCastAutoFresh = null; //回调
    onScrollFollowAutoFresh mScrollFollowAutoFresh = null;
    onScrollFollowersAutoFresh mScrollFollowersAutoFresh = null;

    //滚轮事件
    ObservableScrollView.OnScrollChangedListener mScrollChangedListener = new ObservableScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The bar appears only past 60dp of scroll.
            if (t > DisplayUtil.dip2px(CenterUserActionFragmentActivity.this, 60)) {
                mTabTop.setVisibility(View.VISIBLE);
            } else {
                mTabTop.setVisibility(View.GONE);
            }

            int distance = DisplayUtil.dip2px(CenterUserActionFragmentActivity.this, 182);
            // Alpha grows linearly from 0 at the top to 255 at 182dp and is capped there. Example:
            // distance 546px, t 273 gives 0.5 × 255 = 127.
            int alpha = (int) (Math.min(t, distance) / (float) distance * 255);
            // mutate keeps this alpha change from reaching other users of the same drawable state.
            mTabTop.getBackground().mutate().setAlpha(alpha);

            // Keeps the title's RGB and replaces its alpha byte with the bar's alpha. Example:
            // alpha 127 becomes 0x7F000000 OR-ed with the RGB, so the title fades with the bar.
            int textColor = topTitle.getTextColors().getDefaultColor() & 0xFFFFFF;
            alpha = alpha << 24;
            topTitle.setTextColor(textColor | alpha);

            // Fires when scrolling down and the content's end is within 600px below the viewport.
            // Example: content 3000, viewport 1800, t 700 gives 1800 + 700 + 600 = 3100 ≥ 3000, so
            // it fires. It can fire on every scroll step that meets this.
            if (isTouchMove && (t > oldt) && (mScrollViewMeasureHeight <= (mScrollViewHeight + t + 600))) {
                switch (type) {
                    case 0:
                        if (mScrollBroadCastAutoFresh != null) {
                            mScrollBroadCastAutoFresh.onScrollBroadCastAutoFresh();
                        }
                        break;
                    case 1:
                        if (mScrollFollowAutoFresh != null) {
                            mScrollFollowAutoFresh.onScrollFollowAutoFresh();
                        }
                        break;
                    case 2:
                        if (mScrollFollowersAutoFresh != null) {
                            mScrollFollowersAutoFresh.onScrollFollowersAutoFresh();
                        }
                        break;
                }
            }
        }
    };

    //滚轮事件
    OnTouchListener scrollViewOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The measured height of the single child is the full content height compared
                    // in the scroll listener.
                    View view = ((ObservableScrollView) v).getChildAt(0);// ScrollView里面唯一的子View
                    mScrollViewMeasureHeight = view.getMeasuredHeight();
                    mScrollViewHeight = v.getHeight();
                    isTouchMove = true;
                    break;
            }
            // Returns false so the scroll view still handles the touch and scrolls.
            return false;
        }
    };

    //滚轮滚动到顶部
    Runnable mScrollPositionRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted from init so the jump to the top runs after layout.
            mScrollView.scrollTo(0, 0);
        }
    };

    //注册广播用于更换头像的时候更新UI
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // attentionApi sends this same action on success, so a follow change made here also
            // reloads this profile through getUserInfo.
            if (action.equals("RefreshAttention")) {//刷新关注状态
                getUserInfo(uid);
            } else if (action.equals("UpdatePortrait")) {
                //更换头像成功
                if (userCommonBean != null) {
                    // Redraws the avatar from the current bean; if no bean is loaded yet, the
                    // broadcast is ignored.
                    img_head_portrait.setUser(userCommonBean, false);
                }
            }
        }
    };

    private void getIntentExtra() {
        // A missing extra opens the broadcast tab.
        type = getIntent().getIntExtra("type",0);
        uid = getIntent().getStringExtra("uid");
    }

    final void setFollowStatus(Button view, String follow_status) {
        // Re-enables the button disabled before attentionApi. Status "0", "1" and "2" pick three
        // texts; any other value leaves the text as it was.
        view.setEnabled(true);
        PublicUtils.log("UserActionFragment:" + follow_status);
        if (follow_status.equals("0")) {
            view.setText(getString(R.string.state_delete_attention));
        } else if (follow_status.equals("1")) {
            view.setText(getString(R.string.state_add_attention));
        } else if (follow_status.equals("2")) {
            view.setText(getString(R.string.state_attented));
        }
    }


    /**
     * titleId becomes the "type" extra, so it must be a tab index from 0 to 2.
     */
    public static void startActivity(Context context, int titleId, String uid) {
        Intent intent = new Intent(context, CenterUserActionFragmentActivity.class);
        intent.putExtra("type", titleId);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * type is "1" to follow or "2" to unfollow, as chosen by the callers. On errno "0", the bean,
     * the button and other listeners are updated; on a failure the button is enabled again and
     * the error shown.
     */
    public void attentionApi(final String uid, final String type) {
        // The request carries the session cookie, with action, uid and type in the POST body.
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addBodyParameter("action", "follow");
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("type", type);
        mHandler = mHttpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                edit_bt.setEnabled(true);
                showText(getString(R.string.net_error));
            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                PublicUtils.log("result: " + responseInfo.a);
                // The body is trimmed before parsing; errno is read as a string and compared with
                // "0".
                JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
                String errno = json.getString("errno");
                if (errno.equals("0")) {
                    HttpLog.foucsStatistics(uid, type);
                    // Counts a successful follow change as a statistics event.
                    StatSDKService.onEvent(mContext, getString(R.string._state_attentions), getString(R.string._state_attentions), "YOUR_MTJ_APP_KEY");

                    JSONObject data = JSONObject.parseObject(json.getString("data"));
                    // The server's new status goes into the bean, so the next click takes the
                    // matching branch.
                    userCommonBean.follow_status = data.getString("follow_status");
                    setFollowStatus(edit_bt, userCommonBean.follow_status);

                    //发送广播，刷新关注状态
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("RefreshAttention"));
                } else {
                    edit_bt.setEnabled(true);
                    // A non-zero errno is turned into an int to look up the message to show.
                    ErrorCodeHelp.showErrorCode(mContext, Integer.parseInt(errno));
                }
            }
        });
    }

    public void getUserInfo(final String uid) {
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addQueryStringParameter("action", "get_user_data");
        params.addQueryStringParameter("uid", uid);

        final long time = 5000;

        mHttpUtils.a(time);

        mHandler = mHttpUtils.a(HttpRequest.HttpMethod.GET, IApplication.getHost, params, new com.lidroid.xutils.http.a.d<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only the loading dialog closes; the views keep their earlier values.
                mLoadingDialog.close();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the request starts and closes on both success and
                // failure.
                mLoadingDialog.show();
            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                mLoadingDialog.close();
                PublicUtils.log("getUserInfo:" + responseInfo.a);
                JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
                String errno = json.getString("errno");
                // A non-zero errno does nothing beyond closing the dialog.
                if (errno.equals("0")) {
                    JSONObject uidObject;
                    try {
                        JSONObject data = JSONObject.parseObject(json.getString("data"));
                        // The data object is keyed by uid. If there is no entry, or any later step
                        // throws, the catch shows "用户不存在", and the views set before the error keep
                        // their new values.
                        uidObject = JSONObject.parseObject(data.getString(uid));
                        userCommonBean = JSONObject.parseObject(uidObject.toJSONString(), UserCommonBean.class);
                        // The follow text is set first; for one's own profile it is replaced below
                        // by the edit text.
                        setFollowStatus(edit_bt, userCommonBean.follow_status);
                        img_head_portrait.setUser(userCommonBean, false);
                        displayName.setCenterGenderText(userCommonBean.real_name, userCommonBean.gender);
                        topTitle.setText(userCommonBean.real_name);

                        if (!PublicUtils.isEmpty(userCommonBean.sign)) {
                            sign.setText(userCommonBean.sign);
                        } else {
                            sign.setText("无个性，不签名");
                        }

                        // Counts are only filled when the response has a count object, so the tab
                        // labels keep their layout text otherwise.
                        if (userCommonBean.count != null) {
                            setStyle(likeCount, R.string.user_like_count, userCommonBean.count.support);//点赞
                            setStyle(broadcast_fragment, R.string.broadcast_fragment, userCommonBean.count.share);//直播
                            setStyle(follow_fragmet, R.string.follow_fragmet, userCommonBean.count.follow);//关注
                            setStyle(followers_fragment, R.string.followers_fragment, userCommonBean.count.fans);//粉丝
                        }

                        // Compares with the logged-in user id from spUtils, which init assigns
                        // before calling getUserInfo.
                        if (uid.equals(spUtils.getUserId())) {
                            //是自己，显示修改
                            isUserSelf = true;
                            edit_bt.setText(getString(R.string.state_edit_account));
                        } else {
                            isUserSelf = false;
                        }
                    } catch (Exception e) {
                        showText("用户不存在");
                    }

                }


            }
        });
    }

    @Override
    public void init() {
        instance = this;
        PAGE_TITLE = "个人用户中心";

        mTabTop = (RelativeLayout) findViewById(R.id.rl_top);
        topTitle = (TextView) findViewById(R.id.title_top);
        edit_bt = (Button) findViewById(R.id.edit_bt);
        edit_bt.setOnClickListener(editListener);

        img_head_portrait = (AvasterPictureView) findViewById(R.id.img_head_portrait);
        displayName = (GenderTextView) findViewById(R.id.display_name);
        sign = (TextView) findViewById(R.id.sign);
        likeCount = (TextView) findViewById(R.id.like_count);

        img_head_portrait.setBorderWidth(4);
        img_head_portrait.setBorderColor(getResources().getColor(R.color.avasterborder));

        // Must come before getUserInfo, whose success handler reads spUtils.
        spUtils = SharePreferencesUtils.getInstance(getApplicationContext());
        getUserInfo(uid);
        // The dialog is created after the request starts; it is only used from click handlers,
        // which run later.
        cancleDialog = new CustomDialog(this, R.style.DeleteAlbumDialog, cancleDialogListerner);

        cancleDialog.setTitle(getString(R.string.hint_cancle_attention_title));
        cancleDialog.setLeftTitle(getString(R.string.hint_cancle_attention_ok));
        cancleDialog.setRightTitle(getString(R.string.hint_cancle_attention_cancle));

        mScrollView = (ObservableScrollView) findViewById(R.id.layout_scroll);
        // Turns off the over-scroll effect, so the scroll offset t never overshoots the content.
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setOnScrollListener(mScrollChangedListener);
        mScrollView.setOnTouchListener(scrollViewOnTouchListener);
        // Scrolls to the top now and again after layout, through the posted runnable.
        mScrollView.smoothScrollTo(0, 0);
        mScrollView.post(mScrollPositionRunnable);

        broadcast_fragment = (TextView) findViewById(R.id.broadcast_fragment);
        follow_fragmet = (TextView) findViewById(R.id.follow_fragmet);
        followers_fragment = (TextView) findViewById(R.id.followers_fragment);

        // The tab labels both show counts and act as tab switches.
        broadcast_fragment.setOnClickListener(broadCastListener);
        follow_fragmet.setOnClickListener(followListener);
        followers_fragment.setOnClickListener(followersListener);

    }

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_center_user_action_fragment);
        getIntentExtra();
    }

    @Override
    public void onClick(int id) {

    }


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        // Detaches both scroll listeners so they stop running during teardown.
        mScrollView.setOnScrollListener(null);
        mScrollView.setOnTouchListener(null);

        //注销
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every focus gain the selection is reapplied. The first call switches fragments only
        // if the intent asked for a tab other than 0; later calls with an unchanged index run no
        // transaction.
        if (hasFocus)
            resetTabInit(type);
    }

    /**
     * Starts at 0 to match setData, which shows the broadcast fragment and hides the others.
     */
    private int currentTabIndex = 0;

    public void resetTabInit(int index) {
        broadcast_fragment.setSelected(false);
        follow_fragmet.setSelected(false);
        followers_fragment.setSelected(false);
        switch (index) {
            case 0:
                broadcast_fragment.setSelected(true);
                break;
            case 1:
                follow_fragmet.setSelected(true);
                break;
            case 2:
                followers_fragment.setSelected(true);
                break;
        }
        // Swaps fragments only when the index changes: hide the old one, add the new one if
        // needed, then show it. Example: from 0 to 2 hides broadcast and shows followers.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // type follows the visible tab, so load-more callbacks target the fragment on screen.
        type = index;
        currentTabIndex = index;
    }

    @Override
    public void setData() {
        // One bundle carrying the uid serves as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);

        // A recreated activity gets the three fragments back from the fragment manager, under
        // the tags they were added with; only a first start makes them.
        mBroadcastFragment = (CenterBroadcastFragment) getSupportFragmentManager().findFragmentByTag("broadcast");
        mFollowersFragment = (CenterFollowersFragment) getSupportFragmentManager().findFragmentByTag("followers");
        mFollowFragment = (CenterFollowFragment) getSupportFragmentManager().findFragmentByTag("follow");
        // Only the broadcast tag is checked; finding it is taken to mean the other two were found
        // as well.
        if (mBroadcastFragment == null) {
            mBroadcastFragment = new CenterBroadcastFragment();
            mBroadcastFragment.setArguments(bundle);

            mFollowersFragment = new CenterFollowersFragment();
            mFollowersFragment.setArguments(bundle);

            mFollowFragment = new CenterFollowFragment();
            mFollowFragment.setArguments(bundle);
        }

        // Retained instances keep fragment objects across configuration changes, matching the tag
        // lookup above.
        mBroadcastFragment.setRetainInstance(true);
        mFollowersFragment.setRetainInstance(true);
        mFollowFragment.setRetainInstance(true);

        fragments = new Fragment[]{mBroadcastFragment, mFollowFragment, mFollowersFragment};
        transaction = getSupportFragmentManager().beginTransaction();
        // Broadcast is shown and the other two hidden, matching currentTabIndex 0. Fragments
        // already added are only shown or hidden.
        if (!mBroadcastFragment.isAdded()) {
            transaction.add(R.id.container, mBroadcastFragment, "broadcast").show(mBroadcastFragment);
        } else {
            transaction.show(mBroadcastFragment);
        }

        if (!mFollowersFragment.isAdded()) {
            transaction.add(R.id.container, mFollowersFragment, "followers").hide(mFollowersFragment);
        } else {
            transaction.hide(mFollowersFragment);
        }

        if (!mFollowFragment.isAdded()) {
            transaction.add(R.id.container, mFollowFragment, "follow").hide(mFollowFragment);
        } else {
            transaction.hide(mFollowFragment);
        }

        // One commit applies all three adds or visibility changes together.
        transaction.commit();

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("RefreshAttention");
        filter.addAction("UpdatePortrait");
        // Registered here, after the fragments, and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

    }

    //直播页面接口回调
    public void setOnScrollBroadCastFreshInterface(onScrollBroadCastAutoFresh listener) {
        // Called by the broadcast fragment so the scroll listener can ask it to load more.
        mScrollBroadCastAutoFresh = listener;
    }

    //关注页面接口回调
    public void setOnScrollFollowFreshInterface(onScrollFollowAutoFresh listener) {
        mScrollFollowAutoFresh = listener;
    }

    //粉丝页面接口回调
    public void setOnScrollFollowersFreshInterface(onScrollFollowersAutoFresh listener) {
        mScrollFollowersAutoFresh = listener;
    }

    /**
     * These three callbacks take no arguments; the fragment decides what loading more means.
     */
    public static interface onScrollBroadCastAutoFresh {
        public void onScrollBroadCastAutoFresh();
    }

    public static interface onScrollFollowAutoFresh {
        public void onScrollFollowAutoFresh();
    }

    public static interface onScrollFollowersAutoFresh {
        public void onScrollFollowersAutoFresh();
    }

    public void setStyle(TextView textView,int resId,String count){
        // An empty count shows as "0", so the span below always has text to cover.
        if (PublicUtils.isEmpty(count)) {
            count = "0";
        }
        try {
            // The string resource is formatted with count as its argument.
            String text = String.format(getResources().getString(resId, count));// 替换

            // Only the first occurrence of count is enlarged. Example: for "Likes 12", start is 6
            // and end 8. If count does not appear, start is -1, setSpan throws, the catch logs it,
            // and the view keeps its old text.
            int start = text.indexOf(count);
            int end = start + count.length();

            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // The size 17 is in dip, because the second argument is true.
            ssb.setSpan(new AbsoluteSizeSpan(17, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
