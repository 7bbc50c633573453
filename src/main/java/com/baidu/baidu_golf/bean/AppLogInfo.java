/*
 * One log entry: act defaults to user_app_duration, and data carries its AppDataInfo payload.
 */
package com.baidu.baidu_golf.bean;

public class AppLogInfo extends BaseBean{

	private static final long serialVersionUID = 1L;
	public String act = "user_app_duration";
	public AppDataInfo data;

}
