/*
 * Tests the goods detail screen in add mode (goodsDetailType 0, prefilled from a scanned barcode
 * or left blank) and in edit mode (goodsDetailType 1, by goods id), using the store, categories
 * and goods that GoodsTestBase seeds before each test. Each test fills or changes fields, saves,
 * reads the success panel through success() and checks the saved record with goods(). The camera
 * test recreates the screen between taking the photo and receiving it, so the screen must keep the
 * photo's path across recreation.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class GoodsDetailsActivityTest extends GoodsTestBase {

	@Test
	public void scannedBarcodePrefillsAndTheGoodsIsAdded() throws Exception {
		// The scanned barcode matches seeded goods 1, so its name, price and size are filled in
		// once the lookup returns.
		GoodsDetailsActivity a = open(0, "barcodeScannCode", "6901234567892", true);
		assertTrue(idleUntil(() -> field(a, R.id.edit_goods_name).getText().toString().equals("橙汁")));
		assertEquals("3.5", field(a, R.id.edit_goods_price).getText().toString());
		assertEquals("500ml", field(a, R.id.edit_goods_sizes).getText().toString());

		// Saving without detail info first asks for confirmation, and btn_exit_ensure confirms it.
		click(a.findViewById(R.id.btn_save_goods_info));
		assertEquals("确定不需要添加详细信息？",
				((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.text_info)).getText().toString());
		click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_exit_ensure));
		assertEquals("商品添加成功！", success());
		// Goods 1 and 2 are seeded, so the added goods gets id "3". Its catid 2 comes from the
		// juice() category extra, and its image is the barcode match's image.
		JSONObject added = goods("3");
		assertEquals("橙汁", added.getString("goods_name"));
		assertEquals(2, added.getInt("catid"));
		assertEquals("orange.png", added.getString("default_image"));

		// The success panel's text_modify_pwd view leads to the store goods list.
		click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.text_modify_pwd));
		assertEquals(StoreGoodsListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newPriceIsSavedAndListedWithTheGoods() {
		GoodsDetailsActivity a = open(1, "goodsId", "1", true);
		assertTrue(idleUntil(() -> field(a, R.id.edit_goods_name).getText().toString().equals("橙汁")));
		assertEquals("饮料/果汁", ((TextView) a.findViewById(R.id.text_store_cat)).getText().toString());
		field(a, R.id.edit_goods_price).setText("4.2");
		// Stop-sell is pressed before saving, so the saved goods has isputaway 0.
		click(a.findViewById(R.id.btn_stop_sell));
		click(a.findViewById(R.id.btn_save_goods_info));
		assertEquals("商品修改成功！", success());
		assertEquals(0, goods("1").optInt("isputaway"));

		click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.text_modify_pwd));
		// The list is built from the intent the detail screen started, so it reloads from the
		// backend and must show the new price.
		StoreGoodsListActivity list = Robolectric.buildActivity(StoreGoodsListActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		assertTrue(idleUntil(() -> rows.getAdapter() != null));
		assertEquals("价格：4.2", StoreGoodsListActivityTest.text(rows.getAdapter().getView(0, null, rows),
				R.id.text_goods_price));
	}

	@Test
	public void aCameraShotReachesTheScreenRecreatedMeanwhile() {
		// External storage is reported as mounted, so the camera option can target a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<GoodsDetailsActivity> c = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("goodsDetailType", 0).putExtra("barcodeScannCode", "")).setup();
		click(c.get().findViewById(R.id.image_btn_goods_pic));
		click(panel(c.get(), R.id.btn_image_cropping_by_camera));
		Intent camera = shadowOf(c.get()).getNextStartedActivity();
		// recreate() replaces the activity instance. The result then reaches the new instance, and
		// the next screen it starts must carry the same path as the camera's EXTRA_OUTPUT, which
		// shows the path outlived the recreation.
		GoodsDetailsActivity a = c.recreate().get();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(),
				shadowOf(a).getNextStartedActivity().getStringExtra("PATH"));
	}

	@Test
	public void everyCheckHasItsToastThenCategoryWheelAndPictureUpload() throws Exception {
		// Blank add form without a category, so every check fails in turn.
		GoodsDetailsActivity a = open(0, "barcodeScannCode", "", false);
		View save = a.findViewById(R.id.btn_save_goods_info);
		// The checks fire one at a time, in this order: category, name, picture, price, size. Each
		// save stops at the first missing field.
		click(save);
		assertTrue(toastShown("请选择商品分类！"));

		// Tapping the category opens the wheel panel. The seeds hold a single child category, so
		// pressing ok selects it.
		click(a.findViewById(R.id.text_store_cat));
		assertTrue(idleUntil(() -> panel(a, R.id.ok) != null));
		assertEquals("商品分类选择", ((TextView) panel(a, R.id.text_des)).getText().toString());
		click(panel(a, R.id.ok));
		assertEquals("饮料/果汁", ((TextView) a.findViewById(R.id.text_store_cat)).getText().toString());

		click(save);
		assertTrue(toastShown("请输入商品名称！"));
		field(a, R.id.edit_goods_name).setText("葡萄汁");
		click(save);
		assertTrue(toastShown("请先上传商品图片！"));
		// Supplies a picture as the crop screen would and waits for its upload to finish.
		cropResult(a, 0x663399);
		click(save);
		assertTrue(toastShown("请输入商品价格！"));
		field(a, R.id.edit_goods_price).setText("6");
		click(save);
		assertTrue(toastShown("请输入商品规格！"));
		field(a, R.id.edit_goods_sizes).setText("1L");
		click(save);
		// With all fields set, only the no-details confirmation remains before the goods is added.
		click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_exit_ensure));
		assertEquals("商品添加成功！", success());

		String image = goods("3").getString("default_image");
		// The uploaded picture must exist on the backend under /upload/goodsimg/ with the name
		// saved on the goods.
		assertNotNull(backend.file("/upload/goodsimg/" + image));
	}
}
