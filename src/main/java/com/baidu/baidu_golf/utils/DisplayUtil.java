/*
 * Converts between dp, sp and pixels by dividing or multiplying by density for dp and by
 * scaledDensity for sp, adding 0.5 before the int cast to round.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;

/**
 * dp、sp 与 px 之间的换算
 */
public class DisplayUtil {

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// With density 1.5, 25 px gives 25 / 1.5 + 0.5 = 17.17, cast to 17; for non-negative input
		// this rounds to the nearest whole number.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		// scaledDensity also includes the user's font size setting, so sp results follow that
		// setting while dp results do not.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
