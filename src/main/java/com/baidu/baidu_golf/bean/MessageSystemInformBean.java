/*
 * System notice record: type, title, content and time, all strings.
 */
package com.baidu.baidu_golf.bean;

public class MessageSystemInformBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String type;
	public String title;
	public String content;
	public String time;
}
