/*
 * Extends the pull-to-refresh list so it can be pulled from both ends, follows which way the user
 * last scrolled, and picks the pull-up or pull-down prompt strings from that direction. The scroll
 * listener updates mIsUp. The last-item listener checks mIsUp together with hasMore and isLoading,
 * so loadMore() fires only once until setHasMore is called. onRefreshFinished runs a two-stage
 * delayed sequence on mHandler that ends the refresh and puts the prompts back.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

import library.PullToRefreshBase;
import library.PullToRefreshBase.AnimationStyle;
import library.PullToRefreshBase.Mode;
import library.PullToRefreshBase.State;
import library.PullToRefreshListView;
import library.a_2;
import library.g;
import library.h;

public class ListViewRefreshWrap extends PullToRefreshListView
{
	
	Context mContext;
	
	/**
	 * Set true just before loadMore(); setHasMore sets it back to false once the page has come.
	 */
	boolean isLoading;
	
	/**
	 * Starts false; the list's owner sets it through setHasMore, so load-more stays off until then.
	 */
	boolean hasMore;
	
	/**
	 * First visible position seen at the last scroll-state change; it starts at 0 and is compared
	 * with the new position to tell the scroll direction.
	 */
	int mLastFirstVisibleItem;
	
	/**
	 * True when the last scroll moved toward the end of the list; init starts it true, and both
	 * delayed runnables and the load-more check read it.
	 */
	boolean mIsUp;
	
	private ImageView imgLoad;
	
	private AnimationDrawable imgLoadAnim;
	
	private TextView loaderTxt;
	
	private View mLoadMoreView;
	
	OnScrollListener onScrollListener;
	
	OnLoadMoreListener mLoadMoreListener;
	
	/**
	 * A Handler created without a looper binds to the thread that builds the view, so both
	 * refresh-finish stages run on that thread.
	 */
	Handler mHandler = new Handler();
	
	/**
	 * Delay in milliseconds before the refreshing strings are shown after onRefreshFinished.
	 */
	private long statusChange_DelayTime = 300;
	
	/**
	 * Further delay in milliseconds, counted from the first stage, before the refresh completes;
	 * with the defaults the refresh closes 300 + 1000 = 1300 ms after onRefreshFinished.
	 */
	long refreshFinished_DelayTime = 1000;
	
	/**
	 * Second stage: completes the refresh, then restores the idle prompt strings that match mIsUp
	 * so the next pull shows text for the current direction.
	 */
	final Runnable mPostShowingFinished = new Runnable() {
        public void run() {

        	onRefreshComplete();
            
            a_2 loadingLayoutProxy = getLoadingLayoutProxy();
            if(mIsUp){
	            loadingLayoutProxy.b(mContext.getString(R.string.up_pull_to_refresh_str));
	            loadingLayoutProxy.d(mContext.getString(R.string.up_release_to_loadmore_str));
	            loadingLayoutProxy.c(mContext.getString(R.string.pull_up_refreshing));
            }
            else{
            	loadingLayoutProxy.b(mContext.getString(R.string.pull_to_refresh_str));
	            loadingLayoutProxy.d(mContext.getString(R.string.release_to_refresh_str));
	            loadingLayoutProxy.c(mContext.getString(R.string.pull_down_refreshing));
            }
        }
    };
    
    /**
     * First stage: passes the same refreshing string to all three proxy slots so the header reads
     * alike in every state, then queues the second stage.
     */
    private final Runnable mPostShowingLoading = new Runnable() {
        public void run() {
            a_2 loadingLayoutProxy = getLoadingLayoutProxy();
            if(mIsUp){
            	loadingLayoutProxy.b(mContext.getString(R.string.up_refreshing_str));
                loadingLayoutProxy.d(mContext.getString(R.string.up_refreshing_str));
                loadingLayoutProxy.c(mContext.getString(R.string.up_refreshing_str));
            }
            else{
            	loadingLayoutProxy.b(mContext.getString(R.string.refreshing_str));
                loadingLayoutProxy.d(mContext.getString(R.string.refreshing_str));
                loadingLayoutProxy.c(mContext.getString(R.string.refreshing_str));
            }
            
            mHandler.postDelayed(mPostShowingFinished, refreshFinished_DelayTime);
        }
    };
	
	/**
	 * Registered in init; on each PULL_TO_REFRESH event it picks the string set from the pull
	 * direction, with PULL_FROM_END giving the up set, while RESET and RELEASE_TO_REFRESH leave
	 * the strings unchanged.
	 */
	private final h<ListView> mListViewOnPullEventListener = new h<ListView>() {

        public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            a_2 loadingLayoutProxy = getLoadingLayoutProxy();

            switch (state) {
                case PULL_TO_REFRESH:
                    if(direction == PullToRefreshBase.Mode.PULL_FROM_END){
                    	loadingLayoutProxy.b(mContext.getString(R.string.up_pull_to_refresh_str));
                        loadingLayoutProxy.d(mContext.getString(R.string.up_release_to_loadmore_str));
                        loadingLayoutProxy.c(mContext.getString(R.string.pull_up_refreshing));
                    }
                    else{
                    	loadingLayoutProxy.b(mContext.getString(R.string.pull_to_refresh_str));
                        loadingLayoutProxy.d(mContext.getString(R.string.release_to_refresh_str));
                        loadingLayoutProxy.c(mContext.getString(R.string.pull_down_refreshing));
                    }
                    break;
                case RESET:
                    break;
                case RELEASE_TO_REFRESH:
                    break;
            }
            
        }
    };
    
    private final AbsListView.OnScrollListener mListViewOnScrollListener = new AbsListView.OnScrollListener() {

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        	
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only events from the wrapped inner list are handled; any other view's state changes
            // are ignored.
            if(view.getId() == getRefreshableView().getId()){
            	int currentFirstVisibleItem = getRefreshableView().getFirstVisiblePosition();
            	a_2 loadingLayoutProxy = getLoadingLayoutProxy();
            	// Example: the first visible position moving from 0 to 5 means scrolling toward
            	// the end, so mIsUp becomes true; moving from 5 to 2 sets it false; an unchanged
            	// position keeps the current direction and strings.
            	if(currentFirstVisibleItem>mLastFirstVisibleItem){
            		loadingLayoutProxy.b(mContext.getString(R.string.up_pull_to_refresh_str));
                    loadingLayoutProxy.d(mContext.getString(R.string.up_release_to_loadmore_str));
                    loadingLayoutProxy.c(mContext.getString(R.string.pull_up_refreshing));
            		mIsUp = true;
				}else if (currentFirstVisibleItem<mLastFirstVisibleItem) {
					mIsUp = false;
					loadingLayoutProxy.b(mContext.getString(R.string.pull_to_refresh_str));
                    loadingLayoutProxy.d(mContext.getString(R.string.release_to_refresh_str));
                    loadingLayoutProxy.c(mContext.getString(R.string.pull_down_refreshing));
				}
            	mLastFirstVisibleItem = currentFirstVisibleItem;
            	
            	// The wrap's own listener is told after every scroll-state change of the list,
            	// with no arguments.
            	if(null!=onScrollListener){
    				onScrollListener.onScroll();
    			}
            }
        }
    };
    
    /**
     * Calls loadMore() only when more pages exist, the user is scrolling up and no load is in
     * flight. Setting isLoading first blocks repeat calls until setHasMore clears it. With no
     * listener set, nothing is marked as loading.
     */
    g mOnLastItemVisibleListener = new g() {
		
		@Override
		public void onLastItemVisible() {
			if(hasMore){
				if(mIsUp&&!isLoading){
					if(null != mLoadMoreListener){
						isLoading = true;
						mLoadMoreListener.loadMore();
					}
				}
			}
		}
	};
	
	public ListViewRefreshWrap(Context context) {
		super(context);
		init(context);
	}
	
	public ListViewRefreshWrap(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	public ListViewRefreshWrap(Context context, PullToRefreshBase.Mode mode) {
		super(context,mode);
		init(context);
	}
	
	public ListViewRefreshWrap(Context context, PullToRefreshBase.Mode mode,PullToRefreshBase.AnimationStyle style) {
		super(context,mode,style);
		init(context);
	}
	
	/**
	 * Adds the header to the inner ListView with no extra data, so the caller only chooses whether
	 * it can be selected.
	 */
	public void addHeaderView(View v,boolean isSelectable){
		getRefreshableView().addHeaderView(v, null, isSelectable);
	}
	
	public boolean getIsUp(){
		return mIsUp;
	}
	
	/**
	 * Every constructor calls this after super. It wires the three listeners, turns on pulling
	 * from both ends and turns off over-scroll on the inner list.
	 */
	public void init(Context context){
		mContext = context;
		mIsUp = true;
		setOnPullEventListener(mListViewOnPullEventListener);
		setOnScrollListener(mListViewOnScrollListener);
		setOnLastItemVisibleListener(mOnLastItemVisibleListener);
		setMode(PullToRefreshBase.Mode.BOTH);
		getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	/**
	 * Call when a refresh or load has finished: the header shows the refreshing text after
	 * statusChange_DelayTime and closes refreshFinished_DelayTime later.
	 */
	public void onRefreshFinished(){
		mHandler.postDelayed(mPostShowingLoading, statusChange_DelayTime);
	}
	
	public void setOnLoadMoreListener(OnLoadMoreListener listener){
		mLoadMoreListener = listener;
	}
	
	/**
	 * The list's owner passes the server's hasMore after each page (and after a failed load): it
	 * also ends the load in flight, so the next time the last item shows loadMore() may fire.
	 */
	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
		isLoading = false;
	}
	
	/**
	 * Keeps a single listener; a later call replaces it, and null stops the callbacks.
	 */
	public void setOnWrapScrollListerner(OnScrollListener listener){
		onScrollListener = listener;
	}
	
	public interface OnLoadMoreListener{

		public void loadMore();
	}
	
	public interface OnScrollListener{
		public void onScroll();
	}
}
