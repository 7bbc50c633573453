/*
 * Builds a discovery header: an auto-advancing image carousel with dot indicators above three
 * shortcut buttons that open DiscoverBookActivity, VideoTeachActivity and MallActivity. The
 * constructor inflates the layout, sizes the carousel from WindowParams and wires the pager and
 * buttons through InitData. setData rebuilds one dot per entry, fills the pager adapter and calls
 * start, which schedules ScrollTask on an executor stored in the owning DiscoverFragment.
 * ScrollTask runs on that executor's thread and only wraps currentItem and messages the handler,
 * which moves the pager. MyPageChangeListener writes the selected position back into currentItem
 * and repaints the dots.
 */
package com.baidu.baidu_golf.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.DiscoverBookActivity;
import com.baidu.baidu_golf.activity.VideoTeachActivity;
import com.baidu.baidu_golf.adapter.DiscoverHeaderAdapter;
import com.baidu.baidu_golf.bean.DiscoverHeaderInfo;
import com.baidu.baidu_golf.fragment.DiscoverFragment;
import com.baidu.baidu_golf.mall.activity.MallActivity;
import com.baidu.baidu_golf.utils.WindowParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DiscoverHeaderLayout extends RelativeLayout implements View.OnClickListener, GestureOverlayView.OnGestureListener {

    private Context mContext;
    private View headerView;

    //add header view
    private LinearLayout discover_book,discover_teach,discover_mall;
    /**
     * Owning fragment; start writes a new executor into its scheduledExecutorService field.
     */
    private DiscoverFragment sf;
    ImageView[] imageViews;
    List<DiscoverHeaderInfo> adList;
    /**
     * Index of the carousel page to show next, shared by ScrollTask, the handler, setData and the
     * page listener.
     */
    int currentItem  = 0;
    private TextView tv_title;
    private ViewGroup group;
    private ImageView imageView;
    private DiscoverHeaderAdapter homeHeaderAdapter;
    private int height;
    private FrameLayout pagerFramelayout;


    public DiscoverHeaderLayout(Context context,DiscoverFragment sf) {
        super(context);
        mContext = context;
        this.sf=sf;
        headerView = LayoutInflater.from(mContext).inflate(
                R.layout.viewstub_main_header, null, false);

        pagerFramelayout=(FrameLayout) headerView.findViewById(R.id.pagerFramelayout);
        // The context is cast to Activity, so this view can only be built with an Activity
        // context. The carousel height is 10/29 of WindowParams.with using integer division: a
        // value of 1080 gives 10800 / 29 = 372.
        WindowParams.init((Activity) mContext);
        height=WindowParams.with*10/29;
        pagerFramelayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(headerView);

        // Despite the names, whiteDrawable (white dot) marks the selected page and
        // whiteAlphaDrawable (black dot) the others; both are loaded before setData builds any
        // dots.
        whiteAlphaDrawable=mContext.getResources().getDrawable(R.drawable.index_black_dot);
        whiteDrawable=mContext.getResources().getDrawable(R.drawable.index_white_dot);

        InitData();
    }

    private void InitData() {

        // Gives the pager the same computed height as its frame.
        viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        homeHeaderAdapter=new DiscoverHeaderAdapter(mContext);
        viewPager.setAdapter(homeHeaderAdapter);

        group = (ViewGroup) headerView.findViewById(R.id.viewGroup);
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        discover_book=(LinearLayout) headerView.findViewById(R.id.discover_book);
        discover_teach=(LinearLayout) headerView.findViewById(R.id.discover_teach);
        discover_mall=(LinearLayout) headerView.findViewById(R.id.discover_mall);
        discover_book.setOnClickListener(this);
        discover_teach.setOnClickListener(this);
        discover_mall.setOnClickListener(this);
    }

    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchState;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // On touch down, and again on release or cancel, the pager's disallow-intercept
                // request is cleared so its ancestors may intercept again; the event then always
                // goes through the normal dispatch.
                viewPager.requestDisallowInterceptTouchEvent(false);
                mTouchState = 1;
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                viewPager.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Each shortcut id opens its own activity with an explicit intent from this view's
        // context; other ids are ignored.
        switch (v.getId()) {
            case R.id.discover_book:
                Intent intent = new Intent(mContext, DiscoverBookActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.discover_teach:

                Intent intent1 = new Intent(mContext, VideoTeachActivity.class);
                mContext.startActivity(intent1);
                break;
            case R.id.discover_mall:
                Intent intent2 = new Intent(mContext, MallActivity.class);
                mContext.startActivity(intent2);
                break;
            default:
                break;
        }
    }

    ViewPager viewPager;
    private List<View> dots;

    /**
     * Created during construction with that thread's looper, so page changes run there and not on
     * the executor thread; it shows page currentItem and then post-increments it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem++);
        }
    };

    /**
     * Interception and touch handling are left entirely to RelativeLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    /**
     * The gesture callbacks have empty bodies, so implementing this listener adds no behaviour.
     */
    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {


    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }
    Drawable whiteAlphaDrawable;
    Drawable whiteDrawable;
    /**
     * For a non-null list, rebuilds the dot row and the pager contents, then starts the timer. The
     * offscreen limit equals the list size, so every page stays attached. Dots are 15×15 px with
     * 10 px side and 5 px vertical margins. The group is cleared first so repeated calls don't
     * stack dots, and the dot at currentItem gets whiteDrawable.
     */
    public void setData(ArrayList<DiscoverHeaderInfo> adList, boolean isInit) {
        if (adList != null) {
            if (isInit) {
                this.adList = null;
            }
            this.adList = adList;

            viewPager.setOffscreenPageLimit(adList.size());
            if (adList != null) {
                imageViews = new ImageView[adList.size()];
                group.removeAllViews();
                for (int i = 0; i < adList.size(); i++) {
                    imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(15, 15);
                    params.setMargins(10, 5, 10, 5);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageViews[i] = imageView;
                    if (i == currentItem) {
                        imageViews[i].setImageDrawable(whiteDrawable);
                    } else {
                        imageViews[i].setImageDrawable(whiteAlphaDrawable);
                    }
                    group.addView(imageViews[i]);
                }
            }


            // The adapter gets the same list object kept in adList, whose size ScrollTask uses for
            // the wrap-around.
            homeHeaderAdapter.addAll(adList,true);
            homeHeaderAdapter.notifyDataSetChanged();
        }

        start();

    }
    /**
     * 开始轮播图切换
     */
    public void start() {
        // Each call replaces the fragment's executor field with a new single-thread scheduler.
        sf.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 一秒后开始，每五秒钟切换一次图片显示
        sf.scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
    }
    /**
     * 轮播图切换任务
     */
    private class ScrollTask implements Runnable {
        /**
         * The modulo keeps currentItem in range; for example, with 3 entries a value of 3 becomes
         * 0. An empty list makes the modulo throw, and that exception stops all later runs of this
         * schedule.
         */
        public void run() {
            synchronized (viewPager) {
                currentItem = currentItem % adList.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int oldPosition = 0;

        /**
         * Sets currentItem to the shown page, whether the user swiped or the handler moved it,
         * then repaints every dot; imageViews must already have been built by setData.
         */
        public void onPageSelected(int position) {
            currentItem = position;

            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageDrawable(whiteDrawable);
                if (position != i) {
                    imageViews[i].setImageDrawable(whiteAlphaDrawable);
                }
            }
        }

        /**
         * Scroll state and scroll progress are ignored.
         */
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }



}
