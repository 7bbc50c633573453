// Stand-in for xUtils' ResponseInfo: the answer of a successful request; field a is the result (the body text).
package com.lidroid.xutils.http;

public class f<T> {

	public final T a;

	public f(T result) {
		a = result;
	}
}
