// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A reply of the backend stand-in: the server's JSON envelope
 * {"resultCode":..,"resultMsg":..,"resultData":..}, or raw bytes such as a picture.
 */
public class Reply {
	static final String JSON_TYPE = "application/json; charset=utf-8";

	private final byte[] body;
	private final String contentType;

	private Reply(byte[] body, String contentType) {
		this.body = body;
		this.contentType = contentType;
	}

	/** Success with resultData (a JSONObject, JSONArray, String, number or null for ""). */
	public static Reply ok(Object data) {
		return ok("操作成功", data);
	}

	public static Reply ok(String msg, Object data) {
		return envelope(0, msg, data);
	}

	public static Reply fail(int code, String msg) {
		return envelope(code, msg, null);
	}

	/** Raw bytes, e.g. an image served by a path that checks its sign and sessid. */
	public static Reply file(byte[] data, String contentType) {
		return new Reply(data, contentType);
	}

	private static Reply envelope(int code, String msg, Object data) {
		try {
			JSONObject o = new JSONObject();
			o.put("resultCode", code);
			o.put("resultMsg", msg);
			o.put("resultData", data == null ? "" : data);
			return new Reply(o.toString().getBytes(StandardCharsets.UTF_8), JSON_TYPE);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] body() {
		return body;
	}

	public String contentType() {
		return contentType;
	}
}
