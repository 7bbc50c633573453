/*
 * Records each uncaught exception to a timestamped file under the app's private files/crash
 * directory, then hands the same exception to the default handler that was installed before. The
 * single instance comes from getInstance. init must run once before a crash for anything to be
 * logged: it remembers a context and the previous handler, and installs this object as the
 * process-wide default. On a crash the report is written first and only then passed on, so the
 * file exists before the previous handler runs.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用崩溃处理：把崩溃信息写入 files/crash 目录下的日志文件，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler sInstance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new CrashHandler();
		}
		return sInstance;
	}

	public void init(Context context) {
		// The application context is kept when there is one, so this process-long handler does not
		// hold on to the passed activity or service.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Captured before replacing it, so a crash can still be passed on; if this handler is
		// already the default it is not set again.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (mDefaultHandler != this) {
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		// When there was no earlier handler, this method simply returns after writing the log.
		if (mDefaultHandler != null && mDefaultHandler != this) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		// Second resolution; the same string is both the file name suffix and the first line of
		// the report.
		String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
		File dir = new File(mContext.getFilesDir(), "crash");
		dir.mkdirs();
		File file = new File(dir, "crash-" + time + ".log");
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(file));
			writer.println("time: " + time);
			writer.println("thread: " + thread.getName());
			writer.println("version: " + PublicUtils.getVersion(mContext));
			writer.println("os: " + Build.VERSION.RELEASE + " model: " + Build.MODEL);
			// The stack trace, including its causes, follows the four header lines.
			ex.printStackTrace(writer);
		} catch (Exception e) {
			// A failure while writing is only logged, so uncaughtException still reaches the
			// previous handler.
			Log.e(TAG, "saveCrashInfo", e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
