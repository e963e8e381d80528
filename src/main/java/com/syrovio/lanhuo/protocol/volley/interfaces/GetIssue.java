/*
 * Requests /storeapp/getissue and maps a successful reply into Issue objects, each with its list
 * of IssueImgData read from img_data. Every field, including version, deadline and sort, is kept
 * as a string. Only JSONException is caught, so other runtime exceptions raised while mapping
 * reach whoever calls the constructor.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.Issue;
import com.syrovio.lanhuo.data.model.IssueImgData;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIssue extends VolleyINetworkPacket {

	public GetIssue() {
		setAction(AppConfig.CURRENT_ADDRESS + "/storeapp/getissue");
	}

	public GetIssue(String jsonData) {
		super(jsonData);
		try {
			LHLogger.i("GetIssue", jsonData);
			JSONObject jsonObject = new JSONObject(jsonData);
			int resultCode = jsonObject.optInt("resultCode");
			if (resultCode == 0) {
				JSONArray result = jsonObject.optJSONArray("resultData");
				// An absent or empty resultData returns early, so issueList is null for an empty
				// success as well as for a failure.
				if (result == null || result.length() == 0) {
					return;
				}
				issueList = new ArrayList<Issue>(result.length());
				for (int i = 0; i < result.length(); i++) {
					JSONObject jobIssue = result.optJSONObject(i);
					Issue issue = new Issue();
					issue.setIssueId(jobIssue.optString("issueid"));
					issue.setStype(jobIssue.optString("stype"));
					issue.setIsPublish(jobIssue.optString("ispublish"));
					issue.setDeadLine(jobIssue.optString("deadline"));
					issue.setVersion(jobIssue.optString("version"));
					JSONArray jsonArray = jobIssue.optJSONArray("img_data");
					List<IssueImgData> issueImgDataList = new ArrayList<IssueImgData>(
							jsonArray.length());
					// Images keep array order; sort is stored but not used to reorder them.
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject job = jsonArray.optJSONObject(j);
						IssueImgData issueImgData = new IssueImgData();
						issueImgData.setIssueId(job.optString("issueid"));
						issueImgData.setId(job.optString("id"));
						issueImgData.setImgUrl(job.optString("img_url"));
						issueImgData.setSort(job.optString("sort"));
						issueImgData.setAddTime(job.optString("addtime"));
						issueImgDataList.add(issueImgData);
					}
					issue.setIssueImgDataList(issueImgDataList);
					issueList.add(issue);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Although declared below the constructor, this initializer runs right after super(jsonData)
	 * and before the rest of the constructor body, so it cannot undo the list built there.
	 */
	private List<Issue> issueList = null;

	public List<Issue> getIssueList() {
		return issueList;
	}
}
