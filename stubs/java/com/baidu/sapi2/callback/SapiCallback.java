// Stand-in for the Baidu passport (SAPI) SDK's request callback: onStart, then onSuccess or onFailure, then onFinish.
package com.baidu.sapi2.callback;

public interface SapiCallback<R> {

	void onStart();

	void onSuccess(R result);

	void onFailure(R result);

	void onFinish();
}
