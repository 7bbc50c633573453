// Stand-in for the Weibo SDK's Utility (obfuscated name c.p): a() = generateGUID.
package com.sina.weibo.sdk.c;

import java.util.UUID;

public class p {

	public static String a() {
		return UUID.randomUUID().toString();
	}
}
