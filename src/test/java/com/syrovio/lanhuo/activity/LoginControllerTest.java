/*
 * Checks that LoginController.login starts LoginActivity for a result with the caller's request
 * code, using a bare Activity under RobolectricTestRunner, with no backend or login.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {

	@Test
	public void opensLoginScreenForTheGivenRequestCode() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

		LoginController.login(caller, 7);

		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(7, started.requestCode);
	}
}
