/*
 * Static lookups, read afresh on each call: screen size in pixels from the context's display
 * metrics, and the OS release, manufacturer and model strings from Build.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

	/**
	 * 屏幕宽度 px
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度 px
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 系统版本，如 4.4.2
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 手机厂商
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * 手机型号
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
