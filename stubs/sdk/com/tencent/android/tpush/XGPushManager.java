// Stand-in for the Tencent XG push SDK's com.tencent.android.tpush.XGPushManager. Registration always
// succeeds (the token is made from the account). onActivityStarted gives a click only when a test has
// handed one in with clickNotification(); that click is delivered once.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

	private static String registeredAccount;
	private static XGPushClickedResult pendingClick;

	/** Test hook: the next activity started receives a click carrying this custom content. */
	public static synchronized void clickNotification(String customContent) {
		pendingClick = new XGPushClickedResult(customContent);
	}

	/** Test hook: the account of the last registration, or null after unregisterPush. */
	public static synchronized String getRegisteredAccount() {
		return registeredAccount;
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		synchronized (XGPushManager.class) {
			registeredAccount = account;
		}
		if (callback != null) {
			callback.onSuccess("token-" + account, 0);
		}
	}

	public static synchronized void unregisterPush(Context context) {
		registeredAccount = null;
	}

	public static synchronized XGPushClickedResult onActivityStarted(Activity activity) {
		XGPushClickedResult click = pendingClick;
		pendingClick = null;
		return click;
	}
}
