/*
 * Checks through IWXAPI that WeChat is installed and supports the API, showing a message and
 * returning false at the first check that fails.
 */
package com.baidu.baidu_golf.wxpay;

import android.content.Context;

import com.baidu.baidu_golf.utils.PublicUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付的辅助方法
 */
public class WXPayHelp {

	/**
	 * 微信已安装且支持支付时返回true，否则提示用户并返回false
	 */
	public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI msgApi) {
		if (!msgApi.isWXAppInstalled()) {
			PublicUtils.showText(context, "请先安装微信");
			return false;
		}
		if (!msgApi.isWXAppSupportAPI()) {
			PublicUtils.showText(context, "当前微信版本不支持支付，请升级微信");
			return false;
		}
		return true;
	}
}
