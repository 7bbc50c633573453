// Stand-in for the Baidu passport (SAPI) SDK's set-portrait result.
package com.baidu.sapi2.result;

public class SetPopularPortraitResult extends SapiResult {
}
