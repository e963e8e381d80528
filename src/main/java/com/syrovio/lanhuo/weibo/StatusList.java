/*
 * Parses a Weibo status-list reply into its total count and a list of Status objects, one per
 * array element.
 */
package com.syrovio.lanhuo.weibo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博列表（微博信息流接口返回的 "statuses" 与 "total_number"）
 */
public class StatusList {

	public List<Status> statusList;
	public int total_number;

	public static StatusList parse(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			StatusList statuses = new StatusList();
			// optInt gives 0 when "total_number" is missing.
			statuses.total_number = jsonObject.optInt("total_number");
			statuses.statusList = new ArrayList<Status>();
			JSONArray jsonArray = jsonObject.optJSONArray("statuses");
			// A missing "statuses" array leaves an empty list rather than null.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws when an element is not an object; the catch below then
					// returns null for the whole list.
					statuses.statusList.add(Status.parse(jsonArray.getJSONObject(i)));
				}
			}
			return statuses;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
