// Stand-in for the Baidu passport (SAPI) SDK's recommended-portraits callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;

public interface GetPopularPortraitsCallback extends SapiCallback<GetPopularPortraitsInfoResult> {
}
