// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Goods and goods-category paths of the backend stand-in, working on the store of the logged-in
 * user.
 *
 * <p>State used: goods_cats [{catid, sid, parentid (0 for a top-level category), catname}];
 * goods [{goodsid, sid, catid, goods_name, barcode, default_image, price, sales_price, member_price,
 * g_size, unit, tag, isputaway, shelf_life, salesnum, viewnum, description4mobile: [{type, value}]}].
 * Uploaded goods pictures are kept under /upload/goodsimg/ (DataManager.HEADPHOTOSITE) and
 * default_image and the "img" values of description4mobile hold their names there.
 */
public final class GoodsRoutes {
	public static final int CODE_REFUSED = 13001;

	static final String IMAGE_DIR = "/upload/goodsimg/";

	private GoodsRoutes() {
	}

	public static void register(Backend b) {
		b.route("/goods/getbystore_cat", req -> categories(b, req));
		b.route("/goods/addCat", req -> addCategory(b, req));
		b.route("/goods/updateCat", req -> updateCategory(b, req));
		b.route("/goods/delete_cat", req -> deleteCategory(b, req));
		b.route("/goods/getbystore", req -> goodsList(b, req));
		b.route("/goods/getbybarcode", req -> byBarcode(b, req));
		b.route("/goods/getbygoodsid", req -> byGoodsId(b, req));
		b.route("/goods/add", req -> save(b, req, null));
		b.route("/goods/update", req -> save(b, req, goodsOf(b, req, req.require("goodsid"))));
		b.route("/goods/delete", req -> deleteGoods(b, req));
		b.route("/goods/upload_goods_image", req -> uploadImage(b, req));
	}

	/** The sid of the request user's store; a user without a store gets a failure. */
	static int sid(Backend b, Request req) {
		return ShopRoutes.store(b, req).optInt("sid");
	}

	/** The store's category of that id, or a failure. */
	static JSONObject categoryOf(Backend b, int sid, String catid) {
		JSONArray cats = b.list("goods_cats");
		for (int i = 0; i < cats.length(); i++) {
			JSONObject c = cats.optJSONObject(i);
			if (c.optInt("sid") == sid && c.optString("catid").equals(catid)) {
				return c;
			}
		}
		throw new Backend.Failure(CODE_REFUSED, "分类不存在");
	}

	/** The store's goods of that id, or a failure. */
	static JSONObject goodsOf(Backend b, Request req, String goodsid) {
		JSONObject g = b.find("goods", "goodsid", goodsid);
		if (g == null || g.optInt("sid") != sid(b, req)) {
			throw new Backend.Failure(CODE_REFUSED, "商品不存在");
		}
		return g;
	}

	private static int count(Backend b, String list, String key, int value) {
		JSONArray a = b.list(list);
		int n = 0;
		for (int i = 0; i < a.length(); i++) {
			if (a.optJSONObject(i).optInt(key) == value) {
				n++;
			}
		}
		return n;
	}

	private static void remove(JSONArray a, JSONObject o) {
		for (int i = 0; i < a.length(); i++) {
			if (a.opt(i) == o) {
				a.remove(i);
				return;
			}
		}
	}

	/** GET /goods/getbystore_cat: the store's top-level categories, each with arrchild. */
	static Reply categories(Backend b, Request req) throws JSONException {
		int sid = sid(b, req);
		JSONArray cats = b.list("goods_cats");
		JSONArray out = new JSONArray();
		for (int i = 0; i < cats.length(); i++) {
			JSONObject p = cats.getJSONObject(i);
			if (p.optInt("sid") != sid || p.optInt("parentid") != 0) {
				continue;
			}
			JSONArray children = new JSONArray();
			for (int j = 0; j < cats.length(); j++) {
				JSONObject c = cats.getJSONObject(j);
				if (c.optInt("sid") == sid && c.optInt("parentid") == p.optInt("catid")) {
					children.put(new JSONObject().put("catid", c.optInt("catid")).put("catname", c.optString("catname"))
							.put("parentid", c.optInt("parentid"))
							.put("goods_statistics", String.valueOf(count(b, "goods", "catid", c.optInt("catid")))));
				}
			}
			out.put(new JSONObject().put("catid", p.optInt("catid")).put("catname", p.optString("catname"))
					.put("arrchild", children));
		}
		return Reply.ok(out);
	}

