// Stand-in for the Weibo SDK's WeiboShareSDK (obfuscated name share.o): a(Context, appKey)
// creates the share API.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class o {

	/** createWeiboAPI */
	public static g a(Context context, String appKey) {
		return new g(appKey);
	}
}
