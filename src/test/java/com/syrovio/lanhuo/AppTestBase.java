package com.syrovio.lanhuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import com.syrovio.lanhuo.activity.LoginActivity;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.backend.Backend;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.db.DBHelper;
import com.syrovio.lanhuo.net.netstate.BaseActivity;
import com.syrovio.lanhuo.net.netstate.NetChangeObserver;
import com.syrovio.lanhuo.net.netstate.NetworkStateReceiver;
import com.syrovio.lanhuo.protocol.volley.interfaces.UserLogin;
import com.syrovio.lanhuo.util.DialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: runs the app under Robolectric against the backend stand-in.
 *
 * <p>A test starts the stand-in with the seed it builds ({@link #startBackend(Seed)}), which also
 * points the app at it; {@link #idleUntil} runs the paused main looper until a condition holds
 * (Volley replies arrive from real threads); {@link ExitTrap} keeps LHApplication.exit() from
 * ending the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** How long idleUntil waits by default, in real milliseconds. */
	public static final long TIMEOUT_MS = 5000;

	protected Backend backend;

	@Before
	public void setUpApp() throws Exception {
		ExitTrap.install();
		freshProcess();
		// An installed app is signed; Robolectric's package has no signatures (LoginActivity reads them).
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("00") };
	}

	@After
	public void stopBackend() {
		if (backend != null) {
			backend.stop();
			backend = null;
		}
		ExitTrap.uninstall();
	}

	/**
	 * Robolectric runs each test in a new Application but keeps static fields from test to test,
	 * where a device starts a new process: clear the app's per-process statics, keeping only this
	 * Application's network observer.
	 */
	private static void freshProcess() throws Exception {
		((List<?>) getStatic(NetworkStateReceiver.class, "observers")).clear();
		setStatic(BaseActivity.class, "networkAvailable", true);
		setStatic(DialogUtil.class, "current", null);
		setStatic(DBHelper.class, "helper", null);
		LoginActivity.mTencent = null;
		Field observer = LHApplication.class.getDeclaredField("netChangeObserver");
		observer.setAccessible(true);
		NetworkStateReceiver.registerObserver((NetChangeObserver) observer.get(LHApplication.lhApplication));
	}

	private static Object getStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts the stand-in with the seed and points the app at it. */
	protected Backend startBackend(Seed seed) {
		backend = Backend.start(seed.toString(), 0);
		pointAppAt(backend.url());
		return backend;
	}

	/**
	 * Points the app at a server: AppConfig's addresses, and DataManager's URLs again, as
	 * LHApplication built its DataManager before the test ran.
	 */
	public static void pointAppAt(String url) {
		AppConfig.CURRENT_ADDRESS = url;
		AppConfig.CURRENT_PIC_ADDRESS = url;
		LHApplication.dataManager = new DataManager();
	}

	/** Runs what is due on the main looper now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper, moving its clock on in small steps (so delayed posts fire), until the
	 * condition holds or TIMEOUT_MS of real time have passed; returns the condition.
	 */
	public static boolean idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/**
	 * Clicks as a user does, a second after what came before (the app ignores a second tap on a
	 * view within 800 ms), and runs what the click posted.
	 */
	public static void click(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.performClick();
		idle();
	}

	/** The next activity the given one started, waiting for it; null if none came. */
	public static Intent nextStarted(Activity from) {
		Intent[] seen = new Intent[1];
		idleUntil(() -> (seen[0] = shadowOf(from).getNextStartedActivity()) != null);
		return seen[0];
	}

	/** Waits for a toast with that text. */
	public static boolean toastShown(String text) {
		return idleUntil(() -> ShadowToast.showedToast(text));
	}

	/**
	 * Logs in through the stand-in as the app does (the app's UserLogin parses the reply) and saves
	 * the login as LoginActivity does, so a screen can be opened as that user.
	 */
	protected LoginInfo logIn(String phone, String password) throws Exception {
		String reply = post("/user/login", "", "{\"logintype\":\"1\",\"username\":\"" + phone
				+ "\",\"userpwd\":\"" + password + "\"}");
		LoginInfo info = new UserLogin(reply).getLoginInfo();
		if (info == null || info.getSessid() == null || info.getSessid().isEmpty()) {
			throw new IllegalStateException("login failed: " + reply);
		}
		LHApplication.lhApplication.getsPReinstall().clearAllLoginInfo();
		LHApplication.lhApplication.getsPReinstall().saveCurrentLoginInfo(info);
		LHApplication.lhApplication.getsPReinstall().setLongValue("login_keep_time",
				System.currentTimeMillis());
		return info;
	}

	/**
	 * POSTs a JSON body to a path of the stand-in with today's sign (plus the given query, e.g.
	 * "sessid=..."), from the test thread; gives the reply text.
	 */
	protected String post(String path, String query, String json) throws Exception {
		String q = "sign=" + Backend.sign(new Date()) + (query == null || query.isEmpty() ? "" : "&" + query);
		HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?" + q).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
