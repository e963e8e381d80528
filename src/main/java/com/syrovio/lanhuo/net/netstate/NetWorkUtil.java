/*
 * Classifies the active connection: no connected network gives noneNet, Wi-Fi gives wifi, and any
 * other connected network becomes CMWAP or CMNET depending on its extra info.
 */
package com.syrovio.lanhuo.net.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

	public static enum netType {
		wifi, CMNET, CMWAP, noneNet
	}

	/**
	 * 当前网络类型：没有网络时为 noneNet。
	 */
	public static netType getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return netType.noneNet;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return netType.wifi;
		}
		String extra = info.getExtraInfo();
		// Extra info containing "wap" in any case, e.g. "cmwap", gives CMWAP; a null extra or any
		// other text gives CMNET.
		return extra != null && extra.toLowerCase().contains("wap") ? netType.CMWAP : netType.CMNET;
	}
}
