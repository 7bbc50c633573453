// Stand-in for the Baidu passport (SAPI) SDK's result base: a code (0 = success) and a message.
package com.baidu.sapi2.result;

public class SapiResult {

	int resultCode;

	String resultMsg = "成功";

	public void setResult(int code, String msg) {
		resultCode = code;
		resultMsg = msg;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}
}
