// Stand-in for the Baidu passport (SAPI) SDK's set-portrait callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SetPopularPortraitResult;

public interface SetPopularPortraitCallback extends SapiCallback<SetPopularPortraitResult> {
}
