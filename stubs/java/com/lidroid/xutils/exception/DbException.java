// Stand-in for xUtils' DbException: a failed database operation of com.lidroid.xutils.c.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
