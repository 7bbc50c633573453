/*
 * ScrollView that passes each scroll offset change to one registered listener and reports every
 * touch event it receives as handled.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	private OnScrollChangedListener onScrollChangedListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is still dispatched normally, but returning true marks it consumed whatever
		// the children did, so the rest of the touch stream keeps arriving here.
		super.dispatchTouchEvent(ev);
		return true; 
	}
	
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scroll changes are handled only by ScrollView itself.
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return true;
	}

	/**
	 * Keeps one listener; a later call replaces it.
	 */
	public void setOnScrollListener(OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}

	/**
	 * scrollview监听接口
	 */
	public interface OnScrollChangedListener {
		
		public void onScrollChanged(int l, int t, int oldl, int oldt);

	}
}
