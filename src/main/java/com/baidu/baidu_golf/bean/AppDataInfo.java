/*
 * Holds the data payload of one app log entry; AppLogInfo carries it in its data field.
 */
package com.baidu.baidu_golf.bean;

public class AppDataInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	public String uid;
	public String share_id;
	public String time;
	public String type;
}
