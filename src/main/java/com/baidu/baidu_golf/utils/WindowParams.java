/*
 * Records the screen width, height and density in static fields on the first init call; later
 * calls return at once because instance is already set.
 */
package com.baidu.baidu_golf.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowParams {

	private static WindowParams instance = null;

	public static int with = 0;

	public static int height = 0;

	public static float dencity = 0;

	public static void init(Activity activity) {
		if (instance == null) {
			DisplayMetrics metirc = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metirc);
			dencity = metirc.density;
			with = metirc.widthPixels;
			height = metirc.heightPixels;
			instance = new WindowParams();
		}
	}

}
