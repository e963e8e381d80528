/*
 * Adds paging counters, read from top-level keys of the same response after the base constructor
 * has handled message, data and code.
 */
package com.syrovio.lanhuo.protocol.volley;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyQuery extends VolleyINetworkPacket {
	private int totalPageCount;
	private int totalCount;
	private int pageSize;
	private int currentPageNo;

	public VolleyQuery() {

	}

	public VolleyQuery(String jsonData) {
		super(jsonData);
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			// getInt throws at the first missing key, so that counter and the ones after it stay 0
			// once the stack trace is printed.
			totalPageCount = jsonObject.getInt("totalPageCount");
			totalCount = jsonObject.getInt("totalCount");
			pageSize = jsonObject.getInt("pageSize");
			currentPageNo = jsonObject.getInt("currentPageNo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

}
