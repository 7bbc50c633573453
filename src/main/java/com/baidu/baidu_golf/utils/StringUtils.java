/*
 * Formats a length in milliseconds as a clock-style duration, and an epoch time in milliseconds as
 * a calendar date.
 */
package com.baidu.baidu_golf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与日期的文字格式
 */
public class StringUtils {

	/**
	 * 毫秒时长转为 mm:ss，超过一小时为 hh:mm:ss，如 5000 → "00:05"
	 */
	public static String generateTime(long time) {
		// 3725000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds, so "01:02:05"; leftover
		// milliseconds are dropped and hours never wrap, so 100 hours print as "100:00:00".
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * 毫秒时间转为日期 yyyy-MM-dd
	 */
	public static String formatDate(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return format.format(new Date(millis));
	}
}
