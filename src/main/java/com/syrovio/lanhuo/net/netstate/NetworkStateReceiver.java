/*
 * Turns connectivity broadcasts into observer calls. onReceive classifies the network with
 * NetWorkUtil, then calls onDisConnect for noneNet and onConnect with the type otherwise. The
 * receiver and the observer list are static, so both are shared across the whole process.
 */
package com.syrovio.lanhuo.net.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.syrovio.lanhuo.log.LHLogger;

import java.util.ArrayList;

/**
 * 监听网络连接的变化，通知已注册的 NetChangeObserver。
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	/**
	 * Observers are called in the order they were registered.
	 */
	private static final ArrayList<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();
	private static NetworkStateReceiver receiver;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		NetWorkUtil.netType type = NetWorkUtil.getAPNType(context);
		LHLogger.i("NetworkStateReceiver", "网络状态：" + type);
		// Iterating over a copy lets an observer register or remove observers inside its callback
		// without a ConcurrentModificationException.
		for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(observers)) {
			if (type == NetWorkUtil.netType.noneNet) {
				observer.onDisConnect();
			} else {
				observer.onConnect(type);
			}
		}
	}

	public static void registerNetworkStateReceiver(Context context) {
		receiver = new NetworkStateReceiver();
		// Registering on the application context ties the receiver to the process rather than to
		// the calling activity.
		context.getApplicationContext().registerReceiver(receiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static void unRegisterNetworkStateReceiver(Context context) {
		if (receiver != null) {
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public static void registerObserver(NetChangeObserver observer) {
		// contains uses equals, so an observer already listed is not added twice.
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public static void removeRegisterObserver(NetChangeObserver observer) {
		observers.remove(observer);
	}
}
