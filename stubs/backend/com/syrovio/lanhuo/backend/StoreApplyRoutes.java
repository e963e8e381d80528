// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Merchant application paths of the backend stand-in (issue 7): store categories, the SMS code
 * of the contact phone, the credential pictures (kept secret: served only to their owner through
 * /store/viewsecretimg), the application itself, its review and its resubmission. /store/info is
 * ShopRoutes'.
 *
 * <p>State used: store_categories [{scatid, alias, scatname, isshow}] from the seed;
 * sms_codes [{phone, code, use}] (the codes sent, newest last, for a test to read);
 * credentials [{uri, uid, type, content_type, data (base64)}]; stores [{sid, uid, status
 * (0 reviewing, 1 approved, 2 rejected), the keys ShopRoutes reads, reginfo {the application
 * as /store/get_store_reginfo gives it}}]; store_verify [{sid, verify_content, addtime,
 * verify_status}]. The review is done by people: a test sets it with {@link #review}.
 */
public final class StoreApplyRoutes {
	public static final int CODE_BAD_PHONE = 12101;
	public static final int CODE_WRONG_CODE = 12102;
	public static final int CODE_HAS_STORE = 12103;
	public static final int CODE_NO_PICTURE = 12105;
	public static final int CODE_NOT_EDITABLE = 12106;

	static final String USE_REG_STORE = "reg_store";

	/** Keys of an application, as MerchantsRegisterActivity sends them. */
	private static final String[] COMMON_KEYS = { "storename", "scatid", "storenature", "longitude",
			"latitude", "provincecode", "citycode", "countycode", "linkman", "linkman_phone", "address" };
	private static final String[] PERSONAL_KEYS = { "personal_name", "personal_idcard", "personal_idcard_img" };
	private static final String[] COMPANY_KEYS = { "legalperson", "legalperson_idcard", "legalperson_idcard_img",
			"business_license", "businesslicense_img", "company_name" };

	private static final Random RANDOM = new Random();

	private StoreApplyRoutes() {
	}

	public static void register(Backend b) {
		b.route("/store/get_store_category", req -> categories(b));
		b.route("/store/send_reg_store_msg", req -> sendCode(b, req));
		b.route("/store/upphoto_credentials", req -> upload(b, req));
		b.route("/store/viewsecretimg", req -> viewSecret(b, req));
		b.route("/store/apply", req -> apply(b, req));
		b.route("/store/get_verifyfail_reason", req -> failReason(b, req));
		b.route("/store/get_store_reginfo", req -> regInfo(b, req));
		b.route("/store/edit_store_reginfo", req -> edit(b, req));
	}

	/**
	 * The review of a store's application, as the people at the server do it: status 1 approves,
	 * 2 rejects with the reason, 0 puts it back under review.
	 */
	public static void review(Backend b, int sid, int status, String reason) {
		synchronized (b) {
			try {
				JSONObject store = b.find("stores", "sid", sid);
				if (store == null) {
					throw new IllegalArgumentException("no store " + sid);
				}
				store.put("status", status);
				if (status != 0) {
					b.list("store_verify").put(new JSONObject().put("sid", sid)
							.put("verify_content", reason == null ? "" : reason).put("addtime", now())
							.put("verify_status", status));
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The newest code sent to the phone for a store application, or null. */
	public static String lastCode(Backend b, String phone) {
		synchronized (b) {
			String code = null;
			for (int i = 0; i < b.list("sms_codes").length(); i++) {
				JSONObject o = b.list("sms_codes").optJSONObject(i);
				if (phone.equals(o.optString("phone")) && USE_REG_STORE.equals(o.optString("use"))) {
					code = o.optString("code");
				}
			}
			return code;
		}
	}

	/** /store/get_store_category: the categories shown, as an array. */
	static Reply categories(Backend b) throws JSONException {
		org.json.JSONArray out = new org.json.JSONArray();
		for (int i = 0; i < b.list("store_categories").length(); i++) {
			JSONObject c = b.list("store_categories").getJSONObject(i);
			if (c.optInt("isshow", 1) == 1) {
				out.put(new JSONObject().put("scatid", c.optInt("scatid")).put("alias", c.optString("alias"))
						.put("scatname", c.optString("scatname")).put("isshow", c.optInt("isshow", 1)));
			}
		}
		return Reply.ok(out);
	}

	/** /store/send_reg_store_msg {phone}: a new six-digit code for that phone. */
	static Reply sendCode(Backend b, Request req) throws JSONException {
		String phone = req.require("phone");
		if (!phone.matches("1\\d{10}")) {
			return Reply.fail(CODE_BAD_PHONE, "手机号码格式不正确");
		}
		String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
		b.list("sms_codes").put(new JSONObject().put("phone", phone).put("code", code).put("use", USE_REG_STORE));
		return Reply.ok("验证码已发送", "");
	}

	/**
	 * /store/upphoto_credentials?sessid: multipart "type" (1 personal ID card, 2 legal person ID
	 * card, 3 business licence) and "credentials_file". resultData is the picture's server path.
	 */
	static Reply upload(Backend b, Request req) throws JSONException {
		int uid = req.uid();
		String type = req.require("type");
		if (!type.matches("[123]")) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "图片类型错误");
		}
		Request.Part file = req.part("credentials_file");
		if (file == null || file.filename == null || file.data.length == 0) {
			return Reply.fail(CODE_NO_PICTURE, "请选择要上传的图片");
		}
		String uri = "/upload/credentials/" + uid + "_" + type + "_" + b.nextId("credentials", "n") + ".jpg";
		b.list("credentials").put(new JSONObject().put("n", b.nextId("credentials", "n")).put("uri", uri)
				.put("uid", uid).put("type", type)
				.put("content_type", file.contentType == null ? "image/jpeg" : file.contentType)
				.put("data", Base64.getEncoder().encodeToString(file.data)));
		return Reply.ok("上传成功", uri);
	}

	/** /store/viewsecretimg?sessid&type&uri: the owner's credential picture itself. */
	static Reply viewSecret(Backend b, Request req) {
		int uid = req.uid();
		JSONObject c = credential(b, uid, req.query("uri"), req.query("type"));
		if (c == null) {
			return Reply.fail(Backend.CODE_NOT_FOUND, "图片不存在");
		}
		return Reply.file(Base64.getDecoder().decode(c.optString("data")), c.optString("content_type"));
	}

	/** /store/apply?sessid: a new application; resultData {sid}. */
	static Reply apply(Backend b, Request req) throws JSONException {
		int uid = req.uid();
		if (b.find("stores", "uid", uid) != null) {
			return Reply.fail(CODE_HAS_STORE, "您已经提交过店铺申请");
		}
		JSONObject reginfo = application(b, req, uid);
		int sid = b.nextId("stores", "sid");
		reginfo.put("sid", String.valueOf(sid));
		JSONObject store = new JSONObject().put("sid", sid).put("uid", uid).put("status", 0).put("isopen", 0)
				.put("issetting", 0).put("addtime", now());
		fill(b, store, reginfo);
		b.list("stores").put(store);
		return Reply.ok("申请已提交", new JSONObject().put("sid", String.valueOf(sid)));
	}

	/** /store/get_verifyfail_reason?sessid: the newest review of the user's store. */
	static Reply failReason(Backend b, Request req) throws JSONException {
		JSONObject store = ownStore(b, req);
		JSONObject last = null;
		for (int i = 0; i < b.list("store_verify").length(); i++) {
			JSONObject v = b.list("store_verify").getJSONObject(i);
			if (v.optInt("sid") == store.optInt("sid")) {
				last = v;
			}
		}
		if (last == null) {
			return Reply.fail(Backend.CODE_NOT_FOUND, "暂无审核记录");
		}
		return Reply.ok(new JSONObject().put("verify_content", last.optString("verify_content"))
				.put("addtime", last.optString("addtime")).put("verify_status", last.optString("verify_status")));
	}

	/** /store/get_store_reginfo?sessid: the application as it was sent. */
	static Reply regInfo(Backend b, Request req) throws JSONException {
		JSONObject store = ownStore(b, req);
		JSONObject reginfo = store.optJSONObject("reginfo");
		if (reginfo == null) {
			return Reply.fail(Backend.CODE_NOT_FOUND, "暂无注册资料");
		}
		return Reply.ok(new JSONObject(reginfo.toString()));
	}

	/** /store/edit_store_reginfo?sessid: a rejected application sent again; back under review. */
	static Reply edit(Backend b, Request req) throws JSONException {
		JSONObject store = ownStore(b, req);
		if (!String.valueOf(store.optInt("sid")).equals(req.require("sid"))) {
			return Reply.fail(ShopRoutes.CODE_NO_STORE, "店铺不存在");
		}
		if (store.optInt("status") != 2) {
			return Reply.fail(CODE_NOT_EDITABLE, "当前状态不能修改注册资料");
		}
		JSONObject reginfo = application(b, req, store.optInt("uid"));
		reginfo.put("sid", String.valueOf(store.optInt("sid")));
		fill(b, store, reginfo);
		store.put("status", 0);
		return Reply.ok("修改成功", "");
	}

	// ---------------------------------------------------------------- helpers

	/** The checked application of a request, every value as text. */
	private static JSONObject application(Backend b, Request req, int uid) throws JSONException {
		JSONObject r = new JSONObject();
		for (String k : COMMON_KEYS) {
			r.put(k, req.require(k));
		}
		String nature = r.getString("storenature");
		String[] own = "1".equals(nature) ? COMPANY_KEYS : "2".equals(nature) ? PERSONAL_KEYS : null;
		if (own == null) {
			throw new Backend.Failure(Backend.CODE_BAD_PARAMS, "店铺性质错误");
		}
		for (String k : own) {
			r.put(k, req.require(k));
		}
		for (String k : new String[] { "scatid", "provincecode", "citycode", "countycode", "longitude", "latitude" }) {
			try {
				if (k.endsWith("itude")) {
					Double.parseDouble(r.getString(k));
				} else {
					Integer.parseInt(r.getString(k));
				}
			} catch (NumberFormatException e) {
				throw new Backend.Failure(Backend.CODE_BAD_PARAMS, "参数错误：" + k);
			}
		}
		if (category(b, r.getString("scatid")) == null) {
			throw new Backend.Failure(Backend.CODE_BAD_PARAMS, "店铺类型不存在");
		}
		// The pictures must be this user's uploads of the right type.
		if ("2".equals(nature) && credential(b, uid, r.getString("personal_idcard_img"), "1") == null
				|| "1".equals(nature) && (credential(b, uid, r.getString("legalperson_idcard_img"), "2") == null
						|| credential(b, uid, r.getString("businesslicense_img"), "3") == null)) {
			throw new Backend.Failure(CODE_NO_PICTURE, "证件照片无效，请重新上传");
		}
		String code = lastCode(b, r.getString("linkman_phone"));
		if (code == null || !code.equals(req.field("linkman_phone_code"))) {
			throw new Backend.Failure(CODE_WRONG_CODE, "验证码错误");
		}
		return r;
	}

	/** Copies the application onto the store record, with the keys that ShopRoutes' /store/info reads. */
	private static void fill(Backend b, JSONObject store, JSONObject reginfo) throws JSONException {
		store.put("reginfo", reginfo);
		store.put("storename", reginfo.getString("storename"));
		store.put("scatid", Integer.parseInt(reginfo.getString("scatid")));
		store.put("scatname", category(b, reginfo.getString("scatid")).optString("scatname"));
		store.put("storenature", Integer.parseInt(reginfo.getString("storenature")));
		store.put("longitude", Double.parseDouble(reginfo.getString("longitude")));
		store.put("latitude", Double.parseDouble(reginfo.getString("latitude")));
		store.put("provincecode", Integer.parseInt(reginfo.getString("provincecode")));
		store.put("citycode", Integer.parseInt(reginfo.getString("citycode")));
		store.put("countycode", Integer.parseInt(reginfo.getString("countycode")));
		store.put("linkman", reginfo.getString("linkman"));
		store.put("linkman_phone", reginfo.getString("linkman_phone"));
		store.put("address", reginfo.getString("address"));
	}

	private static JSONObject ownStore(Backend b, Request req) {
		return ShopRoutes.store(b, req);
	}

	private static JSONObject category(Backend b, String scatid) {
		return b.find("store_categories", "scatid", scatid);
	}

	private static JSONObject credential(Backend b, int uid, String uri, String type) {
		JSONObject c = uri == null ? null : b.find("credentials", "uri", uri);
		if (c == null || c.optInt("uid") != uid || (type != null && !type.equals(c.optString("type")))) {
			return null;
		}
		return c;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
