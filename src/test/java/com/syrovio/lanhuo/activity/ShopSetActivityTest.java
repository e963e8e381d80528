/*
 * Exercises the shop settings screen of a logged-in shop owner against a backend seeded by
 * ShopTestData: fee, delivery range and city, an address placed through the map screen, business
 * hours, required fields and the icon upload. Every test opens the screen through open(), which
 * waits until the form has been filled from the backend, and reads the saved shop back through
 * store(). Clicks go through tap(), which first moves the clock one second forward. GeoCoder's
 * address table is static, so it is cleared after each test.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.backend.Png;
import com.syrovio.lanhuo.view.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class ShopSetActivityTest extends AppTestBase {

	/**
	 * Kept so the camera test can recreate the same activity.
	 */
	private ActivityController<ShopSetActivity> controller;
	private ShopSetActivity set;

	@Before
	public void logInAsShopOwner() throws Exception {
		// Runs before each test, so every test starts logged in as the seeded owner.
		startBackend(ShopTestData.seed());
		logIn(ShopTestData.PHONE, ShopTestData.PASSWORD);
	}

	@After
	public void forgetAddresses() {
		// Without this, addresses added by one test would still be found by the next.
		GeoCoder.clearAddresses();
	}

	/** Opens the settings and waits for the form to show the given delivery fee. */
	private void open(String fee) {
		controller = Robolectric.buildActivity(ShopSetActivity.class).setup();
		set = controller.get();
		// The fee arrives with the backend's answer, so its expected value shows that the form has
		// loaded; on a reopen it also checks the saved fee.
		assertTrue(idleUntil(() -> fee.equals(text(R.id.edt_delivery_fee))));
	}

	private String text(int id) {
		return ((TextView) set.findViewById(id)).getText().toString();
	}

	private void type(int id, String value) {
		((EditText) set.findViewById(id)).setText(value);
	}

	/** A tap, after the double-click guard's interval has passed. */
	private void tap(int id) {
		// Moves the main looper clock forward one second and runs what falls due before clicking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		set.findViewById(id).performClick();
		idle();
	}

	/**
	 * Returns the backend's own object rather than a copy, so a test that removes a key from it
	 * changes the live shop.
	 */
	private JSONObject store() {
		synchronized (backend) {
			return backend.find("stores", "sid", 1);
		}
	}

	/** Waits for the success dialog and presses its button. */
	private void confirmSaved() {
		// The success dialog is told apart from other alert dialogs by its text_prompt1 view.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null
				&& ShadowAlertDialog.getLatestDialog().findViewById(R.id.text_prompt1) != null));
		Dialog done = ShadowAlertDialog.getLatestDialog();
		assertEquals("修改成功", ((TextView) done.findViewById(R.id.text_prompt1)).getText().toString());
		done.findViewById(R.id.text_modify_pwd).performClick();
	}

	@Test
	public void feeRangeAndCityAreSavedAndShownWhenTheSettingsOpenAgain() {
		open("5.0");
		// The seeded range and city as the form shows them.
		assertEquals("3", text(R.id.text_select_deliveryscope));
		assertEquals("北京市/市辖区/朝阳区", text(R.id.text_select_city));
		type(R.id.edt_delivery_fee, "8");
		tap(R.id.text_select_deliveryscope);
		Dialog range = ShadowDialog.getLatestDialog();
		((WheelView) range.findViewById(R.id.wheel_one)).setCurrentItem(5);
		range.findViewById(R.id.ok).performClick();
		tap(R.id.text_select_city);
		Dialog city = ShadowDialog.getLatestDialog();
		((WheelView) city.findViewById(R.id.wheel_left)).setCurrentItem(1);
		city.findViewById(R.id.ok).performClick();
		assertEquals("浙江省/杭州市/上城区", text(R.id.text_select_city));
		tap(R.id.btn_save_shop_info);
		confirmSaved();

		// A successful save finishes the screen with RESULT_OK.
		assertTrue(set.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		// The typed "8" comes back from the backend as "8.0".
		open("8.0");
		assertEquals("5", text(R.id.text_select_deliveryscope));
		assertEquals(5000, store().optInt("deliveryscope"));
		assertEquals("浙江省/杭州市/上城区", text(R.id.text_select_city));
	}

	@Test
	public void aChangedAddressIsPlacedOnTheMapBeforeSaving() {
		// The address must be registered before the screen opens, or the map search finds nothing.
		GeoCoder.putAddress("建国路88号", new LatLng(39.9087, 116.4605));
		open("5.0");
		type(R.id.edt_shop_add, "建国路88号");
		tap(R.id.btn_save_shop_info);
		// A changed address makes the save open the map screen instead of saving; the city name
		// passed is the middle part of the selected city.
		Intent toMap = nextStarted(set);
		assertEquals("市辖区", toMap.getStringExtra("cityName"));

		GeoCoderActivity map = Robolectric.buildActivity(GeoCoderActivity.class, toMap).setup().get();
		((EditText) map.findViewById(R.id.edit_shop_detail_add)).setText("无此地址");
		map.findViewById(R.id.btn_shop_detail_query).performClick();
		assertTrue(toastShown("抱歉，未能找到结果"));
		((EditText) map.findViewById(R.id.edit_shop_detail_add)).setText("建国路88号");
		// The second query comes right after the first click, so the clock is moved past the
		// double-click guard.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		map.findViewById(R.id.btn_shop_detail_query).performClick();
		map.findViewById(R.id.btn_shop_detail_save).performClick();
		assertTrue(shadowOf(map).getResultIntent().getBooleanExtra("isSave", false));

		// The map's result is handed back by hand, which lets the save finish and store the
		// address with its coordinates.
		shadowOf(set).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		confirmSaved();
		assertEquals("建国路88号", store().optString("address"));
		assertEquals(39.9087, store().optDouble("latitude"), 1e-9);
		assertEquals(116.4605, store().optDouble("longitude"), 1e-9);
	}

	@Test
	public void theBusinessHoursComeFromTheTimeWheelsAndMustRunForwards() {
		open("5.0");
		// Switches to judging the shop's state by business hours, which makes the start and end
		// times required.
		tap(R.id.btn_by_according_business_hours_judgment);
		tap(R.id.text_business_start_time);
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.wheel_left)).setCurrentItem(23);
		((WheelView) wheels.findViewById(R.id.wheel_right)).setCurrentItem(5);
		// Hour 23 and minute 5 read as "23:05", and the save then refuses the hours.
		wheels.findViewById(R.id.ok).performClick();
		assertEquals("23:05", text(R.id.text_business_start_time));

		tap(R.id.btn_save_shop_info);
		assertEquals("营业时间设置错误！", ShadowToast.getTextOfLatestToast());
		((TextView) set.findViewById(R.id.text_business_start_time)).setText("");
		tap(R.id.btn_save_shop_info);
		assertEquals("请选择开始营业时间！", ShadowToast.getTextOfLatestToast());
		((TextView) set.findViewById(R.id.text_business_start_time)).setText("09:30");
		((TextView) set.findViewById(R.id.text_business_end_time)).setText("");
		tap(R.id.btn_save_shop_info);
		assertEquals("请选择结束营业时间！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachMissingFieldStopsTheSaveWithItsToast() {
		open("5.0");
		// Each pair is a view id name and the toast its blank value gives; both phone fields share
		// one toast, so the id name is the assert message that tells them apart.
		String[][] fields = { { "edt_delivery_fee", "请填写送货费！" }, { "edt_over_delivery", "请填写免配送费金额！" },
				{ "edit_linkman", "请填写联系人姓名！" }, { "edt_shop_linkman_phone", "请填写联系电话！" },
				{ "edt_shop_service_phone", "请填写联系电话！" }, { "edt_shop_add", "请填写详细地址！" } };
		for (String[] field : fields) {
			int id = set.getResources().getIdentifier(field[0], "id", set.getPackageName());
			String before = text(id);
			// A single space counts as missing.
			type(id, " ");
			// Clearing toasts first means an earlier toast cannot satisfy the assert.
			ShadowToast.reset();
			tap(R.id.btn_save_shop_info);
			assertEquals(field[0], field[1], ShadowToast.getTextOfLatestToast());
			// Restoring the field makes the next case fail only on its own field.
			type(id, before);
		}
		// No refused save reached the backend, so the seeded fee is unchanged.
		assertEquals(5.0, store().optDouble("deliveryfee"), 0);
	}

	@Test
	public void theAutoJudgeModeChecksTheProfileToo() {
		open("5.0");
		tap(R.id.btn_by_according_business_hours_judgment);
		type(R.id.edit_linkman, " ");
		tap(R.id.btn_save_shop_info);
		assertEquals("请填写联系人姓名！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMapAsksForACityFirst() {
		synchronized (backend) {
			// Without a city code the map button asks for a city first.
			store().remove("citycode");
		}
		open("5.0");
		type(R.id.edt_shop_add, "建国路88号");
		tap(R.id.relative_shop_add_map);
		assertEquals("请选所在城市！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCityPickerClosedWithoutOkReopensOnTheConfirmedProvince() {
		open("5.0");
		tap(R.id.text_select_city);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_left)).setCurrentItem(1);
		// Cancelling discards the wheel move, so the reopened picker confirms the province that
		// was saved, and OK gives its first district.
		ShadowDialog.getLatestDialog().cancel();
		tap(R.id.text_select_city);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("北京市/市辖区/东城区", text(R.id.text_select_city));
	}

	@Test
	public void aShopWithoutAnIconMustUploadOne() {
		synchronized (backend) {
			// A shop without an icon cannot be saved until one is uploaded.
			store().remove("avatar_large");
		}
		open("5.0");
		tap(R.id.btn_save_shop_info);
		assertEquals("请上传商店图标！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCroppedCameraShotBecomesTheShopIconAlsoAfterTheScreenWasRecreated() throws Exception {
		// External storage must be mounted for the camera to get an output file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open("5.0");
		tap(R.id.image_shop_pic);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_cropping_by_camera).performClick();
		Intent camera = nextStarted(set);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		byte[] shot = Png.solid(40, 40, 0x33cc33);
		// The camera intent names its output file, and writing a small PNG there stands as the
		// picture taken.
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			out.write(shot);
		}
		// The activity is recreated while the camera is out, so the new instance must still know
		// the pending photo path when the result arrives.
		set = controller.recreate().get();
		shadowOf(set).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextStarted(set);
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		File cropped = new File(set.getCacheDir(), "cropped.png");
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			out.write(shot);
		}
		// The crop result gives back the cropped file's path under "PATH".
		shadowOf(set).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("PATH", cropped.getAbsolutePath()));

		// The upload replaces the seeded "1.png" name, so the test waits for a different name and
		// then checks that the stored file has the shot's exact length.
		assertTrue(idleUntil(() -> !"1.png".equals(store().optString("avatar_large"))));
		String icon = store().optString("avatar_large");
		assertNotNull(backend.file("/upload/store/avatar/" + icon));
		assertEquals(shot.length, backend.file("/upload/store/avatar/" + icon).length);
		tap(R.id.btn_save_shop_info);
		confirmSaved();
		// Saving after the upload marks the shop's icon as set.
		assertEquals(1, store().optInt("isseticon"));
	}
}
