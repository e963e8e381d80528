/*
 * Each test seeds user 1 and store 1, adds orders with order(), and only then calls login(), which
 * starts the backend with that seed and logs in. Screens are built with Robolectric, and the test
 * idles until loaded text appears before it acts. Data moves between screens by hand: the test
 * takes the intent one activity started, builds the next activity from it, and passes results back
 * with receiveResult. offline() and storeOwner() make a single load fail, so tests can check that
 * a screen keeps its rows or asks for the same page again. Backend state is read and changed only
 * under the backend's lock.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.view.pullview.PullToRefreshView;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The order jobs through the real screens against the backend stand-in: the order tabs, accepting
 * and refusing in the details, search, the push-click details, dialling and the map.
 */
public class OrderJobsTest extends AppTestBase {

	/**
	 * Extended by order() and handed to the backend by login(); tests add every order before
	 * logging in.
	 */
	private Seed seed;

	@Before
	public void seedStore() {
		seed = Seed.empty().user(1, "13800000001", "123456").store(1, 1, 1);
	}

	/** An order of store 1 with one goods line, as a buyer's app would have placed it. */
	private Seed order(int id, int status, String consignee, String phone) {
		// The fees add up: goods 10 is 2.0 × 5, and order 12.5 is 10 plus 2.5 delivery. The order
		// id is reused as its goods line id, and statuses 0 and 1 land in the unconfirmed and
		// delivering tabs respectively.
		return seed.add("orders", "{\"orderid\":" + id + ",\"seller_id\":1,\"buyer_id\":9,\"status\":" + status
				+ ",\"addtime\":\"1433124000\",\"payment_type\":2,\"distance\":\"1234\","
				+ "\"delivery_date\":\"2015-06-01\",\"delivery_time_start\":9,\"delivery_time_end\":11,"
				+ "\"goods_fee\":10,\"delivery_fee\":2.5,\"order_fee\":12.5,\"finishedtime\":\"\","
				+ "\"goods\":[{\"ogid\":" + id + ",\"goodsid\":3,\"goods_name\":\"矿泉水\",\"price\":2.0,\"quantity\":5}],"
				+ "\"extend\":{\"consignee\":\"" + consignee + "\",\"phone\":\"" + phone + "\","
				+ "\"provincename\":\"浙江省\",\"cityname\":\"杭州市\",\"address\":\"文三路1号\","
				+ "\"latitude\":30.28,\"longitude\":120.15}}");
	}

	private void login() throws Exception {
		startBackend(seed);
		logIn("13800000001", "123456");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Idles after the click so that the work the click posts has run before the next assertion.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Opens the order tabs and waits for the first page of the starting tab. */
	private OrderManageActivity openOrders(int tab, String label) {
		// The tab label carries the order count, so waiting for the label also waits for the
		// counts to load.
		OrderManageActivity oma = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
		assertTrue(idleUntil(() -> text(oma, tab).equals(label)));
		return oma;
	}

	/**
	 * Returns -1 while no adapter is set, which keeps "not loaded yet" apart from an empty list
	 * (0).
	 */
	private int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.order_management_list);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	@Test
	public void acceptingAnUnconfirmedOrderMovesItToDelivering() throws Exception {
		order(1, 0, "张三", "13900001111");
		order(2, 0, "李四", "13900002222");
		login();
		OrderManageActivity oma = openOrders(R.id.radio_btn_order_unconfirmed, "未确认(2)");
		ListView list = (ListView) oma.findViewById(R.id.order_management_list);
		list.performItemClick(null, 0, 0); // newest first: order 2

		// The details are started for a result so that the list can reload when they close; the
		// order id travels as a string.
		Intent details = shadowOf(oma).getNextStartedActivityForResult().intent;
		assertEquals("2", details.getStringExtra("orderId"));
		OrderDetailsActivity oda = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
		assertTrue(idleUntil(() -> text(oda, R.id.text_order_id).equals("NO.2")));
		assertEquals("确认订单", text(oda, R.id.text_order_operation_yes));
		click(oda, R.id.relative_accept);
		AlertDialog accept = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您已受理订单号为:2的订单，", ((TextView) accept.findViewById(R.id.text_order_id)).getText().toString());
		accept.findViewById(R.id.btn_panel_ok).performClick();
		// Confirming the dialog sends the accept and then closes the details, so the test waits
		// until the activity is finishing.
		assertTrue(idleUntil(oda::isFinishing));

		// the list reloads the tab it came from when the details close
		shadowOf(oma).receiveResult(details, Activity.RESULT_OK, shadowOf(oda).getResultIntent());
		// Accepting moved order 2 out of the tab, so the count drops from 2 to 1 and the
		// delivering tab then shows it.
		assertTrue(idleUntil(() -> text(oma, R.id.radio_btn_order_unconfirmed).equals("未确认(1)")));
		assertEquals(1, rows(oma));
		((RadioButton) oma.findViewById(R.id.radio_btn_order_be_confirmed)).performClick();
		assertTrue(idleUntil(() -> text(oma, R.id.radio_btn_order_be_confirmed).equals("送货中(1)")));
		assertEquals(1, rows(oma));
		assertEquals(getString(R.string.pref_title_order_deliverying), text(oma, R.id.top_title_textview));
	}

