/*
 * One item in DiscoverInfo.list with its title, class_id, images, links, description and price
 * fields. price and original_price are text, so parse them before comparing.
 */
package com.baidu.baidu_golf.bean;

public class DiscoverItemInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	public String title;
	public String english_name;
	public String class_id;
	public String icon;
	public String list_image;
	public String body_image;
	public String url;
	public String detail_url;
	public String desc;
	public String image;
	public String price;
	public String original_price;
	public String issue_num;
	public String quota;
	
}
