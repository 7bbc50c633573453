// Stand-in for the Weibo SDK's BaseResponse (obfuscated name share.c):
// b = errCode (0 ok, 1 cancel, 2 fail), c = errMsg.
package com.sina.weibo.sdk.api.share;

public class c {

	/** errCode */
	public int b;
	/** errMsg */
	public String c;
}
