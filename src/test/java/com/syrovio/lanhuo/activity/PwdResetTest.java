/*
 * Drives the password reset screen step by step against an in-process backend that each test
 * seeds, and checks both the screen and the backend's effects. Each test sets the shared `reset`
 * field before any helper runs, because confirm, shows and sendCode all read it. loginCode posts
 * straight to /user/login, so a password change is proved by the backend and not only by the
 * screen. The first test starts from the login screen and ends with the app's exit and scheduled
 * relaunch. The other two cover an account that has only an email, and the checks at each step.
 */
package com.syrovio.lanhuo.activity;

import static com.syrovio.lanhuo.activity.RegisterTest.successDialog;
import static com.syrovio.lanhuo.activity.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.ExitTrap;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.backend.RegisterRoutes;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: reset a forgotten password in four steps, from the login screen against the stand-in. */
public class PwdResetTest extends AppTestBase {
	/**
	 * PHONE and OLD are the seeded account's login; NEW is the password each test tries to set.
	 */
	private static final String PHONE = "13800000001";
	private static final String OLD = "123456";
	private static final String NEW = "654321";

	/**
	 * Null until a test builds the activity, so the helpers below must not run before that.
	 */
	private PwdResetActivity reset;

	/**
	 * One button confirms every step, and the tests tell the steps apart by which toast a press
	 * gives or which layout becomes visible.
	 */
	private void confirm() {
		click(reset.findViewById(R.id.btn_confirm_step));
	}

	/**
	 * `step` is the view id of a step's layout, not a step number; the result is true only while
	 * that layout is VISIBLE.
	 */
	private boolean shows(int step) {
		return reset.findViewById(step).getVisibility() == View.VISIBLE;
	}

	/** Clicks "send code" and waits for the reply, which moves the screen on to step 3. */
	private void sendCode() {
		click(reset.findViewById(R.id.btn_verification_code));
		// Waits on the activity's request object's resultMsg rather than on a toast; if the
		// message never appears, idleUntil's result fails the assert.
		assertTrue(idleUntil(() -> "验证码已发送".equals(reset.userForgetPwd.getResultMsg())));
	}

	/**
	 * The JSON body is built by concatenation, which works only because the phone and passwords
	 * here contain no quotes; a resultCode of 0 means the login succeeded.
	 */
	private int loginCode(String pwd) throws Exception {
		return new JSONObject(post("/user/login", "", "{\"logintype\":\"1\",\"username\":\"" + PHONE
				+ "\",\"userpwd\":\"" + pwd + "\"}")).getInt("resultCode");
	}

	@Test
	public void theNewPasswordIsSetInFourStepsAndTheAppRestarts() throws Exception {
		// Logging in first leaves a stored login, which the end of this test expects to be
		// cleared.
		startBackend(Seed.empty().user(1, PHONE, OLD));
		logIn(PHONE, OLD);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(R.id.text_forget_pwd));
		// The activity is built from the captured intent, so any extras the login screen puts on
		// it reach the reset screen.
		Intent toReset = nextStarted(login);
		assertEquals(PwdResetActivity.class.getName(), toReset.getComponent().getClassName());
		reset = Robolectric.buildActivity(PwdResetActivity.class, toReset).setup().get();

		type(reset, R.id.edit_phone_or_email, PHONE);
		confirm();
		assertTrue(idleUntil(() -> shows(R.id.linear_resetpwd_step_2)));
		Spinner ways = (Spinner) reset.findViewById(R.id.spinner_select_phone_or_email);
		// An account found by phone number is offered exactly one recovery way.
		assertEquals(1, ways.getCount());
		assertEquals("通过手机号码找回", ways.getItemAtPosition(0));

		sendCode();
		assertTrue(ShadowToast.showedToast("验证码已下发到您的手机号，请注意查收！"));
		// The code is read from the backend's record for this phone under the "forgetpwd" purpose,
		// so no message has to arrive anywhere.
		type(reset, R.id.edit_user_code, RegisterRoutes.lastCode(backend, PHONE, "forgetpwd"));
		confirm();
		assertTrue(idleUntil(() -> shows(R.id.linear_resetpwd_step_3)));
		assertEquals("确定", ((Button) reset.findViewById(R.id.btn_confirm_step)).getText().toString());

