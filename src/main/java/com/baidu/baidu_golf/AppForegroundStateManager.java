/*
 * Counts visible activities and tells registered listeners when that count moves from zero to one
 * (IN_FOREGROUND) or from one to zero (NOT_IN_FOREGROUND). Callers reach the one shared instance
 * through getInstance, so the count and the listener list are the same for every screen. Each
 * onActivityVisible report needs a matching onActivityNotVisible report, or the count drifts and a
 * change is missed.
 */
package com.baidu.baidu_golf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计可见的Activity个数，判断应用是否在前台。
 * 个数由0变为1时通知 IN_FOREGROUND，由1变为0时通知 NOT_IN_FOREGROUND。
 */
public class AppForegroundStateManager {

	public enum AppForegroundState {
		IN_FOREGROUND, NOT_IN_FOREGROUND
	}

	public interface OnAppForegroundStateChangeListener {
		void onAppForegroundStateChange(AppForegroundState newState);
	}

	private static AppForegroundStateManager sInstance;

	private final List<OnAppForegroundStateChangeListener> mListeners = new ArrayList<OnAppForegroundStateChangeListener>();
	/**
	 * Never drops below zero, because a not-visible report at zero is ignored. Example: visible,
	 * visible, not visible goes 1, 2, 1 and fires IN_FOREGROUND just once.
	 */
	private int mVisibleCount = 0;

	public static synchronized AppForegroundStateManager getInstance() {
		if (sInstance == null) {
			sInstance = new AppForegroundStateManager();
		}
		return sInstance;
	}

	public void addListener(OnAppForegroundStateChangeListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void onActivityVisible(Activity activity) {
		mVisibleCount++;
		if (mVisibleCount == 1) {
			notifyListeners(AppForegroundState.IN_FOREGROUND);
		}
	}

	public void onActivityNotVisible(Activity activity) {
		if (mVisibleCount == 0) {
			return;
		}
		mVisibleCount--;
		if (mVisibleCount == 0) {
			notifyListeners(AppForegroundState.NOT_IN_FOREGROUND);
		}
	}

	private void notifyListeners(AppForegroundState state) {
		// Loops over a copy, so a listener that adds another listener during its callback does not
		// change the list being iterated.
		for (OnAppForegroundStateChangeListener listener : new ArrayList<OnAppForegroundStateChangeListener>(mListeners)) {
			listener.onAppForegroundStateChange(state);
		}
	}
}
