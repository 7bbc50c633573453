// Stand-in for the WeChat SDK's IWXAPI. WeChat counts as installed and supported. A share request
// is taken: sendReq returns true. A pay request answers unpaid: sendReq returns false and no
// payment ever completes. Every request is kept in lastRequest so it can be observed.
package com.tencent.mm.sdk.openapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {

	/** The latest request given to any sendReq, or null. */
	public static BaseReq lastRequest;

	private String mAppId;

	IWXAPI(String appId) {
		mAppId = appId;
	}

	public boolean registerApp(String appId) {
		mAppId = appId;
		return true;
	}

	public boolean isWXAppInstalled() {
		return true;
	}

	public boolean isWXAppSupportAPI() {
		return true;
	}

	public boolean sendReq(BaseReq req) {
		lastRequest = req;
		if (req instanceof PayReq) {
			Log.i("IWXAPI", "pay request " + ((PayReq) req).prepayId + " not paid (app " + mAppId + ")");
			return false;
		}
		Log.i("IWXAPI", "request taken: " + req.transaction + " (app " + mAppId + ")");
		return true;
	}
}
