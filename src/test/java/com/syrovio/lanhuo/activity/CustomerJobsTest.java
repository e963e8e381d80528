/*
 * Exercises the customer screens end to end. seedStore prepares a store owner with uid 1 and three
 * other users, and each test adds orders or follows to that seed. openCustomers then starts the
 * backend, logs in and reaches MyCustomerActivity from My Shop's row. Lists are inspected through
 * their adapters with row. Several tests edit the backend's lists or routes mid-test, under its
 * lock, to drive refreshes, failures and empty replies.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.adapter.MyCustomerAdapter;
import com.syrovio.lanhuo.backend.Backend;
import com.syrovio.lanhuo.data.model.Customer;
import com.syrovio.lanhuo.view.pullview.PullToRefreshView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The customer jobs through the real screens against the backend stand-in: the buyers and followers
 * of My Shop's "my customers" row with selecting and the push button, and a buyer's orders with
 * paging and the order details.
 */
public class CustomerJobsTest extends AppTestBase {

	/**
	 * Rebuilt before every test; tests add to it before the backend starts, or replace it.
	 */
	private Seed seed;

	@Before
	public void seedStore() {
		// Users 9, 10 and 11 are the buyers and the follower; their usernames are what the
		// customer rows show.
		seed = Seed.empty().user(1, "13800000001", "123456").store(1, 1, 1)
				.add("users", "{\"uid\":9,\"phone\":\"13900000009\",\"username\":\"王五\"}")
				.add("users", "{\"uid\":10,\"phone\":\"13900000010\",\"username\":\"赵六\"}")
				.add("users", "{\"uid\":11,\"phone\":\"13900000011\",\"username\":\"孙七\"}");
	}

