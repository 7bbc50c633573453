/*
 * One top_pic entry of DiscoverInfo: title, image, description and link URL.
 */
package com.baidu.baidu_golf.bean;

public class DiscoverHeaderInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	public String title;
	public String image;
	public String desc;
	public String url;
}
