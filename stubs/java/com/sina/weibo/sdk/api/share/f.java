// Stand-in for the Weibo SDK's IWeiboHandler.Response (obfuscated name share.f).
package com.sina.weibo.sdk.api.share;

public interface f {

	void onResponse(c response);
}
