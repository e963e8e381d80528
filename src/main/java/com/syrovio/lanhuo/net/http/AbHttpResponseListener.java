/*
 * Delivers results to one fixed thread. The constructor binds a Handler to the calling thread's
 * Looper, or the main one, and worker code calls obtainMessage then sendMessage so that subclasses
 * receive the result in handleMessage on that thread.
 */
package com.syrovio.lanhuo.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 类说明：请求结果监听的基类，结果经 Handler 送回创建它的线程（没有 Looper 时为主线程）.
 */
public abstract class AbHttpResponseListener {

	/** 成功 */
	public static final int SUCCESS_MESSAGE = 0;
	/** 失败 */
	public static final int FAILURE_MESSAGE = 1;

	private final Handler handler;

	public AbHttpResponseListener() {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				AbHttpResponseListener.this.handleMessage(msg);
			}
		};
	}

	/**
	 * 处理送回的消息；子类按需覆盖.
	 */
	protected void handleMessage(Message msg) {
	}

	public Message obtainMessage(int what, Object obj) {
		return handler.obtainMessage(what, obj);
	}

	public void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}
}
