/*
 * Tracks at most one dialog at a time in the static current field. Each show first dismisses the
 * tracked one, then shows a new PanelDialogFragment through the activity's fragment manager. The
 * fragment's fields decide its form, and dismissal clears current only while it still points at
 * that fragment. Calls made off the main thread are reposted to it.
 */
package com.syrovio.lanhuo.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹出框工具：一次只显示一个 DialogFragment（进度框或面板）。
 * removeDialog and the returned fragment's dismiss() may be called from any thread; the work is
 * handed to the main thread.
 */
public class DialogUtil {

	private static final String DIALOG_TAG = "lanhuo_dialog";
	/**
	 * Bound to the main Looper, so that posts from worker threads run on the main thread, where
	 * fragment work must happen.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static PanelDialogFragment current;

	/**
	 * 显示进度框。indeterminateDrawable 为 0 时使用默认的转圈。
	 */
	public static DialogFragment showProgressDialog(Context context, int indeterminateDrawable, String message) {
		PanelDialogFragment fragment = new PanelDialogFragment();
		fragment.message = message;
		fragment.indeterminateDrawable = indeterminateDrawable;
		show(activityOf(context), fragment);
		return fragment;
	}

	/**
	 * 在 gravity 位置显示一个面板（底部选择器、居中提示等）。
	 */
	public static DialogFragment showDialog(View view, int gravity) {
		return showPanel(view, gravity, false);
	}

	/**
	 * 同 showDialog，但面板占满屏幕宽度。
	 */
	public static DialogFragment showFullWidthDialog(View view, int gravity) {
		return showPanel(view, gravity, true);
	}

	/**
	 * 关闭当前显示的弹出框；没有时什么也不做。
	 */
	public static void removeDialog(Context context) {
		// A worker thread only posts the removal, so the dialog closes some time after this method
		// returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					removeCurrent();
				}
			});
			return;
		}
		removeCurrent();
	}

	private static void removeCurrent() {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}

	private static DialogFragment showPanel(View view, int gravity, boolean fullWidth) {
		PanelDialogFragment fragment = new PanelDialogFragment();
		fragment.content = view;
		fragment.gravity = gravity;
		fragment.fullWidth = fullWidth;
		show(activityOf(view.getContext()), fragment);
		return fragment;
	}

	private static void show(Activity activity, PanelDialogFragment fragment) {
		// Removing before assigning matters: in the other order, the fragment just created would
		// be dismissed.
		removeCurrent();
		current = fragment;
		fragment.show(activity.getFragmentManager(), DIALOG_TAG);
	}

	private static Activity activityOf(Context context) {
		// Unwraps context wrappers until an Activity is found; a context with no Activity behind
		// it fails at the cast.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}

	/**
	 * The dialog shown by DialogUtil: a progress dialog when message is set, otherwise a
	 * title-less panel holding content.
	 */
	public static class PanelDialogFragment extends DialogFragment {
		String message;
		int indeterminateDrawable;
		View content;
		int gravity;
		boolean fullWidth;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// A non-null message selects the progress dialog even when content is also set.
			if (message != null) {
				ProgressDialog progressDialog = new ProgressDialog(getActivity());
				progressDialog.setIndeterminate(true);
				if (indeterminateDrawable != 0) {
					progressDialog.setIndeterminateDrawable(getResources().getDrawable(indeterminateDrawable));
				}
				progressDialog.setMessage(message);
				return progressDialog;
			}
			Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (content != null) {
				// A view can have only one parent, so content still sitting in a layout is
				// detached before it becomes the dialog's content.
				if (content.getParent() instanceof ViewGroup) {
					((ViewGroup) content.getParent()).removeView(content);
				}
				dialog.setContentView(content);
			}
			Window window = dialog.getWindow();
			// The transparent window background leaves the content view's own drawing as the only
			// visible frame.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(gravity);
			if (fullWidth) {
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			}
			return dialog;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Recreated after a configuration change: its view or text is gone, so close it.
			if (message == null && content == null) {
				dismiss();
			}
		}

		/**
		 * Hands over to the main thread when called from a pool thread (the upload listeners).
		 */
		@Override
		public void dismiss() {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
				return;
			}
			// This check keeps a newer dialog tracked when an older one is dismissed late.
			if (current == this) {
				current = null;
			}
			// getFragmentManager is null before the fragment is added or after removal. The
			// state-loss variant avoids the exception that dismiss throws once the activity has
			// saved its state.
			if (getFragmentManager() != null) {
				dismissAllowingStateLoss();
			}
		}
	}
}
