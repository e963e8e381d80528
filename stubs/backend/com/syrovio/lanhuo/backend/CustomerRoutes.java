// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Customer paths of the backend stand-in: the store's buyers and followers, and one buyer's orders.
 *
 * <p>State used: orders (see {@link OrderRoutes}); a store's buyers are the users with orders at it
 * (buyer_id). follows [{sid, uid, followtime}], as users follow a store from another app. Names and
 * avatars come from users [{uid, username, avatar, avatar_large}].
 */
public final class CustomerRoutes {

	private CustomerRoutes() {
	}

	public static void register(Backend b) {
		b.route("/store/getbuyuser", req -> buyers(b, req));
		b.route("/store/getfollowuser", req -> followers(b, req));
		b.route("/order/getby_sid_uid", req -> ordersOfBuyer(b, req));
	}

	/**
	 * GET /store/getbuyuser: resultData [{uid, username, lasttime, avatar, avatar_large, buy_num}],
	 * one entry a buyer, the latest buyer first; lasttime is the addtime of the buyer's newest order
	 * and buy_num the number of the buyer's orders at the store.
	 */
	static Reply buyers(Backend b, Request req) throws JSONException {
		int sid = ShopRoutes.store(b, req).optInt("sid");
		Map<Integer, JSONObject> byBuyer = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject o : OrderRoutes.ordersOf(b, sid)) {
			int uid = o.optInt("buyer_id");
			JSONObject buyer = byBuyer.get(uid);
			if (buyer == null) {
				buyer = user(b, uid, o.optString("buyer_name")).put("lasttime", o.optString("addtime"))
						.put("buy_num", 0);
				byBuyer.put(uid, buyer);
			}
			buyer.put("buy_num", buyer.getInt("buy_num") + 1);
		}
		return Reply.ok(new JSONArray(byBuyer.values()));
	}

	/** GET /store/getfollowuser: resultData [{uid, followtime, username, avatar, avatar_large}]. */
	static Reply followers(Backend b, Request req) throws JSONException {
		int sid = ShopRoutes.store(b, req).optInt("sid");
		JSONArray data = new JSONArray();
		JSONArray follows = b.list("follows");
		for (int i = 0; i < follows.length(); i++) {
			JSONObject f = follows.optJSONObject(i);
			if (f != null && f.optInt("sid") == sid) {
				data.put(user(b, f.optInt("uid"), "").put("followtime", f.optString("followtime")));
			}
		}
		return Reply.ok(data);
	}

	/**
	 * POST /order/getby_sid_uid, body {page, pagesize, uid}: the store's orders of that buyer, newest
	 * first; resultData {totaldata, data: [orders]} as /order/getby_seller_id.
	 */
	static Reply ordersOfBuyer(Backend b, Request req) throws JSONException {
		int sid = ShopRoutes.store(b, req).optInt("sid");
		String uid = req.require("uid").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : OrderRoutes.ordersOf(b, sid)) {
			if (o.optString("buyer_id").equals(uid)) {
				found.add(o);
			}
		}
		return OrderRoutes.page(b, req, found);
	}

	/** The user's uid, name (the given one when the user is unknown) and avatars. */
	private static JSONObject user(Backend b, int uid, String name) throws JSONException {
		JSONObject u = b.find("users", "uid", uid);
		return new JSONObject().put("uid", uid).put("username", u == null ? name : u.optString("username"))
				.put("avatar", u == null ? "" : u.optString("avatar"))
				.put("avatar_large", u == null ? "" : u.optString("avatar_large"));
	}
}
