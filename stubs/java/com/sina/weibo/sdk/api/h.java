// Stand-in for the Weibo SDK's WeiboMessage (obfuscated name h): a = the media object.
package com.sina.weibo.sdk.api;

public class h {

	/** mediaObject */
	public WebpageObject a;
}
