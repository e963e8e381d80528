// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Registration and forgotten-password paths of the backend stand-in.
 *
 * <p>State used: users as in {@link UserRoutes} (a user may also have "email"), and what these paths
 * add: "codes" [{to (phone or email), purpose ("reg" | "forgetpwd"), code, uid, time (ms), used}],
 * the codes "sent" (a test reads them with {@link #lastCode}), and "forgetpwd_tokens"
 * [{token, uid, used}]. Only the latest code sent to an address for a purpose counts, for
 * {@link #CODE_LIFETIME_MS}, and once.
 */
public final class RegisterRoutes {
	public static final int CODE_ALREADY_REGISTERED = 11003;
	public static final int CODE_WRONG_CODE = 11004;
	public static final int CODE_STALE_CODE = 11005;
	public static final int CODE_BAD_TOKEN = 11006;
	public static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

	private static final SecureRandom RANDOM = new SecureRandom();

	private RegisterRoutes() {
	}

	public static void register(Backend b) {
		b.route("/user/send_reg_msg", req -> sendRegMsg(b, req));
		b.route("/user/reg", req -> reg(b, req));
		b.route("/user/forgetpwd", req -> forgetPwd(b, req));
	}

	/** The latest code sent to a phone or email for a purpose ("reg" or "forgetpwd"), or null. */
	public static String lastCode(Backend b, String to, String purpose) {
		synchronized (b) {
			JSONObject c = latest(b, to, purpose);
			return c == null ? null : c.optString("code");
		}
	}

	/** /user/send_reg_msg {code_type, phone_or_email}: sends a registration code to a new phone. */
	static Reply sendRegMsg(Backend b, Request req) throws JSONException {
		req.require("code_type");
		String phone = req.require("phone_or_email");
		if (b.find("users", "phone", phone) != null) {
			return Reply.fail(CODE_ALREADY_REGISTERED, "该手机号已注册");
		}
		send(b, phone, "reg", 0);
		return Reply.ok("验证码已发送", null);
	}

	/**
	 * /user/reg {code_type, phone_or_email, password, validcode[, openid, opensite]}: registers the
	 * phone with the code sent to it, binding the QQ or Weibo identity when given; resultData {uid}.
	 */
	static Reply reg(Backend b, Request req) throws JSONException {
		req.require("code_type");
		String phone = req.require("phone_or_email");
		String password = req.require("password");
		String code = req.require("validcode");
		if (b.find("users", "phone", phone) != null) {
			return Reply.fail(CODE_ALREADY_REGISTERED, "该手机号已注册");
		}
		useCode(b, phone, "reg", code);
		int uid = b.nextId("users", "uid");
		JSONObject user = new JSONObject().put("uid", uid).put("phone", phone).put("password", password)
				.put("username", phone);
		String openid = req.field("openid");
		String opensite = req.field("opensite");
		if (openid != null && !openid.isEmpty() && opensite != null && !opensite.isEmpty()) {
			user.put("openids", new JSONObject().put(opensite, openid));
		}
		b.list("users").put(user);
		return Reply.ok("注册成功", new JSONObject().put("uid", String.valueOf(uid)));
	}

	/**
	 * /user/forgetpwd in four steps: 1 {phone_or_email} → {phone, email, uid} (1 where the user can
	 * get a code that way); 2 {ver_code_type 1 phone | 2 email, uid} sends a code; 3 {user_code,
	 * uid} → a token as plain resultData; 4 {newpwd, forgetpwd_token, uid} sets the password.
	 */
	static Reply forgetPwd(Backend b, Request req) throws JSONException {
		String step = req.require("step");
		if ("1".equals(step)) {
			String to = req.require("phone_or_email");
			JSONObject user = b.find("users", "phone", to);
			if (user == null) {
				user = b.find("users", "email", to);
			}
			if (user == null) {
				return Reply.fail(UserRoutes.CODE_NO_SUCH_USER, "该账号不存在");
			}
			return Reply.ok(new JSONObject().put("phone", user.optString("phone").isEmpty() ? 0 : 1)
					.put("email", user.optString("email").isEmpty() ? 0 : 1)
					.put("uid", user.optString("uid")));
		}
		JSONObject user = b.find("users", "uid", req.require("uid"));
		if (user == null) {
			return Reply.fail(UserRoutes.CODE_NO_SUCH_USER, "该账号不存在");
		}
		int uid = user.optInt("uid");
		if ("2".equals(step)) {
			String type = req.require("ver_code_type");
			String to = "1".equals(type) ? user.optString("phone") : "2".equals(type) ? user.optString("email") : "";
			if (to.isEmpty()) {
				return Reply.fail(Backend.CODE_BAD_PARAMS, "该找回方式不可用");
			}
			send(b, to, "forgetpwd", uid);
			return Reply.ok("验证码已发送", null);
		}
		if ("3".equals(step)) {
			String code = req.require("user_code");
			JSONObject sent = latestFor(b, uid);
			useCode(b, sent == null ? "" : sent.optString("to"), "forgetpwd", code);
			String token = UUID.randomUUID().toString().replace("-", "");
			b.list("forgetpwd_tokens").put(new JSONObject().put("token", token).put("uid", uid).put("used", false));
			return Reply.ok(token);
		}
		if ("4".equals(step)) {
			String newpwd = req.require("newpwd");
			JSONObject token = b.find("forgetpwd_tokens", "token", req.require("forgetpwd_token"));
			if (token == null || token.optInt("uid") != uid || token.optBoolean("used")) {
				return Reply.fail(CODE_BAD_TOKEN, "验证已失效，请重新找回密码");
			}
			token.put("used", true);
			user.put("password", newpwd);
			return Reply.ok("密码设置成功", null);
		}
		return Reply.fail(Backend.CODE_BAD_PARAMS, "步骤错误");
	}

	/** Generates and keeps a 6-digit code for the address. */
	private static void send(Backend b, String to, String purpose, int uid) throws JSONException {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		b.list("codes").put(new JSONObject().put("to", to).put("purpose", purpose).put("code", code)
				.put("uid", uid).put("time", System.currentTimeMillis()).put("used", false));
	}

	/** Spends the latest code of the address, or refuses a wrong or stale one. */
	private static void useCode(Backend b, String to, String purpose, String code) throws JSONException {
		JSONObject c = latest(b, to, purpose);
		if (c == null || !c.optString("code").equals(code)) {
			throw new Backend.Failure(CODE_WRONG_CODE, "验证码错误");
		}
		if (c.optBoolean("used") || System.currentTimeMillis() - c.optLong("time") > CODE_LIFETIME_MS) {
			throw new Backend.Failure(CODE_STALE_CODE, "验证码已过期，请重新获取");
		}
		c.put("used", true);
	}

	private static JSONObject latest(Backend b, String to, String purpose) {
		for (int i = b.list("codes").length() - 1; i >= 0; i--) {
			JSONObject c = b.list("codes").optJSONObject(i);
			if (c != null && to.equals(c.optString("to")) && purpose.equals(c.optString("purpose"))) {
				return c;
			}
		}
		return null;
	}

	/** The latest forgotten-password code sent to the user by any way. */
	private static JSONObject latestFor(Backend b, int uid) {
		for (int i = b.list("codes").length() - 1; i >= 0; i--) {
			JSONObject c = b.list("codes").optJSONObject(i);
			if (c != null && "forgetpwd".equals(c.optString("purpose")) && c.optInt("uid") == uid) {
				return c;
			}
		}
		return null;
	}
}
