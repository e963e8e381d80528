package com.syrovio.lanhuo.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 自定义时长的提示。One Toast is reused so that toasts do not pile up; it is cancelled after the
 * given time. Safe from any thread: the work is handed to the main thread.
 */
public class CustomToast {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static Toast toast;
	private static final Runnable cancel = new Runnable() {
		@Override
		public void run() {
			if (toast != null) {
				toast.cancel();
			}
		}
	};

	public static void showToast(final Context context, final String text, final int duration) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showToast(context, text, duration);
				}
			});
			return;
		}
		mainHandler.removeCallbacks(cancel);
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text,
				duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
		mainHandler.postDelayed(cancel, duration);
	}
}