		type(reset, R.id.edit_new_pwd, NEW);
		type(reset, R.id.edit_renew_pwd, NEW);
		confirm();
		assertTrue(idleUntil(() -> successDialog() != null));
		Dialog done = successDialog();
		assertEquals("密码设置成功", ((TextView) done.findViewById(R.id.text_prompt1)).getText().toString());
		// The backend must now accept NEW with code 0 and refuse OLD with a nonzero code.
		assertEquals(0, loginCode(NEW));
		assertTrue(loginCode(OLD) != 0);

		// The dialog's button ends the process; ExitTrap turns that exit into ExitCalled, so
		// fail() runs only if no exit happened, and exactly one exit is counted.
		try {
			click(done.findViewById(R.id.text_modify_pwd));
			fail("the app did not exit");
		} catch (ExitTrap.ExitCalled expected) {
			assertEquals(1, ExitTrap.exits());
		}
		// After the exit the stored login is gone, and the next alarm's pending intent targets
		// WelcomeActivity, which is how the app comes back up.
		assertNull(LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void anAccountWithOnlyAnEmailGetsItsCodeByEmail() throws Exception {
		// This account has an email and no phone, so only the email way is offered.
		startBackend(Seed.empty().add("users", "{\"uid\":1,\"password\":\"" + OLD + "\",\"email\":\"a@example.com\"}"));
		reset = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
		type(reset, R.id.edit_phone_or_email, "a@example.com");
		confirm();
		assertTrue(idleUntil(() -> shows(R.id.linear_resetpwd_step_2)));
		assertEquals("通过邮箱找回", ((Spinner) reset.findViewById(R.id.spinner_select_phone_or_email)).getItemAtPosition(0));
		// Runs pending main-thread work after the spinner fills and before the send click.
		idle();
		sendCode();
		assertNotNull(RegisterRoutes.lastCode(backend, "a@example.com", "forgetpwd"));
	}

	@Test
	public void eachStepChecksItsInputAndAWrongCodeIsRefused() throws Exception {
		startBackend(Seed.empty().add("users", "{\"uid\":1,\"phone\":\"" + PHONE + "\",\"password\":\"" + OLD
				+ "\",\"email\":\"a@example.com\"}"));
		reset = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
		// With the field still empty, the toast is checked at once because no request is made.
		confirm();
		assertEquals("手机号还未填写哦！", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edit_phone_or_email, "13800000002");
		confirm();
		// An unknown account is refused by the backend's answer, which comes later, so toastShown
		// is used instead of the latest toast.
		assertTrue(toastShown("该账号不存在"));

		type(reset, R.id.edit_phone_or_email, "a@example.com");
		confirm();
		assertTrue(idleUntil(() -> shows(R.id.linear_resetpwd_step_2)));
		Spinner ways = (Spinner) reset.findViewById(R.id.spinner_select_phone_or_email);
		// An account with both phone and email gets two ways; choosing index 1 sends the code by
		// email, as the lookup under the email shows.
		assertEquals(2, ways.getCount());
		ways.setSelection(1);
		idle();
		sendCode();
		confirm();
		assertEquals("验证码还未填写哦！", ShadowToast.getTextOfLatestToast());
		String code = RegisterRoutes.lastCode(backend, "a@example.com", "forgetpwd");
		// The wrong code always differs from the real one: if the real code is "000000" the test
		// types "111111", otherwise "000000".
		type(reset, R.id.edit_user_code, code.equals("000000") ? "111111" : "000000");
		confirm();
		assertTrue(toastShown("验证码错误"));
		// A refused code keeps the screen on step 2.
		assertTrue(shows(R.id.linear_resetpwd_step_2));

		type(reset, R.id.edit_user_code, code);
		confirm();
		assertTrue(idleUntil(() -> shows(R.id.linear_resetpwd_step_3)));
		// Each case gives the new password, the repeat and the expected toast; the last repeat
		// differs from NEW only in its final digit.
		String[][] cases = { { "", NEW, "新密码还未填写哦！" }, { NEW, "", "重复新密码还未填写哦！" },
				{ NEW, "654320", "重复密码与新密码不一致！" } };
		for (String[] c : cases) {
			type(reset, R.id.edit_new_pwd, c[0]);
			type(reset, R.id.edit_renew_pwd, c[1]);
			confirm();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused inputs reached the backend, so OLD still logs in with code 0.
		assertEquals(0, loginCode(OLD));
	}
}
