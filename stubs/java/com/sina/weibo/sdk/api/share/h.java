// Stand-in for the Weibo SDK's SendMessageToWeiboRequest (obfuscated name share.h):
// a = transaction, b = message.
package com.sina.weibo.sdk.api.share;

public class h {

	/** transaction */
	public String a;
	/** message */
	public com.sina.weibo.sdk.api.h b;
}
