/*
 * Holds one shared Volley queue and ImageLoader, both built on the application context.
 * getInstance creates them on first use, and release stops the queue and clears the shared slot so
 * the next call builds a new pair.
 */
package com.syrovio.lanhuo.net.volley.uitl;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.syrovio.lanhuo.net.volley.BitmapCache;

/**
 * 应用共用的 Volley 请求队列和图片加载器（BitmapCache 缓存）。
 */
public class VolleyTool {

	private static VolleyTool instance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public VolleyTool(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		// The constructor publishes itself as the shared instance, and getInstance relies on that;
		// calling the constructor directly replaces the shared one.
		instance = this;
	}

	/**
	 * 共用的实例，第一次调用时创建。
	 */
	public static synchronized VolleyTool getInstance(Context context) {
		if (instance == null) {
			new VolleyTool(context);
		}
		return instance;
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}

	/**
	 * 停止请求队列；之后 getInstance 会建一个新的。
	 */
	public void release() {
		mRequestQueue.stop();
		synchronized (VolleyTool.class) {
			// Clears the slot only if no newer instance has taken it since.
			if (instance == this) {
				instance = null;
			}
		}
	}
}
