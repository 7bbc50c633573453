/*
 * Static helpers shared across the app: string emptiness, debug logging under one tag, centred
 * toasts, network state, package version lookups, session length, WebView cookie sync and time
 * formatting. The two version methods share getPackageInfo and fall back to an empty string when
 * the package lookup fails. getAPPDuration depends on the start time kept by
 * SharePreferencesUtils, and SynCookies copies the cookie held by IApplication into the WebView
 * cookie store.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.baidu.baidu_golf.IApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共工具方法
 */
public class PublicUtils {

	private static final String TAG = "BaiduGolf";

	/**
	 * 字符串为null或""时返回true
	 */
	public static boolean isEmpty(String str) {
		// Only null and length zero count; a string of spaces is not empty.
		return str == null || str.length() == 0;
	}

	public static void log(String msg) {
		// String.valueOf turns a null message into the text "null", since Log.d does not accept a
		// null message.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String key, String msg) {
		// Key and message are joined with no separator, e.g. "id=" and "5" log "id=5".
		Log.d(TAG, key + msg);
	}

	/**
	 * 居中显示的Toast
	 */
	public static void showText(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated as no network.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only a network that is both present and connected counts.
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型：wifi、2g、3g、4g，没有网络时为none
	 */
	public static String getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// The same check as isNetworkAvailable: a missing service, no active network or a
		// disconnected one all give "none".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile subtypes are grouped by generation; only the listed ones are mapped to a name
		// here.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			// Any other type or subtype falls back to the platform type name in lower case, e.g.
			// an active mobile network with an unlisted subtype gives "mobile".
			return info.getTypeName().toLowerCase(Locale.US);
		}
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks only for the basic package fields, which include versionName and
			// versionCode.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 版本名称，如 1.2.0
	 */
	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		// An empty string rather than null when the lookup fails.
		return info == null ? "" : info.versionName;
	}

	/**
	 * 版本号 versionCode
	 */
	public static String getIntVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		// versionCode as decimal text, e.g. 12 becomes "12".
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	/**
	 * 本次使用时长（毫秒）：当前时间减去进入前台的时间
	 */
	public static String getAPPDuration() {
		long start = SharePreferencesUtils.getInstance().getAppStartTime();
		// Elapsed milliseconds as text, e.g. a stored start of 1000 and a current time of 61000
		// give "60000".
		return String.valueOf(System.currentTimeMillis() - start);
	}

	/**
	 * 把登录的cookie同步给WebView要打开的url
	 */
	public static void SynCookies(Context context, String url) {
		// CookieSyncManager.getInstance below needs createInstance to have run first; the
		// application context keeps any activity out of the manager.
		CookieSyncManager.createInstance(context.getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String cookie = IApplication.getCookieInstance();
		// With no stored cookie, the cookies already held for the url are left as they are.
		if (!TextUtils.isEmpty(cookie)) {
			cookieManager.setCookie(url, cookie);
		}
		// Flushes the cookie store so a WebView loading the url right after sees the cookie.
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 设置百度推送的自定义通知样式
	 */
	public static void NotifycationCustom(Context context) {
		// Delegates entirely to CustomNotificationStyle with the same context.
		BaiduPushHelp.CustomNotificationStyle(context);
	}

	/**
	 * 毫秒时间格式化为 yyyy-MM-dd HH:mm
	 */
	public static String formatTime(long millis) {
		// A new formatter per call, since SimpleDateFormat must not be shared between threads; the
		// device's default time zone applies.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date(millis));
	}
}
