/*
 * Display record for a cover image: its start and end times, image, share and page URLs, display
 * interval, skip time, type and width and height. All of them are strings.
 */
package com.baidu.baidu_golf.bean;

public class CoverInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String start_time;
	public String end_time;
	public String image_url;
	public String share_url;
	public String display_interval;
	public String type;
	public String skip_time;
	public String page_url;
	public String page_title;
	public String width;
	public String height;
}
