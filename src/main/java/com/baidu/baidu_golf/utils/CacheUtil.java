/*
 * Measures and clears the app's internal and external cache directories. CalculateCacheSize adds
 * up getDirSize for both and formats the total with formatSize. clearAppCache empties both through
 * clearDir and keeps the two cache directories themselves.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;

import com.baidu.baidu_golf.IApplication;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 应用缓存（内部与外部cache目录）的大小计算与清除
 */
public class CacheUtil {

	/**
	 * 缓存大小的文字，如 "0B"、"12.50KB"、"3.20MB"
	 */
	public String CalculateCacheSize(Context context) {
		long size = getDirSize(context.getCacheDir());
		size += getDirSize(context.getExternalCacheDir());
		return formatSize(size);
	}

	/**
	 * 清除应用的缓存目录，有文件删除失败时抛出异常
	 */
	public void clearAppCache() throws IOException {
		Context context = IApplication.getInstance();
		clearDir(context.getCacheDir());
		clearDir(context.getExternalCacheDir());
	}

	private long getDirSize(File dir) {
		// A null dir covers the case where there is no external cache; a missing or null dir
		// counts as zero bytes.
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		// listFiles returns null on an I/O error, and such a directory counts as zero.
		if (files != null) {
			for (File file : files) {
				size += getDirSize(file);
			}
		}
		return size;
	}

	private void clearDir(File dir) throws IOException {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children are emptied first because File.delete fails on a non-empty directory.
			if (file.isDirectory()) {
				clearDir(file);
			}
			// The first failed delete stops the walk, so the files after it stay.
			if (!file.delete()) {
				throw new IOException("无法删除 " + file.getAbsolutePath());
			}
		}
	}

	private String formatSize(long size) {
		// Example: 1023 bytes stays "1023B", and 12800 bytes is 12.5 KB, shown as "12.50KB";
		// Locale.US keeps the dot as the decimal mark.
		if (size < 1024) {
			return size + "B";
		}
		double kb = size / 1024.0;
		if (kb < 1024) {
			return String.format(Locale.US, "%.2fKB", kb);
		}
		double mb = kb / 1024.0;
		if (mb < 1024) {
			return String.format(Locale.US, "%.2fMB", mb);
		}
		return String.format(Locale.US, "%.2fGB", mb / 1024.0);
	}
}
