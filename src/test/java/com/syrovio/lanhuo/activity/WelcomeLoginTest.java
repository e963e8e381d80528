/*
 * Runs the welcome and login activities under Robolectric against a backend started in each test
 * from a Seed. The tests cover the welcome screen's routing by the saved login, its picture pager
 * fetched from the server, push-click handling, phone login checks and refusals, QQ and Weibo
 * sign-in with account binding, exit on back, and connectivity broadcasts. Login state is read
 * back through the application's SPReinstall preferences, and the logIn, nextStarted, idleUntil
 * and toastShown helpers come from AppTestBase. The welcome screen picks its next activity from
 * that saved state, so a test that calls logIn first sees a different route from one that does
 * not.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.ExitTrap;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.db.DBHelper;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 5: start the app and log in, from the real welcome and login screens against the stand-in. */
public class WelcomeLoginTest extends AppTestBase {
	/**
	 * Seeds and typed input both use these, so a login with them succeeds only where the seed has
	 * user 1 with the same password.
	 */
	private static final String PHONE = "13800000001";
	private static final String PWD = "123456";

	/**
	 * Reads the preferences through the application's static instance, so it works only after
	 * Robolectric has created the application.
	 */
	private SPReinstall prefs() {
		return LHApplication.lhApplication.getsPReinstall();
	}

	private static WelcomeActivity startWelcome() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private static LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void type(LoginActivity login, String phone, String pwd) {
		((EditText) login.findViewById(R.id.edit_login_for_phone)).setText(phone);
		((EditText) login.findViewById(R.id.edit_login_for_pwd)).setText(pwd);
	}

