/*
 * Builds MotionEvents and dispatches them straight to a view; every event of one gesture shares
 * the down time t.
 */
package com.syrovio.lanhuo.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** 向控件发送手指事件 */
final class Touch {

	/** 从 (x, y) 分小步移动 (dx, dy)，停稳后松开，不甩动 */
	static void drag(View view, int x, int y, int dx, int dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Step i reaches i tenths of the offset; multiplying before dividing keeps the last
			// step exact, e.g. dx -200 gives -20 per step.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					x + dx * i / 10, y + dy * i / 10, 0));
		}
		// This last move comes about 800 ms after the tenth step, so no recent motion comes before
		// the up.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** 在 (x, y) 轻点 */
	static void tap(View view, int x, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
