// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Order paths of the backend stand-in (the seller's side: list, search, details, status change).
 *
 * <p>State used: orders [{orderid, seller_id (the store's sid), seller_name, buyer_id, buyer_name,
 * addtime, confirmtime, finishedtime, payment_type (1 online, 2 on delivery), out_trade_sn, paytime,
 * distance (metres, as text), delivery_date, delivery_time_start, delivery_time_end (hours), status,
 * goods_fee, delivery_fee, order_fee, comment_status, cancelreason, remark, goods: [{ogid, orderid,
 * goodsid, goods_name, price, quantity, goods_image}], extend: {orderid, consignee, phone,
 * provincecode, citycode, countycode, provincename, cityname, countyname, address, postcode,
 * longitude, latitude, invoice, invoice_content}}], as buyers' orders come from another app; the
 * seller is the store whose uid is the request's user.
 *
 * <p>Status: 0 unconfirmed, 1 delivering, 100 completed, 3 refused before confirming, -1 failed
 * in delivery. The seller may only accept (0 to 1), refuse (0 to 3), mark delivered (1 to 100) or
 * mark failed (1 to -1).
 */
public final class OrderRoutes {
	/** The order does not exist or belongs to another store. */
	public static final int CODE_NO_SUCH_ORDER = 13001;
	/** The status change is not allowed from the order's current status. */
	public static final int CODE_STATUS_NOT_ALLOWED = 13002;
	/** The user has no store. */
	public static final int CODE_NO_STORE = 13003;

	private static final String[] LIST_STRINGS = { "seller_name", "buyer_name", "addtime", "confirmtime",
			"finishedtime", "distance", "delivery_date" };
	private static final String[] LIST_INTS = { "orderid", "seller_id", "buyer_id", "payment_type",
			"delivery_time_start", "delivery_time_end", "status", "comment_status" };
	private static final String[] FEES = { "goods_fee", "delivery_fee", "order_fee" };
	private static final String[] DETAIL_STRINGS = { "out_trade_sn", "paytime", "cancelreason", "remark" };
	private static final String[] GOODS_KEYS = { "ogid", "orderid", "goodsid", "goods_name", "price", "quantity",
			"goods_image" };
	private static final String[] EXTEND_KEYS = { "orderid", "consignee", "phone", "provincecode", "citycode",
			"countycode", "provincename", "cityname", "countyname", "address", "postcode", "longitude", "latitude",
			"invoice", "invoice_content" };

	private OrderRoutes() {
	}

	public static void register(Backend b) {
		b.route("/order/getby_seller_id", req -> listBySeller(b, req));
		b.route("/order/search", req -> search(b, req));
		b.route("/order/getbyuid_orderid", req -> details(b, req));
		b.route("/order/editstatus", req -> editStatus(b, req));
	}

	/**
	 * /order/getby_seller_id, body {page, pagesize, status: [ints]} (no status: every status):
	 * resultData {totaldata, data: [orders]}, newest first.
	 */
	static Reply listBySeller(Backend b, Request req) throws JSONException {
		int sid = storeOf(b, req);
		JSONArray statusArray = req.body().optJSONArray("status");
		Set<Integer> statuses = null;
		if (statusArray != null) {
			statuses = new HashSet<Integer>();
			for (int i = 0; i < statusArray.length(); i++) {
				statuses.add(statusArray.getInt(i));
			}
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : ordersOf(b, sid)) {
			if (statuses == null || statuses.contains(o.optInt("status"))) {
				found.add(o);
			}
		}
		return page(b, req, found);
	}

	/**
	 * /order/search, body {page, pagesize, keyword}: the store's orders whose number is the keyword,
	 * or whose consignee or phone contains it; resultData as /order/getby_seller_id.
	 */
	static Reply search(Backend b, Request req) throws JSONException {
		int sid = storeOf(b, req);
		String keyword = req.require("keyword").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : ordersOf(b, sid)) {
			JSONObject ext = o.optJSONObject("extend");
			String consignee = ext == null ? "" : ext.optString("consignee");
			String phone = ext == null ? "" : ext.optString("phone");
			if (o.optString("orderid").equals(keyword) || consignee.contains(keyword) || phone.contains(keyword)) {
				found.add(o);
			}
		}
		return page(b, req, found);
	}

	/** /order/getbyuid_orderid, body {orderid}: resultData the order with its details. */
	static Reply details(Backend b, Request req) throws JSONException {
		JSONObject o = orderOf(b, req, req.require("orderid"));
		JSONObject out = listItem(b, o);
		for (String k : DETAIL_STRINGS) {
			out.put(k, o.optString(k));
		}
		return Reply.ok(out);
	}

	/**
	 * /order/editstatus, body {orderid, status, cancelreason}: moves the order on if its current
	 * status allows it, stamping confirmtime or finishedtime and keeping a refusal's reason.
	 */
	static Reply editStatus(Backend b, Request req) throws JSONException {
		JSONObject o = orderOf(b, req, req.require("orderid"));
		int to;
		try {
			to = Integer.parseInt(req.require("status").trim());
		} catch (NumberFormatException e) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "订单状态错误");
		}
		int from = o.optInt("status");
		boolean allowed = (from == 0 && (to == 1 || to == 3)) || (from == 1 && (to == 100 || to == -1));
		if (!allowed) {
			return Reply.fail(CODE_STATUS_NOT_ALLOWED, "当前订单状态不能进行此操作");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		o.put("status", to);
		if (to == 1) {
			o.put("confirmtime", now);
		} else {
			o.put("finishedtime", now);
		}
		if (to == 3 || to == -1) {
			String reason = req.field("cancelreason");
			o.put("cancelreason", reason == null ? "" : reason);
		}
		return Reply.ok("修改成功", "");
	}

	// ---------------------------------------------------------------- helpers

	/** The sid of the request user's store. */
	private static int storeOf(Backend b, Request req) {
		JSONObject store = b.find("stores", "uid", req.uid());
		if (store == null) {
			throw new Backend.Failure(CODE_NO_STORE, "您还没有店铺");
		}
		return store.optInt("sid");
	}

	/** The store's orders, newest (largest orderid) first. */
	static List<JSONObject> ordersOf(Backend b, int sid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray orders = b.list("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.optJSONObject(i);
			if (o != null && o.optInt("seller_id") == sid) {
				out.add(o);
			}
		}
		out.sort((x, y) -> Integer.compare(y.optInt("orderid"), x.optInt("orderid")));
		return out;
	}

	/** The store's order of that number; a failure when there is none. */
	private static JSONObject orderOf(Backend b, Request req, String orderid) {
		int sid = storeOf(b, req);
		JSONObject o = b.find("orders", "orderid", orderid.trim());
		if (o == null || o.optInt("seller_id") != sid) {
			throw new Backend.Failure(CODE_NO_SUCH_ORDER, "订单不存在");
		}
		return o;
	}

	/** One page (page from 1, pagesize 10 when not given) of the orders with their total. */
	static Reply page(Backend b, Request req, List<JSONObject> found) throws JSONException {
		int page = number(req.field("page"), 1);
		int size = number(req.field("pagesize"), 10);
		if (page < 1 || size < 1) {
			return Reply.fail(Backend.CODE_BAD_PARAMS, "分页参数错误");
		}
		JSONArray data = new JSONArray();
		long from = (long) (page - 1) * size;
		for (long i = from; i < Math.min(found.size(), from + size); i++) {
			data.put(listItem(b, found.get((int) i)));
		}
		return Reply.ok(new JSONObject().put("totaldata", found.size()).put("data", data));
	}

	/** An order with the keys the list packets read; seller and buyer names from the state if unset. */
	private static JSONObject listItem(Backend b, JSONObject o) throws JSONException {
		JSONObject out = new JSONObject();
		for (String k : LIST_STRINGS) {
			out.put(k, o.optString(k));
		}
		for (String k : LIST_INTS) {
			out.put(k, o.optInt(k));
		}
		for (String k : FEES) {
			out.put(k, o.optDouble(k, 0));
		}
		if (out.optString("seller_name").isEmpty()) {
			JSONObject store = b.find("stores", "sid", o.optInt("seller_id"));
			out.put("seller_name", store == null ? "" : store.optString("storename"));
		}
		if (out.optString("buyer_name").isEmpty()) {
			JSONObject buyer = b.find("users", "uid", o.optInt("buyer_id"));
			out.put("buyer_name", buyer == null ? "" : buyer.optString("username"));
		}
		JSONArray goods = new JSONArray();
		JSONArray given = o.optJSONArray("goods");
		for (int i = 0; given != null && i < given.length(); i++) {
			goods.put(pick(given.getJSONObject(i), GOODS_KEYS, o));
		}
		out.put("goods", goods);
		JSONObject ext = o.optJSONObject("extend");
		out.put("extend", pick(ext == null ? new JSONObject() : ext, EXTEND_KEYS, o));
		return out;
	}

	/** The given keys of an object (absent ones left out), its orderid defaulting to the order's. */
	private static JSONObject pick(JSONObject from, String[] keys, JSONObject order) throws JSONException {
		JSONObject out = new JSONObject();
		for (String k : keys) {
			if (from.has(k)) {
				out.put(k, from.get(k));
			}
		}
		if (!out.has("orderid")) {
			out.put("orderid", order.optInt("orderid"));
		}
		return out;
	}

	private static int number(String text, int dflt) {
		if (text == null || text.trim().isEmpty()) {
			return dflt;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
