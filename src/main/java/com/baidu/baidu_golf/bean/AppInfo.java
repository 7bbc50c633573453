/*
 * Top-level log record that pairs one AppHeaderInfo header with one AppLogInfo entry; both start
 * null.
 */
package com.baidu.baidu_golf.bean;

public class AppInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	public AppHeaderInfo head;
	public AppLogInfo log;
}
