// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop paths of the backend stand-in: the store of the logged-in user, its settings and its icon.
 *
 * <p>State used: stores [{sid, uid (owner), storename, scatid, scatname, storenature, status, isopen,
 * issetting, isseticon, avatar, avatar_large, opentime, closetime, isdelivery, deliveryscope (metres),
 * deliveryfee, minfreedelivery, isstock, issecurity, addtime, longitude, latitude, provincecode,
 * citycode, countycode, linkman, linkman_phone, address, postcode, shopnotice, servicephone}], the
 * profile keys kept flat on the store as /store/apply sends them. The icon files are kept under
 * /upload/store/avatar/ (DataManager.STOREPHOTOSITE) and avatar / avatar_large hold their names.
 */
public final class ShopRoutes {
	public static final int CODE_NO_STORE = 12001;

	static final String AVATAR_DIR = "/upload/store/avatar/";

	private static final String[] INT_KEYS = { "sid", "scatid", "storenature", "provincecode", "citycode",
			"countycode", "isseticon", "isdelivery", "deliveryscope", "minfreedelivery", "isopen", "isstock",
			"status", "issetting", "issecurity" };
	private static final String[] TEXT_KEYS = { "storename", "opentime", "closetime", "addtime", "avatar",
			"avatar_large", "scatname" };
	private static final String[] PROFILE_KEYS = { "linkman", "linkman_phone", "address", "postcode",
			"shopnotice", "servicephone" };

	/** Keys of /store/setprofile kept as whole numbers, as GetShopInfo reads them with optInt. */
	private static final String[] SET_INT_KEYS = { "isseticon", "isopen", "deliveryscope", "minfreedelivery",
			"provincecode", "citycode", "countycode" };
	private static final String[] SET_TEXT_KEYS = { "opentime", "closetime", "address", "servicephone",
			"linkman", "linkman_phone", "shopnotice" };

	private ShopRoutes() {
	}

	public static void register(Backend b) {
		b.route("/store/info", req -> info(b, req));
		b.route("/store/setprofile", req -> setProfile(b, req));
		b.route("/store/upphoto_seticon", req -> uploadIcon(b, req));
	}

	/** The store of the request's user; a user without a store gets a failure. */
	static JSONObject store(Backend b, Request req) {
		JSONObject store = b.find("stores", "uid", req.uid());
		if (store == null) {
			throw new Backend.Failure(CODE_NO_STORE, "您还没有店铺");
		}
		return store;
	}

	/** GET /store/info: resultData as GetShopInfo reads it, the profile nested under "profile". */
	static Reply info(Backend b, Request req) throws JSONException {
		JSONObject store = store(b, req);
		JSONObject data = new JSONObject();
		for (String k : INT_KEYS) {
			data.put(k, store.optInt(k));
		}
		for (String k : TEXT_KEYS) {
			data.put(k, store.optString(k));
		}
		data.put("longitude", store.optDouble("longitude", 0));
		data.put("latitude", store.optDouble("latitude", 0));
		data.put("deliveryfee", store.optDouble("deliveryfee", 0));
		JSONObject profile = new JSONObject();
		for (String k : PROFILE_KEYS) {
			profile.put(k, store.optString(k));
		}
		data.put("profile", profile);
		return Reply.ok(data);
	}

	/**
	 * POST /store/setprofile, the JSON body as ShopSetActivity writes it (every value a string).
	 * The values are kept on the store, which then counts as set up (issetting 1). The app goes on
	 * only when resultMsg is "ok".
	 */
	static Reply setProfile(Backend b, Request req) throws JSONException {
		JSONObject store = store(b, req);
		JSONObject changes = new JSONObject();
		for (String k : SET_INT_KEYS) {
			changes.put(k, number(req, k).intValue());
		}
		changes.put("deliveryfee", number(req, "deliveryfee").doubleValue());
		changes.put("longitude", number(req, "longitude").doubleValue());
		changes.put("latitude", number(req, "latitude").doubleValue());
		for (String k : SET_TEXT_KEYS) {
			String v = req.field(k);
			changes.put(k, v == null ? "" : v);
		}
		for (java.util.Iterator<String> it = changes.keys(); it.hasNext();) {
			String k = it.next();
			store.put(k, changes.get(k));
		}
		store.put("issetting", 1);
		return Reply.ok("ok", "");
	}

	private static Double number(Request req, String key) {
		String v = req.require(key);
		try {
			return Double.valueOf(v.trim());
		} catch (NumberFormatException e) {
			throw new Backend.Failure(Backend.CODE_BAD_PARAMS, "参数错误：" + key);
		}
	}

	/**
	 * POST /store/upphoto_seticon, multipart with the file part "seticon": the icon is kept and
	 * served under /upload/store/avatar/; resultData is its name there, which /store/info then gives
	 * as avatar and avatar_large.
	 */
	static Reply uploadIcon(Backend b, Request req) throws JSONException {
		JSONObject store = store(b, req);
		Request.Part part = req.part("seticon");
		if (part == null || part.filename == null || part.data.length == 0) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "请选择上传的图片");
		}
		String name = store.optInt("sid") + "_" + System.currentTimeMillis() + ".jpg";
		b.putFile(AVATAR_DIR + name, part.data, part.contentType == null ? "image/jpeg" : part.contentType);
		store.put("avatar", name);
		store.put("avatar_large", name);
		store.put("isseticon", 1);
		return Reply.ok(name);
	}
}
