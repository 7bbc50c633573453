/*
 * Adds addParam as a shorthand for the inherited addBodyParameter.
 */
package com.baidu.baidu_golf.net;

import com.lidroid.xutils.http.d;

public class RequestParam extends d {
	public void addParam(String key, String value) {
		addBodyParameter(key, value);
	}
}