	/** An order of the buyer at the store, as a buyer's app would have placed it. */
	private static String order(int id, int sid, int buyer, String addtime) {
		// Every order has one goods line of five items at 2.0 and status 0. Only the id, store,
		// buyer and addtime vary, and the id also serves as the goods line's ogid.
		return "{\"orderid\":" + id + ",\"seller_id\":" + sid + ",\"buyer_id\":" + buyer + ",\"status\":0,"
				+ "\"addtime\":\"" + addtime + "\",\"payment_type\":2,\"distance\":\"1234\",\"order_fee\":12.5,"
				+ "\"goods\":[{\"ogid\":" + id + ",\"goodsid\":3,\"goods_name\":\"矿泉水\",\"price\":2.0,\"quantity\":5}],"
				+ "\"extend\":{\"consignee\":\"王五\",\"phone\":\"13900000009\",\"address\":\"文三路1号\"}}";
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static int rows(Activity a, int id) {
		// Gives -1 when the list has no adapter yet, which keeps it apart from a loaded but empty
		// list (0).
		return list(a, id).getAdapter() == null ? -1 : list(a, id).getAdapter().getCount();
	}

	/** A row of the list as the adapter makes it. */
	private static View row(Activity a, int id, int position) {
		// Passing null as convertView makes the adapter build a fresh row, independent of whatever
		// the ListView has laid out.
		return list(a, id).getAdapter().getView(position, null, list(a, id));
	}

	/** Opens My Shop as the store owner and its "my customers" row; waits for the buyers. */
	private MyCustomerActivity openCustomers(String label) throws Exception {
		startBackend(seed);
		logIn("13800000001", "123456");
		MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
		click(shop.findViewById(R.id.my_customer_relativeLayout));
		Intent intent = nextStarted(shop);
		MyCustomerActivity mca = Robolectric.buildActivity(MyCustomerActivity.class, intent).setup().get();
		// The bought tab's label carries the buyer count, e.g. 已购物(2) for two distinct buyers, so
		// matching it means the list has loaded.
		assertTrue(idleUntil(() -> text(mca, R.id.radio_btn_order_been_shopping).equals(label)));
		return mca;
	}

	@Test
	public void customersShowBuyersAndFollowersAndTheSelectedNames() throws Exception {
		seed.add("orders", order(1, 1, 9, "2015-06-01 09:00")).add("orders", order(2, 1, 10, "2015-06-01 10:00"))
				.add("follows", "{\"sid\":1,\"uid\":11,\"followtime\":\"2015-06-02 08:00\"}");
		MyCustomerActivity mca = openCustomers("已购物(2)");
		assertEquals(getString(R.string.pref_title_my_customer), text(mca, R.id.top_title_textview));
		// Buyers are ordered by last purchase, newest first: 赵六 at 10:00 comes before 王五 at 09:00.
		View first = row(mca, R.id.list_customer, 0);
		assertEquals("赵六", ((TextView) first.findViewById(R.id.text_customer_name)).getText().toString());
		assertEquals("上次购买时间 ：2015-06-01 10:00",
				((TextView) first.findViewById(R.id.text_customer_order)).getText().toString());

		// a row tap selects it; the push button shows the selected names
		list(mca, R.id.list_customer).performItemClick(row(mca, R.id.list_customer, 1), 1, 1);
		click(mca.findViewById(R.id.btn_push_content));
		// Each selected name is followed by a comma. Select-all then lists 赵六 before 王五, in row
		// order.
		assertTrue(toastShown("已经选择：王五,"));
		click(mca.findViewById(R.id.btn_all_checked));
		click(mca.findViewById(R.id.btn_push_content));
		assertTrue(toastShown("已经选择：赵六,王五,"));

		((RadioButton) mca.findViewById(R.id.radio_btn_order_only_focus)).performClick();
		// The follower tab's label counts the single follow seeded for store 1.
		assertTrue(idleUntil(() -> text(mca, R.id.radio_btn_order_only_focus).equals("仅关注(1)")));
		View follower = row(mca, R.id.list_customer, 0);
		assertEquals("孙七", ((TextView) follower.findViewById(R.id.text_customer_name)).getText().toString());
		assertEquals("关注时间 ：2015-06-02 08:00",
				((TextView) follower.findViewById(R.id.text_customer_order)).getText().toString());
	}

	@Test
	public void theBuyerListFollowsTheOrders() throws Exception {
		seed.add("orders", order(1, 1, 9, "2015-06-01 09:00")).add("orders", order(2, 1, 10, "2015-06-02 09:00"))
				.add("orders", order(3, 1, 9, "2015-06-03 09:00"))
				.add("orders", order(4, 2, 11, "2015-06-04 09:00")); // another store's buyer
		// Order 4 belongs to store 2, so only buyers 9 and 10 count. 王五 leads with his later order
		// of 06-03.
		MyCustomerActivity mca = openCustomers("已购物(2)");
		View first = row(mca, R.id.list_customer, 0);
		assertEquals("王五", ((TextView) first.findViewById(R.id.text_customer_name)).getText().toString());
		assertEquals("上次购买时间 ：2015-06-03 09:00",
				((TextView) first.findViewById(R.id.text_customer_order)).getText().toString());

		// a new buyer's order: back on the bought tab the buyer is listed first
		synchronized (backend) {
			backend.list("orders").put(new JSONObject(order(5, 1, 11, "2015-06-05 09:00")));
		}
		((RadioButton) mca.findViewById(R.id.radio_btn_order_only_focus)).performClick();
		// No follows are seeded, so the follower tab reports no data.
		assertTrue(toastShown("无数据~"));
		((RadioButton) mca.findViewById(R.id.radio_btn_order_been_shopping)).performClick();
		// 孙七's new order of 06-05 is the newest, giving three buyers with 孙七 in the first row.
		assertTrue(idleUntil(() -> text(mca, R.id.radio_btn_order_been_shopping).equals("已购物(3)")));
		assertEquals("孙七", ((TextView) row(mca, R.id.list_customer, 0).findViewById(R.id.text_customer_name))
				.getText().toString());
	}

	@Test
	public void aBuyersOrdersPageAndOpenTheDetails() throws Exception {
		// Twelve orders for buyer 9 and one for buyer 10: enough to need a second page for buyer
		// 9.
		for (int i = 1; i <= 12; i++) {
			seed.add("orders", order(i, 1, 9, "2015-06-01 09:00"));
		}
		seed.add("orders", order(13, 1, 10, "2015-06-01 10:00"));
		MyCustomerActivity mca = openCustomers("已购物(2)");
		// Row 1 is 王五, uid 9, whose last order is older than 赵六's. Tapping the name starts his
		// orders screen with that uid.
		row(mca, R.id.list_customer, 1).findViewById(R.id.text_customer_name).performClick();
		Intent intent = shadowOf(mca).getNextStartedActivity();
		assertEquals(9, intent.getIntExtra("uid", 0));

		CustomerOrdersActivity coa = Robolectric.buildActivity(CustomerOrdersActivity.class, intent).setup().get();
		// A page holds 10 orders, so the 12 load as 10 and then 2, while the total line shows all
		// 12.
		assertTrue(idleUntil(() -> rows(coa, R.id.order_management_list) == 10));
		assertEquals("总共12笔订单", text(coa, R.id.text_customer_orders));
		assertEquals(getString(R.string.pref_title_my_customer_order), text(coa, R.id.top_title_textview));
		PullToRefreshView pull = (PullToRefreshView) coa.findViewById(R.id.mPullRefreshView);
		coa.onFooterLoad(pull); // pull up: the next page is appended
		assertTrue(idleUntil(() -> rows(coa, R.id.order_management_list) == 12));
		// A third page would be empty, so the list stays at 12 and a toast reports it.
		coa.onFooterLoad(pull);
		assertTrue(toastShown("没数据了！"));
		coa.onHeaderRefresh(pull); // pull down: page 1 again
		assertTrue(idleUntil(() -> rows(coa, R.id.order_management_list) == 10));

		list(coa, R.id.order_management_list).performItemClick(null, 0, 0); // newest first: order 12
		Intent details = nextStarted(coa);
		assertEquals("12", details.getStringExtra("orderId"));
		OrderDetailsActivity oda = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
		// The details screen loads order 12 by the id passed in orderId.
		assertTrue(idleUntil(() -> text(oda, R.id.text_order_id).equals("NO.12")));
	}

	@Test
	public void failedQueriesLeaveTheScreensUsable() throws Exception {
		seed = Seed.empty().user(1, "13800000001", "123456"); // no store yet
		startBackend(seed);
		logIn("13800000001", "123456");
		MyCustomerActivity mca = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
		assertTrue(toastShown("您还没有店铺"));
		// select-all and push before any list came
		click(mca.findViewById(R.id.btn_all_checked));
		click(mca.findViewById(R.id.btn_push_content));
		// With nothing loaded, push still reports a selection, just an empty one.
		assertTrue(toastShown("已经选择："));

		// Clears the toasts shown so far, so the same message from MyCustomerActivity cannot
		// satisfy the next check.
		ShadowToast.reset();
		Intent intent = new Intent().putExtra("uid", 9);
		CustomerOrdersActivity coa = Robolectric.buildActivity(CustomerOrdersActivity.class, intent).setup().get();
		assertTrue(toastShown("您还没有店铺"));
		// the store comes with 11 orders: a pull-up appends page 2 to the kept list
		synchronized (backend) {
			backend.list("stores").put(new JSONObject("{\"sid\":1,\"uid\":1,\"status\":1}"));
			for (int i = 1; i <= 11; i++) {
				backend.list("orders").put(new JSONObject(order(i, 1, 9, "2015-06-01 09:00")));
			}
		}
		coa.onFooterLoad((PullToRefreshView) coa.findViewById(R.id.mPullRefreshView));
		// 11 orders split into pages of 10 and 1, and the failed first load kept nothing, so
		// appending page 2 leaves exactly one row.
		assertTrue(idleUntil(() -> rows(coa, R.id.order_management_list) == 1));
	}

	@Test
	public void aBuyersOrdersAskForAFailedPageAgainAndEmptyOnAnEmptyRefresh() throws Exception {
		for (int i = 1; i <= 12; i++) {
			seed.add("orders", order(i, 1, 9, "2015-06-01 09:00"));
		}
		startBackend(seed);
		logIn("13800000001", "123456");
		Intent intent = new Intent().putExtra("uid", 9);
		CustomerOrdersActivity coa = Robolectric.buildActivity(CustomerOrdersActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> rows(coa, R.id.order_management_list) == 10));
		PullToRefreshView pull = (PullToRefreshView) coa.findViewById(R.id.mPullRefreshView);
		pointAppAt("http://127.0.0.1:1"); // poor net
		coa.onFooterLoad(pull);
		assertTrue(toastShown("网络不给力，请检查后重试！"));
		pointAppAt(backend.url());
		// The failed page is asked for again, so the list grows to 12 instead of skipping past the
		// missing orders.
		coa.onFooterLoad(pull);
		assertTrue(idleUntil(() -> rows(coa, R.id.order_management_list) == 12));

		synchronized (backend) {
			// Replacing the orders with an empty array makes the next refresh return nothing.
			backend.state().put("orders", new JSONArray());
		}
		coa.onHeaderRefresh(pull);
		assertTrue(toastShown("暂时无数据！"));
		// An empty refresh clears both the rows and the total line instead of keeping the old
		// page.
		assertEquals(0, rows(coa, R.id.order_management_list));
		assertEquals("", text(coa, R.id.text_customer_orders));
	}

