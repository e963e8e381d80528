// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment (rate) paths of the backend stand-in.
 *
 * <p>State used: comments [{comid, uid, username, sid, orderid, addtime, servicegrade,
 * deliverygrade, qualitygrade, anonymous, posts: [{pid, comid, utype, content, addtime, first,
 * attachment: [{pid, aid, comid, att_url, addtime}]}]}] and the stores of {@link UserRoutes}.
 */
public final class RateRoutes {
	/** The logged-in user has no store, so there are no comments to read. */
	public static final int CODE_NO_STORE = 13001;

	private RateRoutes() {
	}

	public static void register(Backend b) {
		b.route("/rate/get_comment_by_sid", req -> getCommentBySid(b, req));
	}

	/**
	 * /rate/get_comment_by_sid, body {page, pagesize}: the comments of the user's store, newest
	 * first, one page of them; resultData {data: [...]} as GetCommentList reads it. A comment
	 * always carries its posts array (empty when it has none), a post its attachment array.
	 */
	static Reply getCommentBySid(Backend b, Request req) throws JSONException {
		JSONObject store = b.find("stores", "uid", req.uid());
		if (store == null) {
			return Reply.fail(CODE_NO_STORE, "您还没有店铺");
		}
		int page = Math.max(1, parseInt(req.require("page")));
		int pageSize = Math.max(1, parseInt(req.require("pagesize")));
		JSONArray all = b.list("comments");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.optInt("sid") == store.optInt("sid")) {
				mine.add(c);
			}
		}
		// addtime is "yyyy-MM-dd HH:mm:ss", so text order is time order
		mine.sort((x, y) -> y.optString("addtime").compareTo(x.optString("addtime")));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
			JSONObject c = new JSONObject(mine.get(i).toString());
			if (c.optJSONArray("posts") == null) {
				c.put("posts", new JSONArray());
			}
			for (int j = 0; j < c.getJSONArray("posts").length(); j++) {
				JSONObject post = c.getJSONArray("posts").getJSONObject(j);
				if (post.optJSONArray("attachment") == null) {
					post.put("attachment", new JSONArray());
				}
			}
			data.put(c);
		}
		return Reply.ok(new JSONObject().put("data", data));
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new Backend.Failure(Backend.CODE_BAD_PARAMS, "参数错误：" + s);
		}
	}
}
