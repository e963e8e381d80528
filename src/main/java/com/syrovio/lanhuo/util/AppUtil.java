/*
 * Looks up this app's own PackageInfo with flags 0, so only the basic fields are filled; a missing
 * package gives null.
 */
package com.syrovio.lanhuo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class AppUtil {

	/**
	 * 本应用的包信息（版本名等）；取不到时为 null。
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
