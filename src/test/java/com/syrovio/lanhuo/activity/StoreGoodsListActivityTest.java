/*
 * Drives the goods list screen for one child category under Robolectric, against the backend
 * GoodsTestBase provides. Each test opens the screen with the juice() category extra and uses
 * idleUntil to wait until the adapter shows the expected names before it touches any row. The
 * tests cover opening a row's details, searching through the title popup, a reply with no goods
 * list, and deleting a row from its swipe menu. They check the screen through the adapter, toasts,
 * started intents and the backend's stored goods.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.backend.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StoreGoodsListActivityTest extends GoodsTestBase {

	/**
	 * setup() runs the activity through onCreate, onStart and onResume, and storeProductChildCat
	 * is the same extra key the manage screen sends.
	 */
	private StoreGoodsListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreGoodsListActivity.class)
				.putExtra("storeProductChildCat", juice());
		return Robolectric.buildActivity(StoreGoodsListActivity.class, intent).setup().get();
	}

	private static ListView list(StoreGoodsListActivity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	/**
	 * Throws ClassCastException if id is not a TextView and NullPointerException if the row has no
	 * view with that id.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * True only when an adapter exists, its count equals the number of names, and each row's name
	 * matches in order. With no names it checks for a present but empty adapter, which is not the
	 * same as no adapter. Rows are built fresh with getView(i, null, list), so the check does not
	 * depend on which rows are laid out on screen.
	 */
	private static boolean shows(StoreGoodsListActivity a, String... names) {
		ListView list = list(a);
		if (list.getAdapter() == null || list.getAdapter().getCount() != names.length) {
			return false;
		}
		for (int i = 0; i < names.length; i++) {
			if (!text(list.getAdapter().getView(i, null, list), R.id.text_goods_name).equals(names[i])) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void categoryGoodsListAndARowOpensItsDetails() {
		StoreGoodsListActivity a = open();
		assertTrue(idleUntil(() -> shows(a, "橙汁", "苹果汁")));
		View row = list(a).getAdapter().getView(0, null, list(a));
		assertEquals("价格：3.5", text(row, R.id.text_goods_price));
		assertEquals("销量：3 瓶", text(row, R.id.text_goods_sales));

		// A click at position 0 must start GoodsDetailsActivity with goodsDetailType 1 and the
		// row's goods id passed as a String, not an int.
		list(a).performItemClick(row, 0, 0);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("goodsDetailType", 0));
		assertEquals("1", details.getStringExtra("goodsId"));
	}

	@Test
	public void searchByNameThenBlankSearchIsRefused() {
		StoreGoodsListActivity a = open();
		assertTrue(idleUntil(() -> shows(a, "橙汁", "苹果汁")));
		// The blank term is searched second, so the list still showing only the apple result
		// afterwards proves a refused blank search does not reload or clear it.
		for (String words : new String[] { "苹果", " " }) {
			search(a, words);
		}
		assertTrue(toastShown("请输入商品名称！"));
		assertTrue(shows(a, "苹果汁"));
	}

	/**
	 * Opens the popup from the title button, then clicks the popup's own button, which has the
	 * same id. The popup is taken as the application's latest PopupWindow, so each call must open
	 * it first.
	 */
	private static void search(StoreGoodsListActivity a, String words) {
		click(a.findViewById(R.id.title_btn_search));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.edit_search_content)).setText(words);
		click(popup.getContentView().findViewById(R.id.title_btn_search));
	}

	@Test
	public void aReplyWithoutAGoodsListEmptiesTheListAndTheNextSearchStillRuns() {
		StoreGoodsListActivity a = open();
		assertTrue(idleUntil(() -> shows(a, "橙汁", "苹果汁")));
		// From here every goods request gets a successful reply that carries no goods list.
		backend.route("/goods/getbystore", req -> Reply.ok(""));
		// Toasts are reset before each round, so the second toast proves the screen recovered from
		// the first empty reply and ran the next search.
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			search(a, "苹果");
			assertTrue(toastShown("无数据，请点击右上角添加商品！"));
		}
		assertTrue(shows(a));
	}

	@Test
	public void swipedRowIsDeletedAfterConfirmation() {
		StoreGoodsListActivity a = open();
		assertTrue(idleUntil(() -> shows(a, "橙汁", "苹果汁")));
		// The swipe menu lives in the on-screen child views, not in adapter views, so the test
		// waits until the ListView has laid out both rows.
		idleUntil(() -> list(a).getChildCount() == 2);
		// The second row's second child is its menu; the menu's first item is the delete action,
		// which must open the confirm dialog.
		ViewGroup menu = (ViewGroup) ((ViewGroup) list(a).getChildAt(1)).getChildAt(1);
		click(menu.getChildAt(0));
		assertEquals("删除商品", text(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_notice_title));
		click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_exit_ensure));

		assertTrue(toastShown("删除成功！"));
		assertTrue(idleUntil(() -> shows(a, "橙汁")));
		// Goods id 2 must also be gone from the backend, not only from the list.
		assertNull(goods("2"));
	}
}
