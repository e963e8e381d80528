/*
 * Checks how AppInitData.update treats a saved login against a one-day limit. runUpdate saves a
 * login with session s1 and backdates login_keep_time by the given age. It then runs update and
 * drains the main looper so the listener has reported into outcome before it is read.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-day login validity checked at start (AppInitData over SPReinstall). */
@RunWith(RobolectricTestRunner.class)
public class AppInitDataTest {

	/**
	 * Set by whichever listener callback update fires; it stays null if none fires before the
	 * looper is idle.
	 */
	private String outcome;

	private String runUpdate(long loggedInMillisAgo) {
		SPReinstall sp = LHApplication.lhApplication.getsPReinstall();
		LoginInfo login = new LoginInfo();
		login.setSessid("s1");
		login.setUsername("13800000000");
		sp.saveCurrentLoginInfo(login);
		// Stores now minus the age: 23 hours falls inside one day and 25 hours falls beyond it.
		sp.setLongValue("login_keep_time", System.currentTimeMillis() - loggedInMillisAgo);
		new AppInitData(new AppInitData.UpdateAllListener() {
			public void updateSuccess() { outcome = "success"; }
			public void updateFailed() { outcome = "failed"; }
			public void noUserInfo() { outcome = "noUser"; }
		}).update();
		shadowOf(Looper.getMainLooper()).idle();
		return outcome;
	}

	@Test
	public void loginWithinADayIsKept() {
		assertEquals("success", runUpdate(23 * 3600 * 1000L));
		assertEquals("s1", LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
	}

	@Test
	public void loginOlderThanADayIsClearedButThePhoneStaysForTheLoginField() {
		assertEquals("noUser", runUpdate(25 * 3600 * 1000L));
		assertNull(LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo());
		// The phone survives under accountid_login even though the login itself is cleared.
		assertEquals("13800000000", com.syrovio.lanhuo.util.LanHuoUtil.getValueFromPref(
				LHApplication.lhApplication, "accountid_login"));
	}
}
