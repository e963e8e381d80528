/*
 * Seeds user 1 with store 7 and eighteen orders, logs in once in start() to keep a sessid, and
 * then posts the order screens' JSON bodies over HTTP. post() adds the current sign to every call,
 * and the session once sessid is set. The login in start() therefore runs without a session, and
 * every later call acts as user 1. Each test gets a fresh backend and data through start() and
 * stop().
 */
package com.syrovio.lanhuo.backend;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The backend stand-in's order rules, over HTTP with the bodies the order screens write (plain
 * JUnit): status filters and paging with totaldata, the keyword search, and which status changes
 * an order's state allows.
 */
public class BackendOrderRulesTest {
	private Backend backend;
	/**
	 * Stays null until the login in start() returns, which keeps that first post free of a sessid
	 * parameter.
	 */
	private String sessid;

	@Before
	public void start() throws Exception {
		// Orders 1 to 16 take their status from the array by index and share one consignee and
		// phone. Order 17 is store 7's only order for a different consignee and phone, and order
		// 18 belongs to store 8.
		StringBuilder orders = new StringBuilder();
		// store 7: orders 1..12 unconfirmed, 13 delivering, 14 completed, 15 refused, 16 failed
		int[] status = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 100, 3, -1 };
		for (int i = 0; i < status.length; i++) {
			orders.append(order(i + 1, 7, status[i], "张三", "13900001111")).append(',');
		}
		orders.append(order(17, 7, 0, "李四", "13800002222")).append(',');
		orders.append(order(18, 8, 0, "王五", "13800003333")); // another store's
		backend = Backend.start("{\"users\":[{\"uid\":1,\"phone\":\"13800000001\",\"password\":\"123456\"}],"
				+ "\"stores\":[{\"sid\":7,\"uid\":1,\"status\":1,\"isopen\":1,\"issetting\":1}],"
				+ "\"orders\":[" + orders + "]}", 0);
		sessid = post("/user/login", "{\"logintype\":\"1\",\"username\":\"13800000001\",\"userpwd\":\"123456\"}")
				.getJSONObject("resultData").getString("sessid");
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * Every order has the same single goods line and fee; only the id, store, status and extend
	 * contact differ, and the goods ogid repeats the order id.
	 */
	private static String order(int id, int sid, int status, String consignee, String phone) {
		return "{\"orderid\":" + id + ",\"seller_id\":" + sid + ",\"status\":" + status
				+ ",\"addtime\":\"1433124000\",\"distance\":\"1500\",\"order_fee\":12.5,"
				+ "\"goods\":[{\"ogid\":" + id + ",\"goods_name\":\"矿泉水\",\"price\":2.5,\"quantity\":5}],"
				+ "\"extend\":{\"consignee\":\"" + consignee + "\",\"phone\":\"" + phone + "\"}}";
	}

	private JSONObject post(String path, String body) throws Exception {
		String query = "sign=" + Backend.sign(new Date()) + (sessid == null ? "" : "&sessid=" + sessid);
		HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?" + query).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * status goes in as raw JSON, so callers pass an array literal such as [0] or [3,-1]; pagesize
	 * is always 10.
	 */
	private JSONObject list(int page, String status) throws Exception {
		return post("/order/getby_seller_id", "{\"page\":\"" + page + "\",\"pagesize\":\"10\",\"status\":" + status + "}")
				.getJSONObject("resultData");
	}

	/**
	 * Joins the page's order ids with commas, giving an empty string for an empty page.
	 */
	private static String ids(JSONObject resultData) throws Exception {
		JSONArray data = resultData.getJSONArray("data");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			sb.append(i == 0 ? "" : ",").append(data.getJSONObject(i).getInt("orderid"));
		}
		return sb.toString();
	}

	/**
	 * orderid, status and cancelreason are all sent as JSON strings, which the route must accept
	 * as numbers.
	 */
	private int edit(int orderid, int status, int reason) throws Exception {
		return post("/order/editstatus", "{\"orderid\":\"" + orderid + "\",\"status\":\"" + status
				+ "\",\"cancelreason\":\"" + reason + "\"}").getInt("resultCode");
	}

