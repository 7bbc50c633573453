// Stand-in for Baidu Mobile Stats (MTJ) StatSDKService: page and event statistics.
// Statistics are not rebuilt here; each call writes one log line.
package com.baidu.mtjstatsdk;

import android.content.Context;
import android.util.Log;

/**
 * setDebugOn, setLogSenderDelayed and setAppChannel change nothing here, unlike Baidu's SDK;
 * appKey is only written into the log line.
 */
public class StatSDKService {

	private static final String TAG = "StatSDKService";

	private static void log(String line) {
		Log.i(TAG, line);
	}

	public static void setAppChannel(Context context, String channel, boolean withPermission, String appKey) {
		log("setAppChannel " + channel + " " + withPermission + " key=" + appKey);
	}

	public static void setDebugOn(boolean debug, String appKey) {
		log("setDebugOn " + debug + " key=" + appKey);
	}

	public static void setAppVersionName(String versionName, String appKey) {
		log("setAppVersionName " + versionName + " key=" + appKey);
	}

	public static void setLogSenderDelayed(int seconds, String appKey) {
		log("setLogSenderDelayed " + seconds + " key=" + appKey);
	}

	public static void onResume(Context context, String appKey) {
		log("onResume " + context.getClass().getSimpleName() + " key=" + appKey);
	}

	public static void onPause(Context context, String appKey) {
		log("onPause " + context.getClass().getSimpleName() + " key=" + appKey);
	}

	public static void onPageStart(Context context, String pageName, String appKey) {
		log("onPageStart " + pageName + " key=" + appKey);
	}

	public static void onPageEnd(Context context, String pageName, String appKey) {
		log("onPageEnd " + pageName + " key=" + appKey);
	}

	public static void onEvent(Context context, String eventId, String label, String appKey) {
		log("onEvent " + eventId + " label=" + label + " key=" + appKey);
	}
}
