/*
 * Exercises the category editor's expandable list of parent and child categories through its add,
 * rename and delete dialogs. The tests check both the rows shown and the backend's goods and
 * goods_cats data. open() waits until the list adapter exists, and row() builds a group or child
 * view fresh from that adapter. panel() is the latest AlertDialog: each action opens it, its
 * fields are filled, and btn_exit_ensure confirms it.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.backend.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StoreProductCatActivityTest extends GoodsTestBase {

	private StoreProductCatActivity open() {
		StoreProductCatActivity a = Robolectric.buildActivity(StoreProductCatActivity.class).setup().get();
		assertTrue(idleUntil(() -> list(a).getExpandableListAdapter() != null));
		return a;
	}

	private static ExpandableListView list(StoreProductCatActivity a) {
		return (ExpandableListView) a.findViewById(R.id.expendlist_store_product_cat);
	}

	/** The name shown in the row of the group's child (or of the group for child -1). */
	private static View row(StoreProductCatActivity a, int group, int child) {
		// A negative child selects the group view; any other value goes to getChildView and must
		// be within that group's child count.
		ExpandableListAdapter adapter = list(a).getExpandableListAdapter();
		return child < 0 ? adapter.getGroupView(group, true, null, list(a))
				: adapter.getChildView(group, child, false, null, list(a));
	}

	private static AlertDialog panel() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void newChildCategoryShowsUnderItsParent() {
		StoreProductCatActivity a = open();
		click(a.findViewById(R.id.relative_add_goods_class));
		((Spinner) panel().findViewById(R.id.spinner_select_store_cat_parent)).setSelection(1);
		((EditText) panel().findViewById(R.id.edit_add_store_name)).setText(" 可乐 ");
		// Spinner entry 0 is the one still offered when there are no categories, so entry 1 is the
		// first existing parent, and the new child is expected as the second child of group 0.
		click(panel().findViewById(R.id.btn_exit_ensure));

		assertTrue(idleUntil(() -> list(a).getExpandableListAdapter().getChildrenCount(0) == 2));
		// The name is saved without its surrounding spaces and is shown after four leading spaces,
		// the same as the renamed row below.
		assertEquals("    可乐", ((TextView) row(a, 0, 1).findViewById(R.id.text_class_name)).getText().toString());
	}

	@Test
	public void renameThenDeleteTheLastCategoriesEmptiesTheList() {
		StoreProductCatActivity a = open();
		// The rename dialog opens with the child's current name already filled in.
		click(row(a, 0, 0).findViewById(R.id.btn_class_modify));
		assertEquals("果汁", ((EditText) panel().findViewById(R.id.edit_add_store_name)).getText().toString());
		((EditText) panel().findViewById(R.id.edit_add_store_name)).setText("鲜果汁");
		click(panel().findViewById(R.id.btn_exit_ensure));
		assertTrue(toastShown("修改成功！"));
		assertTrue(idleUntil(() -> ((TextView) row(a, 0, 0).findViewById(R.id.text_class_name)).getText()
				.toString().equals("    鲜果汁")));

		// The server keeps a category that still holds goods, and says why.
		click(row(a, 0, 0).findViewById(R.id.btn_class_detele));
		// This first delete is refused because the seeded goods still sit in the category.
		click(panel().findViewById(R.id.btn_exit_ensure));
		assertTrue(toastShown("该分类下还有商品，不能删除"));

		// The test thread changes the backend's data while the server may be handling requests, so
		// it holds the backend's lock. Removing index 1 before index 0 keeps the second index
		// valid, because removing 0 first would shift the list.
		synchronized (backend) {
			backend.list("goods").remove(1);
			backend.list("goods").remove(0);
		}
		// With both goods removed, the same delete is now accepted.
		click(row(a, 0, 0).findViewById(R.id.btn_class_detele));
		click(panel().findViewById(R.id.btn_exit_ensure));
		assertTrue(toastShown("删除成功！"));
		assertTrue(idleUntil(() -> list(a).getExpandableListAdapter().getChildrenCount(0) == 0));
		// Child -1 selects the group row, so this deletes the now empty parent category itself.
		click(row(a, 0, -1).findViewById(R.id.btn_class_detele));
		click(panel().findViewById(R.id.btn_exit_ensure));
		assertTrue(idleUntil(() -> list(a).getExpandableListAdapter().getGroupCount() == 0));
		// The parent category must also be gone from the backend.
		assertNull(backend.find("goods_cats", "catid", 1));
	}

	@Test
	public void aReplyWithoutCategoriesStillOffersANewParentCategory() {
		backend.route("/goods/getbystore_cat", req -> Reply.ok(""));
		StoreProductCatActivity a = open();
		// open() still returns here, because the adapter is set even when the reply has no
		// categories.
		assertEquals(0, list(a).getExpandableListAdapter().getGroupCount());
		click(a.findViewById(R.id.relative_add_goods_class));
		// With no parents, only the single new-parent spinner entry remains.
		assertEquals(1, ((Spinner) panel().findViewById(R.id.spinner_select_store_cat_parent)).getAdapter().getCount());
	}

	@Test
	public void blankNameIsRefused() {
		StoreProductCatActivity a = open();
		click(a.findViewById(R.id.relative_add_goods_class));
		((EditText) panel().findViewById(R.id.edit_add_store_name)).setText("  ");
		click(panel().findViewById(R.id.btn_exit_ensure));
		assertTrue(toastShown("请输入分类名称"));
		// The seeded two goods_cats rows are unchanged, so the blank name added nothing.
		assertEquals(2, backend.list("goods_cats").length());
	}
}
