/*
 * Drives the settings, account-and-security, password-change and profile screens through
 * Robolectric against a test backend seeded with one user, then checks both the screens and the
 * user record the backend holds. Each test first calls seedAndLogIn, which builds the seed, starts
 * the backend and logs in with PHONE and PWD. user() then reads that record back under the
 * backend's lock, so the assertions see what the app sent. The password-change and expired-session
 * flows end in an app exit, which ExitTrap turns into an ExitCalled exception. After it,
 * assertRestartScheduledWithoutLogin checks that the saved login is gone and that a relaunch alarm
 * is set.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.ExitTrap;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.view.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

/** Issue 8: settings, account and profile, password change, log out and restart, against the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest extends AppTestBase {
	/**
	 * Credentials of the seeded user uid 1. PWD is also the old password the password tests type,
	 * and the value the backend must still hold whenever a change is refused.
	 */
	private static final String PHONE = "13800000001";
	private static final String PWD = "123456";

	/**
	 * profile is spliced raw into the user's JSON just before its closing brace, so it must be
	 * empty or start with a comma. With "" the record is
	 * {"uid":1,"phone":"13800000001","password":"123456"}.
	 */
	private void seedAndLogIn(String profile) throws Exception {
		Seed seed = Seed.empty().store(5, 1, 1);
		seed.add("users", "{\"uid\":1,\"phone\":\"" + PHONE + "\",\"password\":\"" + PWD + "\"" + profile + "}");
		startBackend(seed);
		logIn(PHONE, PWD);
	}

	private JSONObject user() {
		// Lookups take the backend's monitor, the same lock the tests hold when they edit its
		// lists, so a read never interleaves with a change being made.
		synchronized (backend) {
			return backend.find("users", "uid", 1);
		}
	}

	/**
	 * setup runs Robolectric's standard create, start and resume sequence and returns the live
	 * instance; the controller is dropped, so the screen can't be driven through later lifecycle
	 * steps.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/**
	 * Returns null when nothing was started, so assertEquals against a class name fails with a
	 * readable message rather than a NullPointerException.
	 */
	private static String screen(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void theSettingsRowsOpenTheirScreens() throws Exception {
		seedAndLogIn("");
		SettingActivity setting = open(SettingActivity.class);
		assertEquals("设置", text(setting, R.id.top_title_textview));
		click(setting.findViewById(R.id.relative_account_save_settings));
		assertEquals(AccountAndSafeActivity.class.getName(), screen(nextStarted(setting)));
		click(setting.findViewById(R.id.relative_printer_setting));
		assertEquals(PrinterSettingActivity.class.getName(), screen(nextStarted(setting)));
		click(setting.findViewById(R.id.relative_store_settings));
		// The store row starts its screen for a result, so it is read from the for-result queue
		// together with its request code, which must stay 1020.
		IntentForResult shop = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(ShopSetActivity.class.getName(), screen(shop.intent));
		assertEquals(1020, shop.requestCode);
		// The title's back button finishes the settings screen and sets RESULT_OK as its result.
		click(setting.findViewById(R.id.title_left_btn));
		assertTrue(setting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
	}

	@Test
	public void accountAndSecurityLeadToTheProfileAndThePasswordScreen() throws Exception {
		seedAndLogIn("");
		AccountAndSafeActivity safe = open(AccountAndSafeActivity.class);
		assertEquals("账号与安全", text(safe, R.id.top_title_textview));
		click(safe.findViewById(R.id.relative_basic_info));
		assertEquals(UserBasicInfoActivity.class.getName(), screen(nextStarted(safe)));
		click(safe.findViewById(R.id.relative_account_settings));
		assertEquals(AccountSetActivity.class.getName(), screen(nextStarted(safe)));

		AccountSetActivity set = open(AccountSetActivity.class);
		assertEquals(set.getString(R.string.pref_title_account_setting), text(set, R.id.top_title_textview));
		click(set.findViewById(R.id.relative_update_pwd));
		assertEquals(AccountUpdatePwdActivity.class.getName(), screen(nextStarted(set)));
	}

	@Test
	public void aClosedScreenIsNotKeptForExit() throws Exception {
		seedAndLogIn("");
		// The screen is built and closed inside a separate method, so no local variable in this
		// frame still points at it while the collector runs.
		WeakReference<Activity> closed = openAndClose();
		open(AccountSetActivity.class); // the newest screen takes the network callbacks over
		// System.gc is only a request, so it is retried up to 20 times, 20 ms apart (about 400 ms
		// at most), stopping as soon as the reference clears.
		for (int i = 0; i < 20 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		// Fails if any strong reference to the destroyed activity remains after the newer screen
		// opened.
		assertNull(closed.get());
	}

	/**
	 * Presses back, then pauses, stops and destroys the screen, and hands out only a weak
	 * reference to it.
	 */
	private static WeakReference<Activity> openAndClose() {
		ActivityController<AccountSetActivity> set = Robolectric.buildActivity(AccountSetActivity.class).setup();
		click(set.get().findViewById(R.id.title_left_btn));
		set.pause().stop().destroy();
		return new WeakReference<Activity>(set.get());
	}

	@Test
	public void aChangedPasswordLogsOutAndRestartsTheApp() throws Exception {
		seedAndLogIn("");
		AccountUpdatePwdActivity pwd = open(AccountUpdatePwdActivity.class);
		type(pwd, R.id.edit_input_old_pwd, PWD);
		type(pwd, R.id.edit_input_new_pwd, "654321");
		type(pwd, R.id.edit_confirm_new_pwd, "654321");
		click(pwd.findViewById(R.id.btn_confirm_chgpwd));
		// Waits for the success dialog to appear; by then the backend must already hold the new
		// password, which the next line checks.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("654321", user().optString("password"));
		Dialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(done.isShowing());
		assertEquals("密码修改成功", ((TextView) done.findViewById(R.id.text_prompt1)).getText().toString());

		// Tapping the dialog's button exits the app, and ExitTrap turns the exit into ExitCalled,
		// so reaching fail means no exit happened.
		try {
			click(done.findViewById(R.id.text_modify_pwd));
			fail("the app did not exit");
		} catch (ExitTrap.ExitCalled expected) {
			// Exactly one exit is counted, not one per callback.
			assertEquals(1, ExitTrap.exits());
		}
		assertRestartScheduledWithoutLogin();
	}

	@Test
	public void thePasswordChecksStopBadInputAndTheServerChecksTheOldPassword() throws Exception {
		seedAndLogIn("");
		AccountUpdatePwdActivity pwd = open(AccountUpdatePwdActivity.class);
		// Each row is old password, new, confirm, expected toast. "12345" is five characters, too
		// short. The last row is a well-formed change with a wrong old password, so only the
		// server can reject it. All rows run in order on the same open screen.
		String[][] cases = { { "", "654321", "654321", "原始密码不能为空！" }, { PWD, "", "654321", "新密码不能为空！" },
				{ PWD, "12345", "12345", "新密码长度必须大于6位！" }, { PWD, "654321", "", "确认密码不能为空！" },
				{ PWD, "654321", "654320", "确认密码与新密码不一致！" }, { PWD, PWD, PWD, "新密码与原始密码一致！" },
				{ "000000", "654321", "654321", "原始密码错误" } };
		for (String[] c : cases) {
			type(pwd, R.id.edit_input_old_pwd, c[0]);
			type(pwd, R.id.edit_input_new_pwd, c[1]);
			type(pwd, R.id.edit_confirm_new_pwd, c[2]);
			click(pwd.findViewById(R.id.btn_confirm_chgpwd));
			// The expected toast doubles as the assertion message, so a failing row names itself.
			assertTrue(c[3], toastShown(c[3]));
		}
		// After all seven rows the stored password is unchanged, and no success dialog was ever
		// shown.
		assertEquals(PWD, user().optString("password"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theProfileIsLoadedEditedAndSavedThenShownAgain() throws Exception {
		// Seeds a full profile: gender 1, birthday 1990-05-20 and QQ 10001.
		seedAndLogIn(",\"profile\":{\"realname\":\"张三\",\"gender\":1,\"birthday\":\"1990-05-20\","
				+ "\"im_qq\":\"10001\",\"nickname\":\"小张\"}");
		UserBasicInfoActivity info = open(UserBasicInfoActivity.class);
		// Polls the name field until it shows the seeded realname; the other fields are read only
		// after that.
		assertTrue(idleUntil(() -> "张三".equals(text(info, R.id.edit_user_name))));
		assertEquals(PHONE, text(info, R.id.text_user_phone));
		assertEquals("1990-05-20", text(info, R.id.edit_user_birth));
		Button female = (Button) info.findViewById(R.id.btn_is_female);
		Button male = (Button) info.findViewById(R.id.btn_is_male);
		// Seeded gender 1 shows as the male button selected.
		assertTrue(male.isSelected());

		click(female);
		assertTrue(female.isSelected());
		// Selecting a gender also recolours both buttons: 0xffcc3333 for the chosen one,
		// 0xff999999 for the other.
		assertEquals(0xffcc3333, female.getCurrentTextColor());
		assertEquals(0xff999999, male.getCurrentTextColor());

		click(info.findViewById(R.id.image_birthday_set));
		Dialog wheels = ShadowDialog.getLatestDialog();
		WheelView year = (WheelView) wheels.findViewById(R.id.year);
		// The year wheel's items start at 1900, so 1990 sits at index 90 and 1988 at index 88.
		// Month and day keep their loaded values, giving 1988-05-20.
		assertEquals(1990 - 1900, year.getCurrentItem());
		year.setCurrentItem(1988 - 1900);
		click(wheels.findViewById(R.id.ok));
		assertEquals("1988-05-20", text(info, R.id.edit_user_birth));

		type(info, R.id.edit_user_name, "李四");
		type(info, R.id.edit_user_qq, "20002");
		type(info, R.id.edit_user_nickname, "小李");
		click(info.findViewById(R.id.btn_save_user_info));
		assertTrue(toastShown("用户信息修改成功！"));
		JSONObject profile = user().getJSONObject("profile");
		assertEquals("李四", profile.getString("realname"));
		// The female button saves as gender 2, against the seeded 1 for male.
		assertEquals(2, profile.getInt("gender"));
		assertEquals("1988-05-20", profile.getString("birthday"));
		assertEquals("20002", profile.getString("im_qq"));
		assertEquals("小李", profile.getString("nickname"));

		// A second, fresh screen reloads from the backend, so these checks prove that the saved
		// values round-trip.
		UserBasicInfoActivity again = open(UserBasicInfoActivity.class);
		assertTrue(idleUntil(() -> "李四".equals(text(again, R.id.edit_user_name))));
		assertEquals("小李", text(again, R.id.edit_user_nickname));
		assertTrue(((Button) again.findViewById(R.id.btn_is_female)).isSelected());
	}

	@Test
	public void theProfileChecksItsFourFields() throws Exception {
		seedAndLogIn("");
		UserBasicInfoActivity info = open(UserBasicInfoActivity.class);
		assertTrue(idleUntil(() -> PHONE.equals(text(info, R.id.text_user_phone))));
		// Each row fills name, birthday, QQ and nickname and expects one toast. Every row breaks
		// only one field, and a blank-only value such as " " counts as empty for name and QQ.
		String[][] cases = { { " ", "1990-01-01", "1", "n", "姓名不能为空！" }, { "a", "", "1", "n", "生日不能为空！" },
				{ "a", "1990-01-01", " ", "n", "QQ不能为空！" }, { "a", "1990-01-01", "1", "", "昵称不能为空！" } };
		for (String[] c : cases) {
			type(info, R.id.edit_user_name, c[0]);
			type(info, R.id.edit_user_birth, c[1]);
			type(info, R.id.edit_user_qq, c[2]);
			type(info, R.id.edit_user_nickname, c[3]);
			click(info.findViewById(R.id.btn_save_user_info));
			// Reads only the latest toast, so each row must raise its own message.
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// None of the four attempts reached the backend, so the user still has no profile object.
		assertNull(user().optJSONObject("profile"));
	}

	@Test
	public void aNewAvatarFromTheCameraIsCroppedUploadedAndServedBack() throws Exception {
		seedAndLogIn("");
		// External storage is reported as mounted before the screen opens, so the camera choice
		// has storage to write to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserBasicInfoActivity info = open(UserBasicInfoActivity.class);
		assertTrue(idleUntil(() -> PHONE.equals(text(info, R.id.text_user_phone))));

		click(info.findViewById(R.id.image_my_photo));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_cropping_by_camera));
		Intent camera = nextStarted(info);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test plays the camera: it writes a 40x40 red PNG to the file named in the capture
		// intent's EXTRA_OUTPUT.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// RESULT_OK comes back with no data intent, because the picture is already in that file.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

		Intent toCrop = nextStarted(info);
		assertEquals(CropImageActivity.class.getName(), screen(toCrop));
		assertEquals(shot.getPath(), toCrop.getStringExtra("PATH"));
		// The crop screen is built from the exact intent the profile screen started, so the PATH
		// extra it was given is the one used.
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
		crop.findViewById(R.id.okBtn).performClick();
		Intent cropped = shadowOf(crop).getResultIntent();
		// The crop result goes back to the profile screen, which then shows a dialog with the
		// circle progress bar while the picture is sent.
		shadowOf(info).receiveResult(toCrop, Activity.RESULT_OK, cropped);
		idle();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.circleProgressBar));

		// The upload is done once the user record names an avatar. The bytes the backend stored
		// under that name must equal the cropped file byte for byte.
		assertTrue(idleUntil(() -> !user().optString("avatar").isEmpty()));
		byte[] sent = Files.readAllBytes(new File(cropped.getStringExtra("PATH")).toPath());
		assertArrayEquals(sent, backend.file(user().optString("avatar")));
		assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));

		UserBasicInfoActivity again = open(UserBasicInfoActivity.class);
		ImageView avatar = (ImageView) again.findViewById(R.id.image_my_photo);
		// The reopened screen must show the served avatar as a bitmap 40 pixels wide, the size of
		// the picture sent.
		assertTrue(idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40));
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasRecreatedGoesOnToTheCrop() throws Exception {
		seedAndLogIn("");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<UserBasicInfoActivity> screen = Robolectric.buildActivity(UserBasicInfoActivity.class).setup();
		click(screen.get().findViewById(R.id.image_my_photo));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_cropping_by_camera));
		Intent camera = nextStarted(screen.get());
		UserBasicInfoActivity info = screen.recreate().get(); // reclaimed while the camera app ran
		// The result reaches the recreated instance, yet the crop intent must still name the file
		// from the first instance's capture intent.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(),
				nextStarted(info).getStringExtra("PATH"));
	}

	@Test
	public void anExpiredSessionClearsTheLoginAndRestartsTheApp() throws Exception {
		seedAndLogIn("");
		synchronized (backend) {
			// Removing the first stored session invalidates the login made above, so the screen's
			// next request is refused as expired.
			backend.list("sessions").remove(0);
		}
		try {
			open(UserBasicInfoActivity.class);
			// The exit can happen inside this wait, which then throws ExitCalled; if the wait
			// returns instead, fail runs.
			idleUntil(() -> ExitTrap.exits() > 0);
			fail("the app did not exit");
		} catch (ExitTrap.ExitCalled expected) {
			assertEquals(1, ExitTrap.exits());
		}
		assertEquals("登录超时，请重新登录！", ShadowToast.getTextOfLatestToast());
		assertRestartScheduledWithoutLogin();
	}

	/**
	 * Checks that the saved login is cleared and that the next scheduled alarm is an RTC alarm
	 * whose pending intent opens WelcomeActivity.
	 */
	private static void assertRestartScheduledWithoutLogin() {
		assertNull(LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.RTC, alarm.type);
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
