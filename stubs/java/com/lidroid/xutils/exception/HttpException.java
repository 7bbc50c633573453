// Stand-in for xUtils' HttpException: why a request failed; code is the HTTP status, 0 when no answer came.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public final int code;

	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}
}
