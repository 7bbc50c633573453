/*
 * Maps a server errno to a fixed message and shows it in a centred toast through
 * PublicUtils.showText; 10013 and 10014 share one message.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;

/**
 * 服务端错误码(errno)对应的提示
 */
public class ErrorCodeHelp {

	/**
	 * 用Toast提示错误码对应的文字
	 */
	public static void showErrorCode(Context context, int errno) {
		PublicUtils.showText(context, getErrorMessage(errno));
	}

	private static String getErrorMessage(int errno) {
		switch (errno) {
		case 6:
			return "你输入的是自己邀请码";
		case 10013:
		case 10014:
			return "订单无需支付";
		case 10106:
			return "课程不存在";
		case 10108:
			return "该订单已评价";
		case 11100:
			return "已收藏";
		default:
			// Unlisted codes get a generic text ending with the code, e.g. 500 gives
			// "请求服务器有问题(500)".
			return "请求服务器有问题(" + errno + ")";
		}
	}
}