	/** POST /goods/addCat {parentid ("0" for a new top-level category), catname}: resultData {catid}. */
	static Reply addCategory(Backend b, Request req) throws JSONException {
		int sid = sid(b, req);
		String name = req.require("catname").trim();
		String parentid = req.field("parentid") == null ? "0" : req.field("parentid");
		if (!"0".equals(parentid) && categoryOf(b, sid, parentid).optInt("parentid") != 0) {
			return Reply.fail(CODE_REFUSED, "只能在一级分类下添加子分类");
		}
		JSONArray cats = b.list("goods_cats");
		for (int i = 0; i < cats.length(); i++) {
			JSONObject c = cats.getJSONObject(i);
			if (c.optInt("sid") == sid && c.optString("parentid").equals(parentid) && c.optString("catname").equals(name)) {
				return Reply.fail(CODE_REFUSED, "分类名称已存在");
			}
		}
		int catid = b.nextId("goods_cats", "catid");
		cats.put(new JSONObject().put("catid", catid).put("sid", sid).put("parentid", Integer.parseInt(parentid))
				.put("catname", name));
		return Reply.ok(new JSONObject().put("catid", String.valueOf(catid)));
	}

	/** POST /goods/updateCat {parentid, catid, catname}: renames the category. */
	static Reply updateCategory(Backend b, Request req) throws JSONException {
		JSONObject cat = categoryOf(b, sid(b, req), req.require("catid"));
		cat.put("catname", req.require("catname").trim());
		return Reply.ok("");
	}

	/** POST /goods/delete_cat {catid}: only a category with no child categories and no goods goes. */
	static Reply deleteCategory(Backend b, Request req) {
		JSONObject cat = categoryOf(b, sid(b, req), req.require("catid"));
		int catid = cat.optInt("catid");
		if (count(b, "goods_cats", "parentid", catid) > 0) {
			return Reply.fail(CODE_REFUSED, "请先删除该分类下的子分类");
		}
		if (count(b, "goods", "catid", catid) > 0) {
			return Reply.fail(CODE_REFUSED, "该分类下还有商品，不能删除");
		}
		remove(b.list("goods_cats"), cat);
		return Reply.ok("");
	}

