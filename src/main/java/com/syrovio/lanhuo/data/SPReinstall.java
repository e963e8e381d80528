/*
 * Persists the logged-in session and a few loose settings in one private SharedPreferences file.
 * init must run before any other method, because every read and write goes through the sp field it
 * sets; calling another method first throws a NullPointerException. A login is stored as seven
 * separate keys, and the presence of a session id is what marks someone as logged in. Each write
 * uses commit, so the call blocks until the values reach disk.
 */
package com.syrovio.lanhuo.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovio.lanhuo.data.model.LoginInfo;

/**
 * 本地存储（SharedPreferences 文件 AppConfig.SHARED_PREFERENCE）：当前登录信息与少量设置。
 */
public class SPReinstall {

	/**
	 * saveCurrentLoginInfo writes each of these seven keys, clearAllLoginInfo removes each one,
	 * and getCurrentLoginInfo reads each one. A new login field needs its key handled in all three
	 * places.
	 */
	private static final String KEY_SESSID = "login_sessid";
	private static final String KEY_UID = "login_uid";
	private static final String KEY_USERNAME = "login_username";
	private static final String KEY_SID = "login_sid";
	private static final String KEY_STORE_STATUS = "login_store_status";
	private static final String KEY_ISSETTING = "login_issetting";
	private static final String KEY_ISOPEN = "login_isopen";

	private SharedPreferences sp;

	public void init(Context context) {
		sp = context.getSharedPreferences(AppConfig.SHARED_PREFERENCE, Context.MODE_PRIVATE);
	}

	/**
	 * 当前登录信息；没有人登录时为 null。
	 */
	public LoginInfo getCurrentLoginInfo() {
		String sessid = sp.getString(KEY_SESSID, null);
		// Only the session id is checked. If a record has an id but is missing other keys, it
		// still yields a LoginInfo, and those absent ints read as 0.
		if (sessid == null) {
			return null;
		}
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setSessid(sessid);
		loginInfo.setUid(sp.getInt(KEY_UID, 0));
		loginInfo.setUsername(sp.getString(KEY_USERNAME, null));
		loginInfo.setSid(sp.getInt(KEY_SID, 0));
		loginInfo.setStoreStatus(sp.getInt(KEY_STORE_STATUS, 0));
		loginInfo.setIssetting(sp.getInt(KEY_ISSETTING, 0));
		loginInfo.setIsopen(sp.getInt(KEY_ISOPEN, 0));
		return loginInfo;
	}

	/**
	 * 保存登录信息；用户名同时存为 AppConfig.ACCOUNTIDBYLOGIN，登录页据此预填手机号。
	 */
	public void saveCurrentLoginInfo(LoginInfo loginInfo) {
		sp.edit()
				.putString(KEY_SESSID, loginInfo.getSessid())
				.putInt(KEY_UID, loginInfo.getUid())
				.putString(KEY_USERNAME, loginInfo.getUsername())
				.putInt(KEY_SID, loginInfo.getSid())
				.putInt(KEY_STORE_STATUS, loginInfo.getStoreStatus())
				.putInt(KEY_ISSETTING, loginInfo.getIssetting())
				.putInt(KEY_ISOPEN, loginInfo.getIsopen())
				.putString(AppConfig.ACCOUNTIDBYLOGIN, loginInfo.getUsername())
				.commit();
	}

	/**
	 * 清除登录信息（预填用的手机号保留）。
	 */
	public void clearAllLoginInfo() {
		sp.edit().remove(KEY_SESSID).remove(KEY_UID).remove(KEY_USERNAME).remove(KEY_SID)
				.remove(KEY_STORE_STATUS).remove(KEY_ISSETTING).remove(KEY_ISOPEN).commit();
	}

	public void setStringValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getStringValue(String key) {
		// Returns null when the key was never written.
		return sp.getString(key, null);
	}

	public void setLongValue(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public long getLongValue(String key) {
		// A missing key returns 0, which cannot be told apart from a stored 0.
		return sp.getLong(key, 0);
	}
}