	@Test
	public void aListFromTheOtherTabLeavesTheRowsAndPushWorking() throws Exception {
		seed.add("orders", order(1, 1, 9, "2015-06-01 09:00")).add("orders", order(2, 1, 10, "2015-06-01 10:00"))
				.add("follows", "{\"sid\":1,\"uid\":11,\"followtime\":\"2015-06-02 08:00\"}");
		MyCustomerActivity mca = openCustomers("已购物(2)");
		// A second adapter is built in another mode for the same activity. The shown list must be
		// unaffected: its row 1 stays unchecked.
		new MyCustomerAdapter(mca, new ArrayList<Customer>(), 1); // an adapter for the other list
		assertFalse(((CheckBox) row(mca, R.id.list_customer, 1).findViewById(R.id.checkBox_customer)).isChecked());

		// the followers' list, then back on the bought tab the query fails: push reads the buyers
		((RadioButton) mca.findViewById(R.id.radio_btn_order_only_focus)).performClick();
		assertTrue(idleUntil(() -> text(mca, R.id.radio_btn_order_only_focus).equals("仅关注(1)")));
		// Every getbuyuser call now fails with a server error, so returning to the bought tab
		// shows that error's message.
		backend.route("/store/getbuyuser", req -> {
			throw new Backend.Failure(Backend.CODE_SERVER_ERROR, "服务器内部错误");
		});
		((RadioButton) mca.findViewById(R.id.radio_btn_order_been_shopping)).performClick();
		assertTrue(toastShown("服务器内部错误"));
		click(mca.findViewById(R.id.btn_push_content));
		// After the failed reload, push reports an empty selection and does not pick up the
		// followers shown before.
		assertTrue(toastShown("已经选择："));
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
