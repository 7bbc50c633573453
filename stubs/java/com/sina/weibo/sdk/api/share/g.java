// Stand-in for the Weibo SDK's IWeiboShareAPI (obfuscated name share.g). Weibo counts as installed
// and supported; a share request is taken (returns true) and kept in lastRequest. A response
// arrives only through an Intent carrying EXTRA_ERR_CODE (and EXTRA_ERR_MSG), as the Weibo client
// would send it back: a(Intent, f) hands it to the listener.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class g {

	public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
	public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";

	/** The latest share request, or null. */
	public static h lastRequest;

	private final String mAppKey;
	private boolean mRegistered;

	g(String appKey) {
		mAppKey = appKey;
	}

	/** isWeiboAppInstalled */
	public boolean a() {
		return true;
	}

	/** isWeiboAppSupportAPI */
	public boolean b() {
		return true;
	}

	/** registerApp */
	public boolean c() {
		mRegistered = true;
		return true;
	}

	/** sendRequest */
	public boolean a(Activity activity, h request) {
		lastRequest = request;
		Log.i("WeiboShare", "request taken: " + request.a + " (key " + mAppKey + ", registered " + mRegistered + ")");
		return true;
	}

	/** handleWeiboResponse */
	public boolean a(Intent intent, f handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		c response = new c();
		response.b = intent.getIntExtra(EXTRA_ERR_CODE, 2);
		response.c = intent.getStringExtra(EXTRA_ERR_MSG);
		handler.onResponse(response);
		return true;
	}
}