	@Test
	public void orderTabsStartFromTheStoredTypeAndPage() throws Exception {
		// Twelve unconfirmed orders are more than the first page's 10 rows, so paging can be seen:
		// 10, then 12, then nothing more.
		for (int i = 1; i <= 12; i++) {
			order(i, 0, "张三", "13900001111");
		}
		order(13, 1, "李四", "13900002222");
		login();
		// A stored type of "2" makes the screen open on the delivering tab instead of the
		// unconfirmed one.
		LHApplication.lhApplication.getsPReinstall().setStringValue("order_search_type", "2");
		OrderManageActivity oma = openOrders(R.id.radio_btn_order_be_confirmed, "送货中(1)");
		assertEquals(getString(R.string.pref_title_order_deliverying), text(oma, R.id.top_title_textview));
		// a delivering row dials its consignee
		ListView list = (ListView) oma.findViewById(R.id.order_management_list);
		// The row view is made straight from the adapter so that its call button can be clicked
		// without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.relative_call_consignee_phone).performClick();
		Intent dial = shadowOf(oma).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900002222", dial.getDataString());

		((RadioButton) oma.findViewById(R.id.radio_btn_order_unconfirmed)).performClick();
		assertTrue(idleUntil(() -> text(oma, R.id.radio_btn_order_unconfirmed).equals("未确认(12)")));
		assertEquals(10, rows(oma));
		PullToRefreshView pull = (PullToRefreshView) oma.findViewById(R.id.mPullRefreshView);
		// Each footer load asks for the next page and appends it; the third call finds none and
		// toasts, and a header refresh goes back to page 1, so 10 rows.
		oma.onFooterLoad(pull); // pull up: the next page is appended
		assertTrue(idleUntil(() -> rows(oma) == 12));
		oma.onFooterLoad(pull);
		assertTrue(toastShown("没数据了！"));
		oma.onHeaderRefresh(pull); // pull down: page 1 again
		assertTrue(idleUntil(() -> rows(oma) == 10));
	}

	@Test
	public void aStoreWithoutSettingsIsSentToShopSettingsFirst() throws Exception {
		// A store with issetting 0 is not yet set up, so opening the orders first starts
		// ShopSetActivity with request code 2.
		seed = Seed.empty().user(1, "13800000001", "123456")
				.add("stores", "{\"sid\":1,\"uid\":1,\"status\":1,\"isopen\":1,\"issetting\":0}");
		login();
		OrderManageActivity oma = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
		ShadowActivity.IntentForResult shopSet = shadowOf(oma).getNextStartedActivityForResult();
		assertEquals(ShopSetActivity.class.getName(), shopSet.intent.getComponent().getClassName());
		assertEquals(2, shopSet.requestCode);
		// settings still not made: the order screen closes
		shadowOf(oma).receiveResult(shopSet.intent, Activity.RESULT_CANCELED, null);
		assertTrue(oma.isFinishing());
	}

	@Test
	public void searchPanelOpensTheOrdersOfAKeyword() throws Exception {
		order(1, 0, "张三", "13900001111");
		order(2, 100, "李四", "13900002222");
		login();
		OrderManageActivity oma = openOrders(R.id.radio_btn_order_unconfirmed, "未确认(1)");
		click(oma, R.id.title_btn_add_product);
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		panel.getContentView().findViewById(R.id.title_btn_search).performClick();
		assertTrue(toastShown("请输入搜索内容！"));
		// An empty keyword only toasts, and the panel closes anyway.
		assertTrue(!panel.isShowing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(oma, R.id.title_btn_add_product);
		panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) panel.getContentView().findViewById(R.id.edit_search_content)).setText(" 李 ");
		panel.getContentView().findViewById(R.id.title_btn_search).performClick();
		Intent search = shadowOf(oma).getNextStartedActivity();
		assertEquals("李", search.getStringExtra("SearchContent"));