	@Test
	public void listsFilterByStatusAndPageWithTheTotal() throws Exception {
		JSONObject first = list(1, "[0]");
		// Status 0 in store 7 means orders 1 to 12 plus 17, so totaldata is 13 and store 8's order
		// 18 is left out. Newest ids come first, so page 1 holds 17 and then 12 down to 4; page 2
		// holds the remaining 3, and page 3 is empty.
		assertEquals(13, first.getInt("totaldata"));
		assertEquals("17,12,11,10,9,8,7,6,5,4", ids(first));
		JSONObject second = list(2, "[0]");
		assertEquals(13, second.getInt("totaldata"));
		assertEquals("3,2,1", ids(second));
		assertEquals("", ids(list(3, "[0]")));
		assertEquals("13", ids(list(1, "[1]")));
		assertEquals("14", ids(list(1, "[100]")));
		// Several statuses in one filter are combined, again with the newest id first.
		assertEquals("16,15", ids(list(1, "[3,-1]")));
		// the goods and extend the parsers need come with each order
		JSONObject row = list(1, "[1]").getJSONArray("data").getJSONObject(0);
		assertEquals("矿泉水", row.getJSONArray("goods").getJSONObject(0).getString("goods_name"));
		assertEquals("张三", row.getJSONObject("extend").getString("consignee"));
	}

	@Test
	public void searchMatchesTheWholeNumberOrPartOfConsigneeAndPhone() throws Exception {
		// Keyword 7 matches order 7 but not 17, so an order number must match as a whole.
		assertEquals("7", ids(post("/order/search", "{\"page\":\"1\",\"pagesize\":\"10\",\"keyword\":\"7\"}")
				.getJSONObject("resultData")));
		// Part of a consignee's name finds order 17 alone.
		assertEquals("17", ids(post("/order/search", "{\"page\":\"1\",\"pagesize\":\"10\",\"keyword\":\"李\"}")
				.getJSONObject("resultData")));
		// The keyword is part of the phone of orders 1 to 16, so totaldata is 16. Page 1 takes 16
		// down to 7, which leaves six, 6 down to 1, for page 2.
		JSONObject byPhone = post("/order/search", "{\"page\":\"2\",\"pagesize\":\"10\",\"keyword\":\"1111\"}")
				.getJSONObject("resultData");
		assertEquals(16, byPhone.getInt("totaldata"));
		assertEquals("6,5,4,3,2,1", ids(byPhone));
	}

	@Test
	public void statusChangesFollowTheOrdersState() throws Exception {
		// Order 1 starts unconfirmed (0): it cannot jump to completed, it can be accepted to
		// delivering, it can then no longer be refused but can fail, and once failed it cannot
		// complete.
		assertEquals(OrderRoutes.CODE_STATUS_NOT_ALLOWED, edit(1, 100, 0)); // not yet accepted
		assertEquals(0, edit(1, 1, 0)); // accept
		assertEquals(OrderRoutes.CODE_STATUS_NOT_ALLOWED, edit(1, 3, 1)); // too late to refuse
		assertEquals(0, edit(1, -1, 4)); // failed in delivery
		assertEquals(OrderRoutes.CODE_STATUS_NOT_ALLOWED, edit(1, 100, 0));
		// Order 2 is still unconfirmed, so refusing it is allowed.
		assertEquals(0, edit(2, 3, 2)); // refused
		// Order 13 was delivering, so completing it is allowed.
		assertEquals(0, edit(13, 100, 0)); // delivered
		// A completed order cannot be changed to failed.
		assertEquals(OrderRoutes.CODE_STATUS_NOT_ALLOWED, edit(14, -1, 4)); // completed stays
		// Order 18 belongs to store 8, so for store 7's session it is reported as not found rather
		// than not allowed.
		assertEquals(OrderRoutes.CODE_NO_SUCH_ORDER, edit(18, 1, 0)); // another store's

		// Orders 1 and 2 now list with 15 and 16, and 13 with 14, which shows the edits were
		// stored and not only answered.
		assertEquals("16,15,2,1", ids(list(1, "[3,-1]")));
		assertEquals("14,13", ids(list(1, "[100]")));
		// The detail route returns the stored status, the reason as a string and a set
		// finishedtime for the failed order.
		JSONObject details = post("/order/getbyuid_orderid", "{\"orderid\":\"1\"}").getJSONObject("resultData");
		assertEquals(-1, details.getInt("status"));
		assertEquals("4", details.getString("cancelreason"));
		assertEquals(false, details.getString("finishedtime").isEmpty());
	}
}
