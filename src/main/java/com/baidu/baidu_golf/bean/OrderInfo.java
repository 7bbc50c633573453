/*
 * Order page payload: the MemberInfo entries in list and an is_first flag string.
 */
package com.baidu.baidu_golf.bean;

import java.util.ArrayList;

public class OrderInfo extends BaseBean{
	private static final long serialVersionUID = -2684101320360384111L;
	public ArrayList<MemberInfo> list;
	public String is_first;
}