		OrderByKeywordsActivity obk = Robolectric.buildActivity(OrderByKeywordsActivity.class, search).setup().get();
		// Only order 2 matches the keyword; its status 100 keeps it out of the unconfirmed count
		// above, yet the search still lists it.
		assertTrue(idleUntil(() -> text(obk, R.id.text_customer_orders).equals("总共1笔订单")));
		((ListView) obk.findViewById(R.id.order_management_list)).performItemClick(null, 0, 0);
		assertEquals("2", shadowOf(obk).getNextStartedActivity().getStringExtra("orderId"));
	}

	@Test
	public void refusingADeliveringOrderMarksItFailedWithTheReason() throws Exception {
		order(5, 1, "王五", "13900005555");
		login();
		// The radioType given to the details is handed back in their result, so the list knows
		// which tab to reload.
		Intent intent = new Intent().putExtra("orderId", "5").putExtra("radioType", R.id.radio_btn_order_be_confirmed);
		OrderDetailsActivity oda = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> text(oda, R.id.text_order_operation_no).equals("交易失败")));
		click(oda, R.id.relative_refused);
		AlertDialog refuse = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		RadioButton busy = (RadioButton) refuse.findViewById(R.id.refused_by_busy);
		assertEquals("商品有问题，用户拒收", busy.getText().toString());
		busy.performClick();
		refuse.findViewById(R.id.text_order_refused_know).performClick();
		assertTrue(idleUntil(oda::isFinishing));
		assertEquals(R.id.radio_btn_order_be_confirmed, shadowOf(oda).getResultIntent().getIntExtra("radioType", 0));
		synchronized (backend) {
			// A refusal stores status -1 together with the chosen reason in cancelreason.
			JSONObject stored = backend.find("orders", "orderid", 5);
			assertEquals(-1, stored.getInt("status"));
			assertEquals("5", stored.getString("cancelreason"));
		}

		// seen again: a failed order, no actions, the failure badge
		OrderDetailsActivity again = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> text(again, R.id.top_title_textview)
				.equals(getString(R.string.pref_title_cancelled_order_details))));
		assertEquals(View.GONE, again.findViewById(R.id.linear_order_edit_status).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.relative_order_completed_refuse).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.relative_order_completed_ok).getVisibility());
	}

	@Test
	public void aPushClickOpensItsOrderWhoseConsigneeCanBeCalledAndShown() throws Exception {
		order(3, 0, "赵六", "13900003333");
		login();
		// The details activity is then built without any intent, so the order id it loads can only
		// come from this push click.
		XGPushManager.clickNotification("{\"key\":\"3\"}");
		OrderDetailsActivity oda = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
		assertTrue(idleUntil(() -> text(oda, R.id.text_order_id).equals("NO.3")));
		// The label and the number are separated by five spaces.
		assertEquals("呼叫收货人     13900003333", text(oda, R.id.text_consignee_phone));
		assertEquals("浙江省杭州市文三路1号", text(oda, R.id.text_order_consignee_add));

		click(oda, R.id.relative_call_consignee_phone);
		Intent dial = shadowOf(oda).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900003333", dial.getDataString());
		click(oda, R.id.relative_look_consignee_add);
		Intent map = shadowOf(oda).getNextStartedActivity();
		assertEquals(OrderDetailsAddMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("30.28", map.getStringExtra("latitude"));
		assertEquals("120.15", map.getStringExtra("longitude"));
	}

	/** The activity the home screen's current tab holds (Robolectric's TabHost keeps the tab's intent). */
	private static String currentTab(MainActivity main) {
		// Reads the class from the intent kept by the current tab spec, since the tab's activity
		// is not run here.
		return shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName();
	}

	@Test
	public void homeTabsSwitchAndBackAsksToExit() throws Exception {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(OrderManageActivity.class.getName(), currentTab(main));
		click(main, R.id.main_tab_feedback);
		assertEquals(FeedbackActivity.class.getName(), currentTab(main));
		click(main, R.id.main_tab_googs_my);
		assertEquals(MyShopActivity.class.getName(), currentTab(main));
		click(main, R.id.main_tab_order);
		assertEquals(OrderManageActivity.class.getName(), currentTab(main));

		// the tabs leave Back to the home screen, which asks before it exits
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(exit);
		assertTrue(exit.isShowing());
	}

	/** Runs a load while the stand-in can't be reached, then points the app back at it. */
	private void offline(Runnable load) {
		// Nothing listens on port 1 of the loopback address, so every request fails with the
		// network toast until the URL is restored.
		pointAppAt("http://127.0.0.1:1");
		load.run();
		assertTrue(toastShown("网络不给力，请检查后重试！"));
		pointAppAt(backend.url());
	}

	/** Gives store 1 to that user: any other leaves the seeded owner without a store. */
	private void storeOwner(int uid) throws Exception {
		synchronized (backend) {
			backend.find("stores", "sid", 1).put("uid", uid);
		}
	}

	/**
	 * Builds the keyword screen and waits until exactly that many rows are shown.
	 */
	private OrderByKeywordsActivity search(String keyword, int rows) {
		Intent intent = new Intent().putExtra("SearchContent", keyword);
		OrderByKeywordsActivity obk = Robolectric.buildActivity(OrderByKeywordsActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> rows(obk) == rows));
		return obk;
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
		for (int i = 1; i <= 12; i++) {
			order(i, 0, "李四", "13900002222");
		}
		login();
		OrderManageActivity oma = openOrders(R.id.radio_btn_order_unconfirmed, "未确认(12)");
		PullToRefreshView pull = (PullToRefreshView) oma.findViewById(R.id.mPullRefreshView);
		// After the failed footer load, the next load still reaches all 12 rows, so a failure does
		// not skip the page it was asking for.
		offline(() -> oma.onFooterLoad(pull));
		oma.onFooterLoad(pull);
		assertTrue(idleUntil(() -> rows(oma) == 12));

		OrderByKeywordsActivity obk = search("李", 10);
		PullToRefreshView more = (PullToRefreshView) obk.findViewById(R.id.mPullRefreshView);
		// With no store for the logged-in user the load fails with the no-store toast; giving the
		// store back lets the same page load.
		storeOwner(99);
		obk.onFooterLoad(more);
		assertTrue(toastShown("您还没有店铺"));
		storeOwner(1);
		obk.onFooterLoad(more);
		assertTrue(idleUntil(() -> rows(obk) == 12));
	}

	@Test
	public void aSearchRefreshKeepsItsRowsOnAFailureAndEmptiesThemWhenNoneAreLeft() throws Exception {
		order(2, 100, "李四", "13900002222");
		login();
		OrderByKeywordsActivity obk = search("李", 1);
		PullToRefreshView pull = (PullToRefreshView) obk.findViewById(R.id.mPullRefreshView);
		// The failed refresh keeps the row that was already shown, so it can still be clicked
		// through to order 2.
		storeOwner(99);
		obk.onHeaderRefresh(pull);
		assertTrue(toastShown("您还没有店铺"));
		((ListView) obk.findViewById(R.id.order_management_list)).performItemClick(null, 0, 0);
		assertEquals("2", shadowOf(obk).getNextStartedActivity().getStringExtra("orderId"));

		storeOwner(1);
		synchronized (backend) {
			// Emptying the stored orders makes the next refresh come back with no rows, which
			// clears the list and the summary text.
			backend.state().put("orders", new JSONArray());
		}
		obk.onHeaderRefresh(pull);
		assertTrue(toastShown("暂时无数据！"));
		assertEquals(0, rows(obk));
		assertEquals("", text(obk, R.id.text_customer_orders));
	}

	@Test
	public void detailsThatFailedToLoadLeaveTheirButtonsIdle() throws Exception {
		login();
		// Order 8 was never seeded, so the details load fails with the not-found toast.
		Intent intent = new Intent().putExtra("orderId", "8");
		OrderDetailsActivity oda = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		assertTrue(toastShown("订单不存在"));
		click(oda, R.id.btn_print_order_details);
		click(oda, R.id.relative_call_consignee_phone);
		click(oda, R.id.relative_look_consignee_add);
		// With no order loaded, print, call and map all stay idle and start nothing.
		assertNull(shadowOf(oda).getNextStartedActivity());
	}

	/**
	 * Resolves strings from the application's resources, since the helpers above are static and
	 * hold no activity.
	 */
	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
