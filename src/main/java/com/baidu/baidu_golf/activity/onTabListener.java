/*
 * Callbacks through which a listener is told to show or hide the tab bar.
 */
package com.baidu.baidu_golf.activity;

public interface onTabListener {
	public void showTabListener();  // 显示Tab回调
	public void hideTabListener();  // 隐藏Tab回调
}
