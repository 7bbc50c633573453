/*
 * Abstract base over d<String> whose onFailure only logs the message and whose onSuccess does
 * nothing. Subclasses add onFailured and onSucceed and can turn JSON text into objects with the
 * fastjson helpers below.
 */
package com.baidu.baidu_golf.net;

import com.alibaba.fastjson.JSON;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestCallBackEX<T> extends d<String> {

	@Override
	public void onFailure(HttpException error, String msg) {
		PublicUtils.log("onFailure  HttpException:" + msg);

	}

	@Override
	public void onSuccess(f<String> fs) {
	}

	public abstract void onFailured(String str);

	public abstract void onSucceed(T data);

	@SuppressWarnings("unchecked")
	public T getObject(String jsonString, Class cls) {
		T t = null;
		try {
			t = (T) JSON.parseObject(jsonString, cls);
		} catch (Exception e) {
			// malformed JSON yields null
		}
		return t;
	}

	public List getPersons(String jsonString, Class cls) {
		List temp = new ArrayList();
		try {
			temp = JSON.parseArray(jsonString, cls);
		} catch (Exception e) {
			// malformed JSON yields an empty list
		}
		return temp;
	}

}
