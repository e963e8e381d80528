/*
 * Debounces taps separately for each view, keyed weakly so views can still be collected.
 */
package com.syrovio.lanhuo.util;

import android.view.View;

import java.util.WeakHashMap;

/**
 * 通用工具
 */
public class CommonUtils {

	/** 同一个 View 两次点击的最短间隔（毫秒） */
	private static final long FAST_CLICK_INTERVAL = 800;
	private static final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<View, Long>();

	/**
	 * 同一个 View 在短时间内的第二次点击返回 true（应忽略），并记下这次点击的时间。
	 */
	public static boolean isViewFastDoubelClicked(View v) {
		long now = android.os.SystemClock.elapsedRealtime();
		Long last = lastClickTimes.get(v);
		// Every click is recorded, even a rejected one, so with clicks at 0, 500 and 1000 ms both
		// later clicks count as fast.
		lastClickTimes.put(v, now);
		return last != null && now - last < FAST_CLICK_INTERVAL;
	}
}
