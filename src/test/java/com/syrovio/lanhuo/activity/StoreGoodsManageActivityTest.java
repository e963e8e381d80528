/*
 * Checks the goods category screen: the parent list loads one category, clicking it shows the
 * child list, and clicking a child starts the goods list with that child category as a
 * serializable extra. A second test routes the category request to a reply with no categories and
 * expects the no-data toast.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.backend.Reply;
import com.syrovio.lanhuo.data.model.StoreProductChildCat;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoreGoodsManageActivityTest extends GoodsTestBase {

	@Test
	public void childCategoryOpensItsGoodsList() {
		StoreGoodsManageActivity a = Robolectric.buildActivity(StoreGoodsManageActivity.class).setup().get();
		ListView parents = (ListView) a.findViewById(R.id.listView);
		ListView children = (ListView) a.findViewById(R.id.subListView);
		// The parent adapter exists only after the backend reply has been handled, so the test
		// waits for it before clicking.
		assertTrue(idleUntil(() -> parents.getAdapter() != null && parents.getAdapter().getCount() == 1));

		parents.performItemClick(parents.getAdapter().getView(0, null, parents), 0, 0);
		assertEquals(View.VISIBLE, children.getVisibility());
		assertEquals(1, children.getAdapter().getCount());
		children.performItemClick(children.getAdapter().getView(0, null, children), 0, 0);

		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreGoodsListActivity.class.getName(), list.getComponent().getClassName());
		// The extra must carry the child id and its parent's name together, so the goods list
		// screen needs no second lookup.
		StoreProductChildCat cat = (StoreProductChildCat) list.getSerializableExtra("storeProductChildCat");
		assertEquals(2, cat.getChildCatId());
		assertEquals("饮料", cat.getParentCatName());
	}

	@Test
	public void aReplyWithoutCategoriesSaysThereAreNone() {
		backend.route("/goods/getbystore_cat", req -> Reply.ok(""));
		Robolectric.buildActivity(StoreGoodsManageActivity.class).setup();
		assertTrue(toastShown("暂时无数据！"));
	}
}
