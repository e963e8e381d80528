/*
 * Posts a new Weibo status with a picture to the upload endpoint, using the app key and token
 * given at construction.
 */
package com.syrovio.lanhuo.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 新浪微博 OpenAPI 的微博接口，这里只用到发一条带图片的微博
 */
public class StatusesAPI {

	private static final String URL_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";

	private final Context mContext;
	private final String mAppKey;
	private final Oauth2AccessToken mAccessToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mContext = context;
		mAppKey = appKey;
		mAccessToken = accessToken;
	}

	/**
	 * 上传图片并发布一条新微博
	 *
	 * @param content 微博文字内容
	 * @param bitmap  要上传的图片
	 * @param lat     纬度，可为 null
	 * @param lon     经度，可为 null
	 * @param listener 异步请求回调
	 */
	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		// The token goes out as a plain request parameter beside the status text and picture.
		params.put("access_token", mAccessToken.getToken());
		params.put("status", content);
		params.put("pic", bitmap);
		// Coordinates are sent only when non-empty, and the longitude uses the parameter name
		// "long".
		if (!TextUtils.isEmpty(lat)) {
			params.put("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.put("long", lon);
		}
		// Returns at once; the reply or the error reaches the caller only through the listener.
		new AsyncWeiboRunner(mContext).requestAsync(URL_UPLOAD, params, "POST", listener);
	}
}
