/*
 * Covers the picture-and-text description editor opened from goods 1's detail screen. Rows are
 * added and deleted, the editor's result is handed back to the detail screen, and the detail
 * screen saves the goods. The test then checks that the saved description4mobile holds the
 * remaining rows in order, with the picture uploaded.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.syrovio.lanhuo.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class GoodsDetailsEditGraphicActivityTest extends GoodsTestBase {

	@Test
	public void addedAndDeletedRowsAreSavedWithTheGoods() throws Exception {
		GoodsDetailsActivity details = open(1, "goodsId", "1", true);
		assertTrue(idleUntil(() -> field(details, R.id.edit_goods_name).getText().length() > 0));
		click(details.findViewById(R.id.btn_goods_edit_graphic));
		// The detail screen starts the editor for a result; its intent carries the goods' current
		// description.
		GoodsDetailsEditGraphicActivity a = Robolectric.buildActivity(GoodsDetailsEditGraphicActivity.class,
				shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_goods_edit);

		click(a.findViewById(R.id.btn_add_pic_box));
		click(a.findViewById(R.id.btn_add_text_box));
		// Goods 1 is seeded with one text row, so a picture row and a text row make 3 children.
		assertTrue(idleUntil(() -> list.getChildCount() == 3));
		((EditText) list.getChildAt(2).findViewById(R.id.edt_text_box)).setText("冷藏更好喝");
		// Tapping the row's picture opens the source panel. Cancelling it leaves the row waiting
		// for a picture, which cropResult then supplies directly.
		click(list.getChildAt(1).findViewById(R.id.image_btn_goods_pic));
		click(panel(a, R.id.btn_image_cropping_cancel));
		cropResult(a, 0x00aa00);
		// Swipe the first row (鲜榨) open and delete it.
		click(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0));
		assertEquals(2, list.getAdapter().getCount());

		click(a.findViewById(R.id.btn_save_text_and_pic));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// onActivityResult is protected, so it is called by reflection, with request code 1099 and
		// the editor's result intent. This makes the detail screen save the goods.
		ReflectionHelpers.callInstanceMethod(details, "onActivityResult", ClassParameter.from(int.class, 1099),
				ClassParameter.from(int.class, Activity.RESULT_OK),
				ClassParameter.from(Intent.class, shadowOf(a).getResultIntent()));
		assertEquals("商品修改成功！", success());

		// After the deletion the saved rows are the picture first and then the new text row, so
		// the order of the editor's rows is kept.
		JSONArray saved = goods("1").getJSONArray("description4mobile");
		assertEquals(2, saved.length());
		assertEquals("img", saved.getJSONObject(0).getString("type"));
		assertTrue(backend.file("/upload/goodsimg/" + saved.getJSONObject(0).getString("value")) != null);
		assertEquals("冷藏更好喝", saved.getJSONObject(1).getString("value"));
	}
}
