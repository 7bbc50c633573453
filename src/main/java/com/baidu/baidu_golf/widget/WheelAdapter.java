/*
 * Supplies a wheel's item count, each item's text and the widest item length.
 */
package com.baidu.baidu_golf.widget;

public interface WheelAdapter {
	int getItemsCount();//项数
	String getItem(int index);//项的字符串
	int getMaximumLength();//列表中项的最大宽度
}
