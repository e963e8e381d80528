/*
 * Turns a Weibo status JSON reply into a Status that holds only its id.
 */
package com.syrovio.lanhuo.weibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条微博（发微博接口返回的对象），这里只取微博 id
 */
public class Status {

	/** 微博 id */
	public String id;

	public static Status parse(String jsonString) {
		try {
			return parse(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Malformed JSON prints the stack trace and yields null, so callers must check for null.
		return null;
	}

	public static Status parse(JSONObject jsonObject) {
		if (null == jsonObject) {
			return null;
		}
		Status status = new Status();
		// Prefers the string "idstr" field, falls back to "id", and falls back to empty when both
		// are missing.
		status.id = jsonObject.optString("idstr", jsonObject.optString("id", ""));
		return status;
	}
}
