/*
 * News item with its id, title, URLs, images, weight and text. content holds the body as
 * ContentInfo blocks, each with a type and data.
 */
package com.baidu.baidu_golf.bean;

import java.util.ArrayList;

public class NewsInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String nid;
	public String title;
	public String body_url;
	public String class_id;
	public String list_image;
	public String weight;
	public String body_image;
	public String text;
	public ArrayList<ContentInfo> content;

}
