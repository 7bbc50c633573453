package com.baidu.baidu_golf.widget;

/**
 * Notified when a WheelView starts and stops scrolling.
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended
	 */
	void onScrollingFinished(WheelView wheel);
}
