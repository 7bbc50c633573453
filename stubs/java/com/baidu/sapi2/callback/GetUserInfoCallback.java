// Stand-in for the Baidu passport (SAPI) SDK's user-info callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public interface GetUserInfoCallback extends SapiCallback<GetUserInfoResult> {

	/** The bduss given is not the current session's (instead of onSuccess/onFailure). */
	void onBdussExpired(GetUserInfoResult result);
}
