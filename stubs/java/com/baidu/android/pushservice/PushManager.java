// Stand-in for the Baidu push SDK's PushManager. Push is not rebuilt: the on/off state (on unless
// stopWork was called) and the last bind are kept in SharedPreferences, and notification
// builders are kept by id.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PushManager {

	private static final String PREFS = "baidu_push_state";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_LOGIN_TYPE = "login_type";
	private static final String KEY_API_KEY = "api_key";

	private static final Map<Integer, CustomPushNotificationBuilder> sBuilders = new HashMap<Integer, CustomPushNotificationBuilder>();

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		prefs(context).edit().putBoolean(KEY_ENABLED, true).putInt(KEY_LOGIN_TYPE, loginType)
				.putString(KEY_API_KEY, apiKey).commit();
		Log.i("PushManager", "startWork type=" + loginType + " key=" + apiKey);
	}

	public static void stopWork(Context context) {
		prefs(context).edit().putBoolean(KEY_ENABLED, false).commit();
		Log.i("PushManager", "stopWork");
	}

	public static boolean isPushEnabled(Context context) {
		return prefs(context).getBoolean(KEY_ENABLED, true);
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		sBuilders.put(id, builder);
	}
}
