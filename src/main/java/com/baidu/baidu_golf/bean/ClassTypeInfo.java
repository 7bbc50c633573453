/*
 * One video category: its class_id and name, plus the VideoInfo items in list. VideoShowInfo keeps
 * these in its class_type list.
 */
package com.baidu.baidu_golf.bean;

import java.util.ArrayList;

/**
 * {"class_id":"1","name":"车责","list":[{"vid":"1","title":"车责",
 * "image":"...",
 * "desc":"","time":"2013-11-22 04:20:48","count":"20"}
 *
 *
 */
public class ClassTypeInfo extends BaseBean{

	private static final long serialVersionUID = 1L;
	public String class_id;
	public String name;
	public ArrayList<VideoInfo> list;
}
