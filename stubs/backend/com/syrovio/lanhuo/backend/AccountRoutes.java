// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and profile paths of the backend stand-in (issue 8): change the password, the user's
 * information and profile, the avatar upload.
 *
 * <p>State used: the users of {@link UserRoutes}, which these paths extend with
 * profile {realname, gender, birthday, im_qq, nickname} and avatar (a stored path, served back as
 * a full URL); email, regtime, status and idcard_is_check are read when a seed gives them.
 */
public final class AccountRoutes {
	/** The old password given to /user/chgpwd is not the user's. */
	public static final int CODE_WRONG_OLD_PASSWORD = 11003;

	private AccountRoutes() {
	}

	public static void register(Backend b) {
		b.route("/user/chgpwd", req -> chgpwd(req));
		b.route("/user/info", req -> info(b, req));
		b.route("/user/setting", req -> setting(req));
		b.route("/user/upphoto", req -> upphoto(b, req));
	}

	/** /user/chgpwd +sessid, body {password (the old one), news_pwd, repeat_pwd}. */
	static Reply chgpwd(Request req) throws JSONException {
		JSONObject user = req.user();
		String old = req.require("password");
		String pwd = req.require("news_pwd");
		String repeat = req.require("repeat_pwd");
		if (!old.equals(user.optString("password"))) {
			return Reply.fail(CODE_WRONG_OLD_PASSWORD, "原始密码错误");
		}
		if (!pwd.equals(repeat)) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "两次输入的新密码不一致");
		}
		user.put("password", pwd);
		return Reply.ok("密码修改成功", null);
	}

	/** /user/info +sessid: resultData as GetUserInfo reads it. */
	static Reply info(Backend b, Request req) throws JSONException {
		JSONObject user = req.user();
		int uid = user.optInt("uid");
		JSONObject store = b.find("stores", "uid", uid);
		JSONObject profile = user.optJSONObject("profile");
		if (profile == null) {
			profile = new JSONObject();
		}
		String avatar = b.fullUrl(user.optString("avatar", ""));
		JSONObject data = new JSONObject();
		data.put("uid", uid);
		data.put("username", user.optString("username", user.optString("phone")));
		data.put("phone", user.optString("phone"));
		data.put("sid", store == null ? 0 : store.optInt("sid"));
		data.put("email", user.optString("email", ""));
		data.put("regtime", user.optString("regtime", ""));
		data.put("status", user.optInt("status", 1));
		data.put("avatar", avatar);
		data.put("avatar_large", avatar);
		data.put("profile", new JSONObject().put("realname", profile.optString("realname", ""))
				.put("gender", profile.optInt("gender", 1)).put("birthday", profile.optString("birthday", ""))
				.put("im_qq", profile.optString("im_qq", "")).put("nickname", profile.optString("nickname", "")));
		data.put("security", new JSONObject().put("idcard_is_check", user.optInt("idcard_is_check")));
		return Reply.ok(data);
	}

	/** /user/setting +sessid, body {realname, gender "1"|"2", birthday, im_qq, nickname}: kept as the profile. */
	static Reply setting(Request req) throws JSONException {
		JSONObject user = req.user();
		String gender = req.require("gender");
		if (!"1".equals(gender) && !"2".equals(gender)) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "性别错误");
		}
		JSONObject profile = new JSONObject();
		profile.put("realname", req.require("realname"));
		profile.put("gender", Integer.parseInt(gender));
		profile.put("birthday", req.require("birthday"));
		profile.put("im_qq", req.require("im_qq"));
		profile.put("nickname", req.require("nickname"));
		user.put("profile", profile);
		return Reply.ok("用户信息修改成功", null);
	}

	/**
	 * /user/upphoto?sign&sessid, multipart part user_photo: the picture is stored under a new path
	 * and becomes the user's avatar; resultData is its URL.
	 */
	static Reply upphoto(Backend b, Request req) throws JSONException {
		JSONObject user = req.user();
		Request.Part photo = req.part("user_photo");
		if (photo == null || photo.filename == null || photo.data.length == 0) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "请选择要上传的头像");
		}
		boolean png = photo.data.length > 1 && (photo.data[0] & 0xff) == 0x89 && photo.data[1] == 'P';
		String path = "/upload/avatar/" + user.optInt("uid") + "_" + System.nanoTime() + (png ? ".png" : ".jpg");
		b.putFile(path, photo.data, png ? "image/png" : "image/jpeg");
		user.put("avatar", path);
		return Reply.ok("头像上传成功", b.fullUrl(path));
	}
}
