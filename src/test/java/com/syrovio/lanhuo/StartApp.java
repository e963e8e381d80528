/*
 * Follows the app's screens one by one: it starts the test backend with the shipped seed, builds
 * WelcomeActivity, and then repeatedly waits for the activity the current screen starts. Each new
 * screen is built from that intent, and its name and title are printed. LoginActivity is filled in
 * and submitted; once it finishes, its result code goes back to the welcome screen so the walk
 * continues from there.
 */
package com.syrovio.lanhuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.lanhuo.activity.LoginActivity;
import com.syrovio.lanhuo.activity.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command, {@code mvn -o test -Dtest=StartApp}: starts the backend stand-in with the seed
 * shipped in stubs/backend/seed.json, points the app at it, runs WelcomeActivity under Robolectric
 * and prints every screen that opens. The login screen is filled with the seed's first user
 * (13800000001 / 123456), or with -Dphone=... -Dpassword=... .
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Seed seed = Seed.shipped();
		// The seed must contain at least one user, whose phone and password are the defaults for
		// the -D properties.
		JSONObject user = seed.json().getJSONArray("users").getJSONObject(0);
		String phone = System.getProperty("phone", user.getString("phone"));
		String password = System.getProperty("password", user.getString("password"));
		startBackend(seed);
		say("backend stand-in at " + backend.url() + " (seed stubs/backend/seed.json)");

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		say("screen: WelcomeActivity, version "
				+ ((TextView) welcome.findViewById(R.id.text_version_code)).getText());
		Activity current = welcome;
		// At most 10 screens are followed, so a screen that keeps starting others cannot run
		// forever.
		for (int screens = 0; screens < 10; screens++) {
			// Waits up to TIMEOUT_MS of real time; null means nothing else was started and ends
			// the walk.
			Intent next = nextStarted(current);
			if (next == null) {
				break;
			}
			// Loads the class named in the intent, so the next screen is whatever the app asked
			// for.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName(), true,
					getClass().getClassLoader()).asSubclass(Activity.class);
			Activity opened = Robolectric.buildActivity(type, next).setup().get();
			// Null when the screen has no title bar, which then prints the class name alone.
			TextView title = (TextView) opened.findViewById(R.id.top_title_textview);
			say("screen: " + type.getSimpleName() + (title == null ? "" : " \"" + title.getText() + "\""));
			if (opened instanceof LoginActivity) {
				say("log in as " + phone);
				((EditText) opened.findViewById(R.id.edit_login_for_phone)).setText(phone);
				((EditText) opened.findViewById(R.id.edit_login_for_pwd)).setText(password);
				click(opened.findViewById(R.id.btn_login));
				// Login is treated as done when LoginActivity finishes; otherwise the latest toast
				// explains the failure.
				if (!idleUntil(opened::isFinishing)) {
					say("login failed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
					break;
				}
				// Hands the login's result to the welcome screen as if it had returned, so
				// welcome's next start is picked up.
				shadowOf(welcome).receiveResult(next, shadowOf(opened).getResultCode(), null);
				current = welcome;
			} else {
				current = opened;
			}
		}
		say("done");
	}

	private static void say(String line) {
		System.out.println("[StartApp] " + line);
	}
}
