// Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent. Every check answers
// "no update" (status 1) to the update listener at once; no dialog and no download ever happen.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** The status UmengUpdateListener receives for "no update". */
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;
	private static UmengDownloadListener downloadListener;
	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

	public static boolean isIgnore(Context context, UpdateResponse response) {
		return false;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		// No update is ever found, so there is no dialog to show.
	}
}
