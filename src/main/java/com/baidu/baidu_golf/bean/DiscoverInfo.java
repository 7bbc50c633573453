/*
 * Discover page payload: the top_pic header entries and the DiscoverItemInfo items in list. Both
 * lists start null.
 */
package com.baidu.baidu_golf.bean;

import java.util.ArrayList;

public class DiscoverInfo extends BaseBean {
	private static final long serialVersionUID = 1731929566365966457L;
	public ArrayList<DiscoverHeaderInfo> top_pic;
	
	public ArrayList<DiscoverItemInfo> list;
}
