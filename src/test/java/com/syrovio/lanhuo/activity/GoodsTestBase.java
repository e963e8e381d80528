/*
 * Shared base for the goods screen tests. Before each test it seeds a store with a two-level
 * category, two goods and a picture, and logs its owner in. Its helpers open GoodsDetailsActivity
 * with the extras it reads, find views in the panel DialogUtil shows by that panel's fragment tag,
 * feed a cropped picture in through onActivityResult, and read the success panel's text. goods()
 * reads backend records under the backend's lock, the same lock the tests use when they change
 * data.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.backend.Png;
import com.syrovio.lanhuo.data.model.StoreProductChildCat;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;

/**
 * Goods screens against the stand-in: store 1 of user 13800000001 with the category 饮料 (1) and
 * its child 果汁 (2), holding 橙汁 (goods 1, barcode 6901234567892) and 苹果汁 (goods 2).
 */
public abstract class GoodsTestBase extends AppTestBase {

	@Before
	public void seedAndLogIn() throws Exception {
		// Goods 1 has a barcode, an image and one text description row, which the add, edit and
		// editor tests rely on. Goods 2 has none of these. The pictures entry gives goods 1's
		// image a file on the backend.
		startBackend(Seed.empty().user(1, "13800000001", "123456").store(1, 1, 1)
				.add("goods_cats", "{catid:1,sid:1,parentid:0,catname:'饮料'}")
				.add("goods_cats", "{catid:2,sid:1,parentid:1,catname:'果汁'}")
				.add("goods", "{goodsid:'1',sid:1,catid:2,goods_name:'橙汁',barcode:'6901234567892',price:3.5,"
						+ "g_size:'500ml',unit:'瓶',salesnum:3,default_image:'orange.png',isputaway:1,"
						+ "description4mobile:[{type:'text',value:'鲜榨'}]}")
				.add("goods", "{goodsid:'2',sid:1,catid:2,goods_name:'苹果汁',price:4,g_size:'1L',unit:'瓶'}")
				.add("pictures", "{path:'/upload/goodsimg/orange.png',color:'#ff9900'}"));
		logIn("13800000001", "123456");
	}

	/** The child category 饮料/果汁 as the category screens hand it on. */
	static StoreProductChildCat juice() {
		// The ids and names match the seeded categories: parent 1 and child 2.
		StoreProductChildCat c = new StoreProductChildCat();
		c.setChildCatId(2);
		c.setChildCatName("果汁");
		c.setParentCatId(1);
		c.setParentCatName("饮料");
		return c;
	}

	/** The stand-in's goods of that id. */
	JSONObject goods(String goodsid) {
		synchronized (backend) {
			return backend.find("goods", "goodsid", goodsid);
		}
	}

	/** The view of the panel DialogUtil shows now (or null). */
	static View panel(Activity activity, int id) {
		idle();
		DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag("lanhuo_dialog");
		// Gives null when there is no fragment, no dialog, or a dialog that isn't showing. Callers
		// can therefore wait for a panel to close by polling for null.
		return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null
				: f.getDialog().findViewById(id);
	}

	/**
	 * type 0 opens the add form and type 1 the edit form. extraKey is the barcode key or the goods
	 * id key. withCategory adds juice() as the chosen category.
	 */
	static GoodsDetailsActivity open(int type, String extraKey, String extra, boolean withCategory) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
				.putExtra("goodsDetailType", type).putExtra(extraKey, extra);
		if (withCategory) {
			intent.putExtra("storeProductChildCat", juice());
		}
		return Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
	}

	static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/** Hands the screen the picture CropImageActivity gives back (request 3022), which it uploads. */
	static void cropResult(Activity a, int rgb) throws Exception {
		// The file is named after the colour as a decimal int; for example, 0x663399 gives
		// 6697881.png in the activity's cache directory.
		File png = new File(a.getCacheDir(), rgb + ".png");
		Files.write(png.toPath(), Png.solid(32, 24, rgb));
		ReflectionHelpers.callInstanceMethod(a, "onActivityResult", ClassParameter.from(int.class, 3022),
				ClassParameter.from(int.class, Activity.RESULT_OK),
				ClassParameter.from(Intent.class, new Intent().putExtra("PATH", png.getPath())));
		// The upload counts as finished once no showing panel has a numberText view.
		assertTrue(idleUntil(() -> panel(a, R.id.numberText) == null));
	}

	/** The success panel's text, once it shows. */
	static String success() {
		// The success panel is recognised by its text_modify_pwd view. The wait's result is
		// ignored, so if the panel never appears, the lookup on the next line fails instead.
		idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null
				&& ShadowAlertDialog.getLatestDialog().findViewById(R.id.text_modify_pwd) != null);
		return ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.text_prompt2)).getText().toString();
	}
}
