// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.net.WeiboParameters: the parameters of an API call.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

import android.graphics.Bitmap;

public class WeiboParameters {

	private final String appKey;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public WeiboParameters(String appKey) {
		this.appKey = appKey;
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, Bitmap bitmap) {
		params.put(key, bitmap);
	}

	public Object get(String key) {
		return params.get(key);
	}
}
