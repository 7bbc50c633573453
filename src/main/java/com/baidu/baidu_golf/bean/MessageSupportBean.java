/*
 * Notification record holding titile, type and content strings, the acting user's UserCommonBean
 * and a time.
 */
package com.baidu.baidu_golf.bean;

public class MessageSupportBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String titile;
	public String type;
	/**
	 * 点赞数
	 */
	public String content;
	public UserCommonBean user;

	/**
	 * 时间
	 */
	public String time;

}
