// Stand-in for Baidu's CommonParam (device id, CUID).
// The id is made once from a random UUID and kept in SharedPreferences.
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public class CommonParam {

	private static final String PREFS = "baidu_common_param";
	private static final String KEY_CUID = "cuid";

	public static synchronized String getCUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String cuid = prefs.getString(KEY_CUID, null);
		if (cuid == null) {
			cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
			prefs.edit().putString(KEY_CUID, cuid).commit();
		}
		return cuid;
	}
}
