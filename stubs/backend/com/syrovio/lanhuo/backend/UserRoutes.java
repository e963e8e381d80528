// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User paths of the backend stand-in.
 *
 * <p>State used: users [{uid, phone, password, username, openids: {qq: .., sina: ..}}] and
 * stores [{sid, uid (owner), status (0 reviewing, 1 approved, 2 rejected), isopen, issetting, ...}].
 */
public final class UserRoutes {
	/** A QQ or Weibo identity that no user is bound to yet. */
	public static final int CODE_NOT_BOUND = 11009;
	public static final int CODE_NO_SUCH_USER = 11001;
	public static final int CODE_WRONG_PASSWORD = 11002;

	private UserRoutes() {
	}

	public static void register(Backend b) {
		b.route("/user/login", req -> login(b, req));
	}

	/**
	 * /user/login, body as LoginActivity writes it: logintype "1" username (phone) + userpwd, with
	 * openid + opensite to bind that identity to the account; logintype "2" openid + opensite of a
	 * bound identity. resultData as UserLogin reads it.
	 */
	static Reply login(Backend b, Request req) throws JSONException {
		String type = req.require("logintype");
		JSONObject user;
		if ("1".equals(type)) {
			String phone = req.require("username");
			String pwd = req.require("userpwd");
			user = b.find("users", "phone", phone);
			if (user == null) {
				return Reply.fail(CODE_NO_SUCH_USER, "该手机号尚未注册");
			}
			if (!pwd.equals(user.optString("password"))) {
				return Reply.fail(CODE_WRONG_PASSWORD, "手机号或密码错误");
			}
			String openid = req.field("openid");
			String opensite = req.field("opensite");
			if (openid != null || opensite != null) {
				// a bind: both must be given
				if (openid == null || openid.isEmpty() || opensite == null || opensite.isEmpty()) {
					return Reply.fail(Backend.CODE_BAD_PARAMS, "第三方账号信息不完整");
				}
				JSONObject openids = user.optJSONObject("openids");
				if (openids == null) {
					openids = new JSONObject();
					user.put("openids", openids);
				}
				openids.put(opensite, openid);
			}
		} else if ("2".equals(type)) {
			String openid = req.require("openid");
			String opensite = req.require("opensite");
			user = boundUser(b, opensite, openid);
			if (user == null) {
				return Reply.fail(CODE_NOT_BOUND, "该第三方账号尚未绑定");
			}
		} else {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "登录类型错误");
		}
		int uid = user.optInt("uid");
		JSONObject data = new JSONObject();
		data.put("sessid", b.newSession(uid));
		data.put("uid", uid);
		data.put("username", user.optString("username", user.optString("phone")));
		JSONObject store = b.find("stores", "uid", uid);
		if (store == null) {
			data.put("sid", 0);
			data.put("store_status", 0);
		} else {
			data.put("sid", store.optInt("sid"));
			data.put("store_status", store.optInt("status"));
			data.put("storeinfo", new JSONObject().put("issetting", store.optInt("issetting"))
					.put("isopen", store.optInt("isopen")));
		}
		return Reply.ok("登录成功", data);
	}

	private static JSONObject boundUser(Backend b, String opensite, String openid) {
		for (int i = 0; i < b.list("users").length(); i++) {
			JSONObject u = b.list("users").optJSONObject(i);
			JSONObject openids = u == null ? null : u.optJSONObject("openids");
			if (openids != null && openid.equals(openids.optString(opensite, null))) {
				return u;
			}
		}
		return null;
	}
}
