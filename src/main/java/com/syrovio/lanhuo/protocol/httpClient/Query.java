/*
 * List response that also reads totalCount from the same bytes. It leaves -1 when the body is not
 * JSON or has no such key, and the no-argument form keeps -1.
 */
package com.syrovio.lanhuo.protocol.httpClient;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表类应答：在 INetworkPacket 的字段之外读 totalCount（缺少时为 -1）.
 */
public class Query extends INetworkPacket {
	private int totalCount = -1;

	public Query(byte[] bytes) {
		super(bytes);
		try {
			totalCount = new JSONObject(new String(bytes, "UTF-8")).optInt("totalCount", -1);
		} catch (JSONException e) {
		} catch (UnsupportedEncodingException e) {
		}
	}

	public Query() {
	}

	public int getTotalCount() {
		return totalCount;
	}
}
