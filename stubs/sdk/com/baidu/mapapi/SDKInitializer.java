// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (no registry serves the SDK).
// It only remembers that the application initialised the map before a MapView was made.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static boolean isInitialized() {
		return sContext != null;
	}
}