	/**
	 * Returns null for a missing intent, so "nothing was started" can be asserted as a null class
	 * name.
	 */
	private static String screen(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void aPhoneLoginFromTheWelcomeScreenReachesTheMainScreen() throws Exception {
		startBackend(Seed.empty().user(1, PHONE, PWD).store(5, 1, 1));
		WelcomeActivity welcome = startWelcome();
		assertEquals("1.0", ((TextView) welcome.findViewById(R.id.text_version_code)).getText().toString());
		Intent toLogin = nextStarted(welcome);
		assertEquals(LoginActivity.class.getName(), screen(toLogin));

		// The login screen is built from the very intent the welcome screen started, as the system
		// would build it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		type(login, PHONE, PWD);
		click(login.findViewById(R.id.btn_login));
		assertTrue(idleUntil(login::isFinishing));
		// Result code 1 is what the welcome screen is later given through receiveResult to move on
		// to MainActivity.
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals(5, prefs().getCurrentLoginInfo().getSid());

		shadowOf(welcome).receiveResult(toLogin, 1, null);
		assertEquals(MainActivity.class.getName(), screen(nextStarted(welcome)));
		// After login the push account is registered under the store id 5, not the user id 1.
		assertEquals("5", XGPushManager.getRegisteredAccount());
	}

	@Test
	public void skippingBeforeTheUpdateAnswerStartsTheNextScreenOnce() throws Exception {
		startBackend(Seed.empty().user(1, PHONE, PWD).store(5, 1, 1));
		logIn(PHONE, PWD);
		WelcomeActivity welcome = startWelcome();
		welcome.findViewById(R.id.image_to_skip).performClick(); // the answer's 500 ms post is still due
		// Idling two seconds lets the delayed post run after the skip; the second
		// getNextStartedActivity returning null proves only one start happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), screen(shadowOf(welcome).getNextStartedActivity()));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void theSavedLoginRoutesTheStart() throws Exception {
		startBackend(Seed.empty().user(1, PHONE, PWD).user(2, "13800000002", PWD).store(9, 2, 0));
		logIn(PHONE, PWD); // no store yet
		Intent next = nextStarted(startWelcome());
		assertEquals(MerchantsRegisterTypeActivity.class.getName(), screen(next));
		// A login with no store routes to store registration with the user id as a String extra.
		assertEquals("1", next.getStringExtra("uid"));

		logIn("13800000002", PWD); // store under review
		assertEquals(MerchantsRegisterTypeActivity.class.getName(), screen(nextStarted(startWelcome())));

		// 2 × 86400000 ms is two days, so a keep time set two days back makes the welcome screen
		// drop the saved login and route to LoginActivity.
		prefs().setLongValue("login_keep_time", System.currentTimeMillis() - 2 * 86400000L);
		assertEquals(LoginActivity.class.getName(), screen(nextStarted(startWelcome())));
		assertNull(prefs().getCurrentLoginInfo());
	}

	@Test
	public void theWelcomePicturesComeFromTheServerWithOneDotEach() throws Exception {
		startBackend(Seed.shipped());
		WelcomeActivity welcome = startWelcome();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp);
		assertTrue(idleUntil(() -> pager.getAdapter() != null));
		// The shipped seed has three welcome pictures, which give three pages and three visible
		// dots.
		assertEquals(3, pager.getAdapter().getCount());
		RadioGroup dots = (RadioGroup) welcome.findViewById(R.id.dotGroupButton);
		assertEquals(3, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		ImageView first = (ImageView) pager.getChildAt(0).findViewById(R.id.image_issue_pic);
		// The image is set after the pager exists, so it needs its own wait for a decoded bitmap.
		assertTrue(idleUntil(() -> first.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 72));

		// Each picture is also stored as one row in table_issue_img_data; the database is closed
		// in finally even when the count check fails.
		SQLiteDatabase db = DBHelper.getSQLiteDb(welcome);
		try (Cursor c = db.rawQuery("select count(*) from table_issue_img_data", null)) {
			c.moveToFirst();
			assertEquals(3, c.getInt(0));
		} finally {
			db.close();
		}
	}

	@Test
	public void aPushClickChoosesTheFirstOrderTab() {
		startBackend(Seed.empty());
		// A push click with key 3 sets the order tab preference at the next welcome start; a
		// payload that is not JSON sets it to 1 instead.
		XGPushManager.clickNotification("{\"key\":\"3\"}");
		startWelcome();
		assertEquals("3", prefs().getStringValue("order_search_type"));
		XGPushManager.clickNotification("not json");
		startWelcome();
		assertEquals("1", prefs().getStringValue("order_search_type"));
	}

	@Test
	public void thePhoneLoginChecksItsInputAndShowsTheServersRefusal() throws Exception {
		startBackend(Seed.empty().user(1, PHONE, PWD));
		LoginActivity login = startLogin();
		View button = login.findViewById(R.id.btn_login);
		// Each case is refused before any request, and getTextOfLatestToast is compared exactly
		// because each click replaces the previous toast.
		String[][] cases = { { "", PWD, "请输入手机号码" }, { "138 0000 0001", PWD, "手机号码不能含有空格" },
				{ PHONE, "", "请输入密码" }, { PHONE, "12 34", "密码不能含有空格" } };
		for (String[] c : cases) {
			type(login, c[0], c[1]);
			click(button);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}

		// A wrong password does reach the backend; the refusal clears the password field and
		// leaves the screen open.
		type(login, PHONE, "654321");
		click(button);
		assertTrue(toastShown("手机号或密码错误"));
		assertEquals("", ((EditText) login.findViewById(R.id.edit_login_for_pwd)).getText().toString());
		assertFalse(login.isFinishing());

		logIn(PHONE, PWD);
		// After a successful login, a new login screen is filled in with the saved phone.
		assertEquals(PHONE, ((EditText) startLogin().findViewById(R.id.edit_login_for_phone)).getText().toString());
	}

	@Test
	public void anUnboundQqSignInIsBoundToAPhoneAccountThroughThePanel() throws Exception {
		startBackend(Seed.empty().user(1, PHONE, PWD).store(5, 1, 1));
		LoginActivity login = startLogin();
		// Queues the QQ SDK's next authorization answer with an openid that no seeded user is
		// bound to.
		Tencent.answerNext(new JSONObject().put("access_token", "QQ-TOKEN").put("expires_in", "7776000")
				.put("openid", "QQ-OPENID"));
		click(login.findViewById(R.id.relative_login_for_qq));
		// The unbound reply opens the binding panel as a dialog, and the test waits until it is
		// showing.
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog panel = ShadowDialog.getLatestDialog();

		// Phone and password go into the login screen's own fields before the panel's bind button
		// is pressed.
		type(login, PHONE, PWD);
		click(panel.findViewById(R.id.btn_binding_has_account));
		assertTrue(idleUntil(login::isFinishing));
		assertEquals(1, shadowOf(login).getResultCode());
		// The backend's data is read under its lock; user 1's openids must now map qq to the QQ
		// openid.
		synchronized (backend) {
			assertEquals("QQ-OPENID", backend.find("users", "uid", 1).getJSONObject("openids").getString("qq"));
		}
	}

	@Test
	public void aBoundWeiboIdentityLogsStraightIn() throws Exception {
		// User 1 is seeded already bound, with a sina openid equal to the access token in the
		// Weibo answer, so login skips the binding panel.
		startBackend(Seed.empty().add("users", "{\"uid\":1,\"phone\":\"" + PHONE + "\",\"password\":\"" + PWD
				+ "\",\"openids\":{\"sina\":\"WB-TOKEN\"}}").store(5, 1, 1));
		LoginActivity login = startLogin();
		Bundle values = new Bundle();
		values.putString("access_token", "WB-TOKEN");
		values.putString("expires_in", "3600");
		values.putString("uid", "42");
		SsoHandler.answerNext(values);
		click(login.findViewById(R.id.relative_login_for_sian));
		assertTrue(idleUntil(login::isFinishing));
		assertEquals(5, prefs().getCurrentLoginInfo().getSid());
	}

	@Test
	public void aCancelledSignInLeavesTheNextPhoneLoginPlain() throws Exception {
		startBackend(Seed.empty().user(1, PHONE, PWD));
		LoginActivity login = startLogin();
		click(login.findViewById(R.id.relative_login_for_qq)); // the QQ stand-in answers cancel
		click(login.findViewById(R.id.relative_login_for_sian)); // so does the Weibo one
		assertTrue(toastShown("登录取消"));
		// Both cancellations happen first, so a plain phone login finishing the screen shows no
		// third-party state was left behind.
		type(login, PHONE, PWD);
		click(login.findViewById(R.id.btn_login));
		assertTrue(idleUntil(login::isFinishing));
	}

	@Test
	public void backOnTheLoginScreenWithoutALoginClosesTheApp() {
		LoginActivity login = startLogin();
		try {
			// Back with no saved login calls the exit path, which ExitTrap turns into ExitCalled;
			// reaching fail means the app never exited.
			login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the app did not exit");
		} catch (ExitTrap.ExitCalled expected) {
			// Exactly one exit call is expected.
			assertEquals(1, ExitTrap.exits());
		}
	}

	@Test
	public void aConnectivityChangeReachesTheCurrentScreen() {
		startLogin();
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the broadcast must reach the login screen and show the
		// disconnected toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(toastShown("网络断开，请检查您的网络设置！"));
	}
}
