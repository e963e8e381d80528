/*
 * Tests merchant registration: choosing the type, filling the form (shop type, city, ID picture
 * through camera and crop, SMS code), confirming the address on the map, which submits the form,
 * then the review panel, a refresh after approval or rejection, resubmission, and the field
 * checks. Before each test it seeds a user without a store, a user whose store 7 is under review,
 * and two store categories, and it makes one address resolvable by the GeoCoder. Helpers chain
 * screens by taking the next started intent, building that activity and handing its result back
 * with receiveResult. Native graphics mode gives the Bitmap work real pixels for the PNG the
 * camera is made to produce.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.backend.StoreApplyRoutes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 7: choose the merchant type, apply, follow the review, resubmit after a rejection. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantsRegisterTest extends AppTestBase {

	private static final String PHONE = "13900000005";
	private static final String ADDRESS = "长安街1号";

	@Before
	public void seed() {
		// User 5 has no store. User 6 already owns store 7, which the form shows as under review.
		startBackend(Seed.empty().user(5, PHONE, "123456").user(6, "13900000006", "123456")
				.store(7, 6, 0)
				.add("store_categories", "{\"scatid\":1,\"alias\":\"bianlidian\",\"scatname\":\"便利店\",\"isshow\":1}")
				.add("store_categories", "{\"scatid\":2,\"alias\":\"canyin\",\"scatname\":\"餐饮\",\"isshow\":1}"));
		// The address table is cleared so only ADDRESS resolves, to 39.9, 116.4; the latitude is
		// checked after submission.
		GeoCoder.clearAddresses();
		GeoCoder.putAddress(ADDRESS, new LatLng(39.9, 116.4));
		// Storage is reported as mounted so the camera option can target a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** J11: without a store the user picks the type; with one the form opens at once. */
	@Test
	public void typeChoiceOpensTheFormOfThatType() throws Exception {
		logIn(PHONE, "123456");
		Activity choice = Robolectric.buildActivity(MerchantsRegisterTypeActivity.class).setup().get();
		// The personal option starts the form with type "2".
		choice.findViewById(R.id.relative_merchants_register_personal).performClick();
		Intent form = nextStarted(choice);
		assertEquals(MerchantsRegisterActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("2", form.getStringExtra("MerchantsRegisterType"));

		// User 6 has a store, so the choice screen skips the choice, starts the form itself and
		// finishes.
		logIn("13900000006", "123456");
		choice = Robolectric.buildActivity(MerchantsRegisterTypeActivity.class).setup().get();
		assertEquals(MerchantsRegisterActivity.class.getName(),
				shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
		assertTrue(choice.isFinishing());
	}

	/**
	 * J12 and J13: a personal application with every field reaches the review panel and the
	 * backend holds it; once approved, refreshing opens MainActivity.
	 */
	@Test
	public void personalApplicationIsReviewedAndApprovalOpensMain() throws Exception {
		logIn(PHONE, "123456");
		MerchantsRegisterActivity form = open("2");

		// fillPersonal picks the first shop type and city, which give the values checked below and
		// county code 110101 in the saved application.
		fillPersonal(form, PHONE, 5);
		assertEquals("便利店", text(form, R.id.text_select_shop_type));
		assertEquals("北京市/市辖区/东城区", text(form, R.id.text_select_city));
		assertTrue(toastShown("验证码已下发到您的手机号，请注意查收！"));

		// With every field set, applying opens the map instead of submitting. The submission
		// happens in saveOnMap.
		form.findViewById(R.id.btn_apply_tobe_businessman).performClick();
		saveOnMap(form);
		View ok = panel(R.id.text_modify_pwd);
		assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_prompt1)).getText());

		JSONObject store;
		// The store is created pending (status 0). Its ID picture reference equals the uri of the
		// credential the upload stored, and its latitude comes from the GeoCoder.
		synchronized (backend) {
			store = backend.find("stores", "uid", 5);
			assertNotNull(store);
			assertEquals(0, store.optInt("status"));
			assertEquals("张三小店", store.optString("storename"));
			JSONObject reginfo = store.getJSONObject("reginfo");
			assertEquals("2", reginfo.getString("storenature"));
			assertEquals("110101", reginfo.getString("countycode"));
			assertEquals("39.9", reginfo.getString("latitude"));
			assertEquals(backend.find("credentials", "uid", 5).getString("uri"),
					reginfo.getString("personal_idcard_img"));
		}
		int sid = store.optInt("sid");
		// The logged-in user's sid is switched to the new store.
		assertEquals(sid, LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSid());

		// Confirming the success panel hides the form and shows the reviewing panel.
		ok.performClick();
		assertTrue(toastShown("正在审核中，请稍候耐心等待~"));
		assertEquals(View.VISIBLE, form.findViewById(R.id.linear_merchants_register_reviewing).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.linear_merchants_register_detail_info).getVisibility());

		// The review is approved with status 1 and no reason, so the refresh sends the user to
		// MainActivity.
		StoreApplyRoutes.review(backend, sid, 1, null);
		click(form, R.id.relative_refresh_merchants_register_state);
		assertTrue(toastShown("通过审核，现在进入主页面~"));
		assertEquals(MainActivity.class.getName(), nextStarted(form).getComponent().getClassName());
	}

	/**
	 * J13: a rejected application shows the reason; the form comes back filled from the server
	 * (its picture through viewsecretimg) and goes to /store/edit_store_reginfo, back under review.
	 */
	@Test
	public void rejectedApplicationIsRefilledAndResubmitted() throws Exception {
		String uri = "/upload/credentials/6_1_1.jpg";
		// A stored credential for user 6 holding a base64 PNG gives the refilled form a picture to
		// load.
		backend.list("credentials").put(new JSONObject().put("n", 1).put("uri", uri).put("uid", 6).put("type", "1")
				.put("content_type", "image/png").put("data", java.util.Base64.getEncoder().encodeToString(png())));
		JSONObject store = backend.find("stores", "sid", 7);
		// The saved application is attached to store 7 as reginfo, with store nature 2 and
		// Zhejiang area codes, so the refill can be checked field by field.
		store.put("reginfo", new JSONObject().put("sid", "7").put("storename", "测试小店").put("scatid", "2")
				.put("storenature", "2").put("longitude", "116.4").put("latitude", "39.9")
				.put("provincecode", "330000").put("citycode", "330100").put("countycode", "330106")
				.put("linkman", "李四").put("linkman_phone", "13900000006").put("address", ADDRESS)
				.put("personal_name", "李四").put("personal_idcard", "11010119900307001X")
				.put("personal_idcard_img", uri));
		StoreApplyRoutes.review(backend, 7, 2, "身份证照片不清晰");
		logIn("13900000006", "123456");

		// The form is opened as type "1", yet the company block stays hidden once refilled
		// (checked below), because the saved store nature decides it.
		MerchantsRegisterActivity form = open("1");
		assertTrue(idleUntil(() -> "身份证照片不清晰".equals(text(form, R.id.text_reg_res_info))));
		assertEquals("修改注册资料", text(form, R.id.text_reg_res_todo));

		// With a rejection showing, the refresh fetches the saved application and fills the form
		// instead of re-checking the status.
		click(form, R.id.relative_refresh_merchants_register_state);
		assertTrue(idleUntil(() -> "测试小店".equals(text(form, R.id.edit_store_name))));
		assertEquals("重新提交申请", text(form, R.id.btn_apply_tobe_businessman));
		assertEquals("餐饮", text(form, R.id.text_select_shop_type));
		assertEquals("浙江省/杭州市/西湖区", text(form, R.id.text_select_city));
		assertEquals(View.GONE, form.findViewById(R.id.linear_is_company).getVisibility());
		// The picture arrives asynchronously, so the test waits until the ImageView holds a
		// bitmap.
		assertTrue(idleUntil(() -> ((android.widget.ImageView) form.findViewById(R.id.image_idcard_pic))
				.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));

		type(form, R.id.edit_store_name, "李四新店");
		// A resubmission needs a fresh SMS code.
		form.findViewById(R.id.btn_contact_phone_get_velicode).performClick();
		assertTrue(idleUntil(() -> StoreApplyRoutes.lastCode(backend, "13900000006") != null));
		type(form, R.id.edit_velicode, StoreApplyRoutes.lastCode(backend, "13900000006"));
		click(form, R.id.btn_apply_tobe_businessman);
		saveOnMap(form);
		panel(R.id.text_modify_pwd);

		synchronized (backend) {
			// The same store object is updated in place. The picture uri is unchanged because no
			// new picture was uploaded.
			assertEquals(0, store.optInt("status"));
			assertEquals("李四新店", store.getJSONObject("reginfo").getString("storename"));
			assertEquals(uri, store.getJSONObject("reginfo").getString("personal_idcard_img"));
		}
	}

	/** A rejected store whose saved application can't be had is sent again from a form filled anew. */
	@Test
	public void aRejectedApplicationIsResubmittedWithoutTheSavedOne() throws Exception {
		// Store 7 has no reginfo, so the refresh can only toast that no application exists.
		StoreApplyRoutes.review(backend, 7, 2, "身份证照片不清晰"); // store 7 has no saved application
		logIn("13900000006", "123456");
		MerchantsRegisterActivity form = open("2");
		click(form, R.id.relative_refresh_merchants_register_state);
		assertTrue(toastShown("暂无注册资料"));
		// The form is filled again from scratch, and the resubmission replaces the rejected
		// store's reginfo.
		fillPersonal(form, "13900000006", 6);
		click(form, R.id.btn_apply_tobe_businessman);
		saveOnMap(form);
		panel(R.id.text_modify_pwd);
		synchronized (backend) {
			JSONObject store = backend.find("stores", "sid", 7);
			assertEquals(0, store.optInt("status"));
			assertEquals("张三小店", store.getJSONObject("reginfo").getString("storename"));
		}
	}

	/** The system recreates the form while the camera app is open; the photo still goes on as the licence. */
	@Test
	public void aPhotoTakenWhileTheFormWasRecreatedIsUploadedAsTheLicence() throws Exception {
		logIn(PHONE, "123456");
		ActivityController<MerchantsRegisterActivity> screen = Robolectric.buildActivity(MerchantsRegisterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MerchantsRegisterActivity.class)
						.putExtra("MerchantsRegisterType", "1")).setup();
		// Type "1" is the company form. The licence is photographed, and the screen is recreated
		// before the camera's result arrives.
		Intent camera = takePhoto(screen.get(), R.id.image_company_license);
		cropAndUpload(screen.recreate().get(), camera, 5);
		// The stored credential's type is "3" for the licence.
		assertEquals("3", backend.find("credentials", "uid", 5).optString("type"));
	}

	/** Issue 18: a refresh that finds the application rejected shows the reason the server gives. */
	@Test
	public void aRefreshThatFindsARejectionShowsItsReason() throws Exception {
		logIn("13900000006", "123456");
		MerchantsRegisterActivity form = open("2");
		// Store 7 starts under review. The rejection is made after the form opens, so only the
		// refresh can reveal it.
		assertEquals(View.VISIBLE, form.findViewById(R.id.linear_merchants_register_reviewing).getVisibility());
		StoreApplyRoutes.review(backend, 7, 2, "门头照片与地址不符");

		click(form, R.id.relative_refresh_merchants_register_state);
		assertTrue(idleUntil(() -> "门头照片与地址不符".equals(text(form, R.id.text_reg_res_info))));
		assertEquals("修改注册资料", text(form, R.id.text_reg_res_todo));
	}

	/** checkRegAllInfo stops at the first missing field and toasts it; so do the SMS and map checks. */
	@Test
	public void checksToastTheFirstMissingField() throws Exception {
		logIn(PHONE, "123456");
		MerchantsRegisterActivity form = open("2");
		// Shop type is the first check, so it is the only toast after an empty apply.
		click(form, R.id.btn_apply_tobe_businessman);
		assertTrue(ShadowToast.showedToast("请选择店铺类型！"));

		form.findViewById(R.id.text_select_shop_type).performClick();
		panel(R.id.ok).performClick();
		type(form, R.id.edit_store_name, "张三小店");
		type(form, R.id.edit_legal_person_name, "张三");
		type(form, R.id.edt_contact_ID_card_num, "11010119900307001X");
		// Type, names and ID number are set, so the missing ID picture is the first failure.
		click(form, R.id.btn_apply_tobe_businessman);
		assertEquals("请上传联系人身份证照片！", ShadowToast.getTextOfLatestToast());

		// The map check needs a city first.
		click(form, R.id.relative_shop_add_map);
		assertEquals("请选择所在城市！", ShadowToast.getTextOfLatestToast());
		// A 7-digit phone is refused before any code is requested.
		type(form, R.id.edit_contact_phone_num, "1390000");
		click(form, R.id.btn_contact_phone_get_velicode);
		assertEquals("手机号码必须为11位哦！", ShadowToast.getTextOfLatestToast());

		// The company form checks the licence scan in place of the ID picture.
		MerchantsRegisterActivity company = open("1");
		company.findViewById(R.id.text_select_shop_type).performClick();
		panel(R.id.ok).performClick();
		type(company, R.id.edit_store_name, "张三公司店");
		type(company, R.id.edit_company_name, "张三有限公司");
		type(company, R.id.edit_company_license_num, "91110000123456789X");
		click(company, R.id.btn_apply_tobe_businessman);
		assertEquals("请上传营业执照扫描件！", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- helpers

	private MerchantsRegisterActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantsRegisterActivity.class)
				.putExtra("MerchantsRegisterType", type);
		return Robolectric.buildActivity(MerchantsRegisterActivity.class, intent).setup().get();
	}

	/** Waits for the shown panel or dialog that holds the view, and gives that view. */
	private static View panel(int id) {
		// A one-element array lets the lambda hand the found view back to the caller.
		View[] found = new View[1];
		assertTrue(idleUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Only a dialog that is still showing counts, so a dismissed earlier dialog is never
			// matched.
			found[0] = d != null && d.isShowing() ? d.findViewById(id) : null;
			return found[0] != null;
		}));
		return found[0];
	}

	/** A click after the double-click guard's interval. */
	private static void click(Activity a, int id) {
		// Pending work runs first. The clock then moves 2 seconds so this click isn't taken as a
		// repeat, and idle() runs whatever the click queued.
		idleUntil(() -> true);
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
		a.findViewById(id).performClick();
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static byte[] png() {
		// A 60×40 grey bitmap encoded as PNG; PNG is lossless, so the quality of 100 has no
		// effect.
		Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GRAY);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Fills the personal form: the first type and city, names, ID card picture, address, SMS code. */
	private void fillPersonal(MerchantsRegisterActivity form, String phone, int uid) throws Exception {
		form.findViewById(R.id.text_select_shop_type).performClick();
		panel(R.id.ok).performClick();
		form.findViewById(R.id.text_select_city).performClick();
		panel(R.id.ok).performClick();
		type(form, R.id.edit_store_name, "张三小店");
		type(form, R.id.edit_legal_person_name, "张三");
		type(form, R.id.edt_contact_ID_card_num, "11010119900307001X");
		takeIdCardPicture(form, uid);
		type(form, R.id.edit_shop_add, ADDRESS);
		type(form, R.id.edit_contact_phone_num, phone);
		form.findViewById(R.id.btn_contact_phone_get_velicode).performClick();
		// The code is read from the backend once it has recorded one for this phone, and it is
		// typed in as the user would.
		assertTrue(idleUntil(() -> StoreApplyRoutes.lastCode(backend, phone) != null));
		type(form, R.id.edit_velicode, StoreApplyRoutes.lastCode(backend, phone));
	}

	/** ID card tapped → camera (the test writes its photo) → CropImageActivity → upload. */
	private void takeIdCardPicture(MerchantsRegisterActivity form, int uid) throws Exception {
		cropAndUpload(form, takePhoto(form, R.id.image_idcard_pic), uid);
	}

	/** A picture tapped → camera, which the test answers by writing its photo; gives the camera's intent. */
	private static Intent takePhoto(MerchantsRegisterActivity form, int picture) throws Exception {
		form.findViewById(picture).performClick();
		panel(R.id.btn_image_cropping_by_camera).performClick();
		Intent camera = nextStarted(form);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names a file through EXTRA_OUTPUT. The test writes the PNG there in
		// place of a camera app.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
			out.write(png());
		}
		return camera;
	}

	/** The camera's result → CropImageActivity → upload of the user's picture. */
	private void cropAndUpload(MerchantsRegisterActivity form, Intent camera, int uid) {
		// The camera's result carries an empty intent, so the screen must read the photo from the
		// output path it chose itself.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent cropIntent = nextStarted(form);
		Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		// Pressing ok on the crop screen sets its result, which is handed back to the form and
		// starts the upload.
		crop.findViewById(R.id.okBtn).performClick();
		shadowOf(form).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		// Finished when the backend holds the user's credential and the progress dialog has
		// closed.
		assertTrue(idleUntil(() -> backend.find("credentials", "uid", uid) != null
				&& !ShadowDialog.getLatestDialog().isShowing()));
	}

	/** The map opens for the address; saving there submits the form. */
	private void saveOnMap(MerchantsRegisterActivity form) {
		Intent map = nextStarted(form);
		assertEquals(GeoCoderActivity.class.getName(), map.getComponent().getClassName());
		// The map receives the typed address under "shop_add".
		assertEquals(ADDRESS, map.getStringExtra("shop_add"));
		Activity geo = Robolectric.buildActivity(GeoCoderActivity.class, map).setup().get();
		geo.findViewById(R.id.btn_shop_detail_save).performClick();
		// The map's saved result is what makes the form submit.
		shadowOf(form).receiveResult(map, Activity.RESULT_OK, shadowOf(geo).getResultIntent());
	}
}
