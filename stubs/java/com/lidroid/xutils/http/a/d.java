// Stand-in for xUtils' RequestCallBack: what one request reports, always on the main thread: onStart before
// it is sent, onLoading while a multipart body goes out, then onSuccess (HTTP 2xx) or onFailure.
package com.lidroid.xutils.http.a;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.f;

public abstract class d<T> {

	public void onStart() {
		// a hook: nothing to do unless a subclass shows something
	}

	public void onLoading(long total, long current, boolean isUploading) {
		// a hook: progress is only of interest to subclasses
	}

	public abstract void onSuccess(f<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