	/** A goods item with the keys of the goods list (GetStoreGoodsList). */
	private static JSONObject listed(JSONObject g) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "goodsid", "goods_name", "default_image", "g_size", "unit", "shelf_life" }) {
			o.put(k, g.optString(k));
		}
		for (String k : new String[] { "sid", "catid", "tag", "salesnum", "viewnum" }) {
			o.put(k, g.optInt(k));
		}
		for (String k : new String[] { "price", "sales_price", "member_price" }) {
			o.put(k, g.optDouble(k, 0));
		}
		return o;
	}

	/**
	 * POST /goods/getbystore {catid | goods_name, currpage, pagesize}: the store's goods of a
	 * category, or those whose name holds goods_name, one page of them: resultData {data}.
	 */
	static Reply goodsList(Backend b, Request req) throws JSONException {
		int sid = sid(b, req);
		String catid = req.field("catid");
		String name = req.field("goods_name");
		int page = Math.max(1, Integer.parseInt(req.require("currpage")));
		int size = Math.max(1, Integer.parseInt(req.require("pagesize")));
		JSONArray goods = b.list("goods");
		JSONArray data = new JSONArray();
		int skip = (page - 1) * size;
		for (int i = 0; i < goods.length() && data.length() < size; i++) {
			JSONObject g = goods.getJSONObject(i);
			if (g.optInt("sid") != sid || (catid != null && !catid.equals(g.optString("catid")))
					|| (name != null && !g.optString("goods_name").toLowerCase(Locale.ROOT)
							.contains(name.toLowerCase(Locale.ROOT)))) {
				continue;
			}
			if (skip-- > 0) {
				continue;
			}
			data.put(listed(g));
		}
		return Reply.ok(new JSONObject().put("data", data));
	}

	/** POST /goods/getbybarcode {barcode}: goods known under that barcode, the store's own first. */
	static Reply byBarcode(Backend b, Request req) throws JSONException {
		int sid = sid(b, req);
		String barcode = req.require("barcode");
		JSONObject found = null;
		JSONArray goods = b.list("goods");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			if (barcode.equals(g.optString("barcode")) && (found == null || g.optInt("sid") == sid)) {
				found = g;
			}
		}
		if (found == null) {
			return Reply.fail(CODE_REFUSED, "未找到该条码的商品，请手动填写");
		}
		JSONObject o = new JSONObject();
		for (String k : new String[] { "goodsid", "goods_name", "default_image", "barcode", "g_size", "unit" }) {
			o.put(k, found.optString(k));
		}
		return Reply.ok(o.put("price", found.optDouble("price", 0)));
	}

	/** POST /goods/getbygoodsid {goodsid}: the goods in full, with isputaway and description4mobile. */
	static Reply byGoodsId(Backend b, Request req) throws JSONException {
		JSONObject g = goodsOf(b, req, req.require("goodsid"));
		JSONObject o = listed(g).put("barcode", g.optString("barcode")).put("isputaway", g.optInt("isputaway"));
		JSONArray d = g.optJSONArray("description4mobile");
		return Reply.ok(o.put("description4mobile", d == null ? new JSONArray() : d));
	}

	/**
	 * POST /goods/add and /goods/update {[goodsid,] catid, barcode, goods_name, default_image, price,
	 * g_size, isputaway, description4mobile [{type, value}]}: the goods must be in a child category
	 * of the store and have a name and a price. add answers resultData {goodsid}.
	 */
	static Reply save(Backend b, Request req, JSONObject goods) throws JSONException {
		int sid = sid(b, req);
		JSONObject cat = categoryOf(b, sid, req.require("catid"));
		if (cat.optInt("parentid") == 0) {
			return Reply.fail(CODE_REFUSED, "商品只能添加到二级分类下");
		}
		String name = req.require("goods_name").trim();
		double price;
		try {
			price = Double.parseDouble(req.require("price").trim());
		} catch (NumberFormatException e) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "商品价格格式错误");
		}
		if (goods == null) {
			goods = new JSONObject().put("goodsid", String.valueOf(b.nextId("goods", "goodsid"))).put("sid", sid)
					.put("salesnum", 0).put("viewnum", 0).put("unit", "");
			b.list("goods").put(goods);
		}
		goods.put("catid", cat.optInt("catid")).put("goods_name", name).put("price", price)
				.put("barcode", valueOf(req, "barcode")).put("default_image", valueOf(req, "default_image"))
				.put("g_size", valueOf(req, "g_size")).put("isputaway", "0".equals(req.field("isputaway")) ? 0 : 1);
		JSONArray d = req.body().optJSONArray("description4mobile");
		goods.put("description4mobile", d == null ? new JSONArray() : d);
		return Reply.ok(new JSONObject().put("goodsid", goods.optString("goodsid")));
	}

	private static String valueOf(Request req, String key) {
		String v = req.field(key);
		return v == null ? "" : v.trim();
	}

	/** POST /goods/delete {goodsid}. */
	static Reply deleteGoods(Backend b, Request req) {
		remove(b.list("goods"), goodsOf(b, req, req.require("goodsid")));
		return Reply.ok("");
	}

	/**
	 * POST /goods/upload_goods_image, multipart with the file part "images": the picture is kept and
	 * served under /upload/goodsimg/; resultData is its name there.
	 */
	static Reply uploadImage(Backend b, Request req) {
		int sid = sid(b, req);
		Request.Part part = req.part("images");
		if (part == null || part.filename == null || part.data.length == 0) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "请选择上传的图片");
		}
		String name = sid + "_" + System.nanoTime() + ".jpg";
		b.putFile(IMAGE_DIR + name, part.data, part.contentType == null ? "image/jpeg" : part.contentType);
		return Reply.ok(name);
	}
}
