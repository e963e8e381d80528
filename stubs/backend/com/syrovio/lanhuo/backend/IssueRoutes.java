// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Welcome-page issue (advert) paths of the backend stand-in.
 *
 * <p>State used: issues [{issueid, stype, ispublish, deadline, version, img_data: [{issueid, id,
 * img_url, sort, addtime}]}]; an img_url given as a path ("/upload/issue/1.png", e.g. one of the
 * seed's pictures) is answered as a full URL of the stand-in.
 */
public final class IssueRoutes {
	private IssueRoutes() {
	}

	public static void register(Backend b) {
		b.route("/storeapp/getissue", req -> getIssue(b, req));
	}

	/** /storeapp/getissue, body {stype, version}: the published issues of that stype. */
	static Reply getIssue(Backend b, Request req) throws JSONException {
		String stype = req.require("stype");
		JSONArray out = new JSONArray();
		JSONArray issues = b.list("issues");
		for (int i = 0; i < issues.length(); i++) {
			JSONObject issue = issues.getJSONObject(i);
			if (!stype.equals(issue.optString("stype")) || issue.optInt("ispublish") != 1) {
				continue;
			}
			JSONObject copy = new JSONObject(issue.toString());
			JSONArray imgs = copy.optJSONArray("img_data");
			if (imgs == null) {
				imgs = new JSONArray();
				copy.put("img_data", imgs);
			}
			for (int j = 0; j < imgs.length(); j++) {
				JSONObject img = imgs.getJSONObject(j);
				img.put("img_url", b.fullUrl(img.optString("img_url")));
			}
			out.put(copy);
		}
		return Reply.ok(out);
	}
}
