/*
 * Keeps a Weibo OAuth token between launches: writeAccessToken stores its uid, token and expiry
 * time under fixed keys in one private preferences file, and readAccessToken builds a token from
 * those keys.
 */
package com.syrovio.lanhuo.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博授权信息（uid、access_token、到期时间）的保存与读取，存在 SharedPreferences 里
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";

	/**
	 * 保存 Token 对象
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (null == context || null == token) {
			return;
		}
		// MODE_PRIVATE keeps the file readable only by this app.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
		// commit writes to disk before returning, so a read straight after sees the new values.
		editor.commit();
	}

	/**
	 * 读取 Token 对象；没有保存过时返回空的 Token（getToken() 为 ""），不会返回 null
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		// A null context gives back this fresh token instead of null.
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (null == context) {
			return token;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setUid(pref.getString(KEY_UID, ""));
		token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
		// Each field falls back to its default when nothing was written, so callers get the same
		// token shape either way.
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
		return token;
	}
}
