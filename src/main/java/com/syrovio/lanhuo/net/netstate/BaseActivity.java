/*
 * Activity base that registers each instance with the application in onCreate and shows toasts
 * when the network connects or disconnects.
 */
package com.syrovio.lanhuo.net.netstate;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.view.dialog.CustomToast;

/**
 * 无网络提醒
 * 
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Static, so every activity shares one flag: the reconnect toast shows only after some
	 * activity has marked the network down through onDisConnect, while the disconnect toast shows
	 * on every call.
	 */
	private static Boolean networkAvailable = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notifiyApplicationActivityCreated();
	}

	public LHApplication getLHApplication() {
		return (LHApplication) getApplication();
	}

	/**
	 * 通知应用程序本Activity
	 */
	private void notifiyApplicationActivityCreated() {
		getLHApplication().onActivityCreated(this);
	}

	public void onConnect(NetWorkUtil.netType type) {
		if (!networkAvailable) {
			// 提示网络连接已连接
			CustomToast.showToast(this, "网络连接已连接！", 2000);
		}
		LHLogger.e("BaseActivity", "网络连接已连接");
		networkAvailable = true;
	}

	public void onDisConnect() {
		// 提示在检查网络
		CustomToast.showToast(this, "网络断开，请检查您的网络设置！", 2000);
		LHLogger.e("BaseActivity", "当前网络连接已关闭");
		networkAvailable = false;
	}
	

	
}
