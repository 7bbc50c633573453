/*
 * Keeps one static g instance shared by all callers and creates it on first request.
 */
package com.baidu.baidu_golf.net;

import android.content.Context;

import com.lidroid.xutils.g;

public class HttpHelp {

	private static g httpUtils;

	/**
	 * Each construction replaces the shared instance.
	 */
	public HttpHelp() {
		initHttpUtils();
	}

	public static g getHttpUtils() {

		if (httpUtils == null) {
			initHttpUtils();
		}
		return httpUtils;
	}

	/**
	 * context is ignored.
	 */
	public static g getHttpUtils(Context context) {
		if (httpUtils == null) {
			initHttpUtils();
		}
		return httpUtils;
	}

	public static void initHttpUtils() {
		httpUtils = new g();
	}

}
