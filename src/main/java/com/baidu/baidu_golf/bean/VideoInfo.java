/*
 * One video in ClassTypeInfo.list with its vid, title, URLs, image, description, time, duration,
 * count and weight. All are strings, so duration and count must be parsed before use in
 * arithmetic.
 */
package com.baidu.baidu_golf.bean;

/**
 * 视频信息{"vid":"1","title":"车责",
 * "image":"..."
 * ,"desc":"","time":"2013-11-22 04:20:48","count":"20"}
 *
 *
 */
public class VideoInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String vid;
	public String body_url;
	public String url;
	public String count;
	public String title;
	public String class_id;
	public String desc;
	public String time;
	public String duration;
	public String image;
	public String weight;

}
