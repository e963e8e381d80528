/*
 * Drives the registration screen, opened from the login screen or from an unbound QQ sign-in,
 * against an in-process backend. The static helpers type and successDialog are package-visible and
 * are also used by the password reset tests. sendCodeAndRegister fills the form with a code read
 * back from the backend and waits for the success panel. The tests then check the navigation that
 * follows, the binding of the QQ openid to the new account, and each form check and server
 * refusal.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.backend.RegisterRoutes;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: register an account, from the login screen's "register" against the stand-in. */
public class RegisterTest extends AppTestBase {
	/**
	 * This phone is in no seed, so registering it always creates a new user.
	 */
	private static final String PHONE = "13900000009";
	private static final String PWD = "abc123";

	/**
	 * Sets the text directly, without key events, so no per-key listeners are exercised.
	 */
	static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The showing success panel (panel_modify_pwd_success), or null. */
	static Dialog successDialog() {
		// Dialogs stay in the shown list after they are dismissed, so isShowing is checked too;
		// the success panel is recognised by having a text_prompt1 view, and the first match wins.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.text_prompt1) != null) {
				return d;
			}
		}
		return null;
	}

	/**
	 * `button` is the view id on the login screen that opens registration; building from the
	 * captured intent passes its extras on.
	 */
	private RegisterActivity openFromLogin(LoginActivity login, int button) {
		click(login.findViewById(button));
		Intent toRegister = nextStarted(login);
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		return Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
	}

	private void sendCodeAndRegister(RegisterActivity reg) {
		type(reg, R.id.edit_register_phone, PHONE);
		Button codeButton = (Button) reg.findViewById(R.id.btn_verification_code);
		click(codeButton);
		assertTrue(toastShown("验证码已下发到您的手机号，请注意查收！"));
		// Once the send succeeds, the button label turns into a countdown and the button stops
		// being clickable.
		assertTrue(idleUntil(() -> codeButton.getText().toString().endsWith("秒后获取")));
		assertFalse(codeButton.isClickable());
		// The code is read back from the backend under the "reg" purpose.
		type(reg, R.id.edit_validation_code, RegisterRoutes.lastCode(backend, PHONE, "reg"));
		type(reg, R.id.edit_register_password, PWD);
		click(reg.findViewById(R.id.btn_register_confirm));
		assertTrue(idleUntil(() -> successDialog() != null));
	}

	@Test
	public void aNewAccountIsRegisteredLoggedInAndSentToTheMerchantType() throws Exception {
		// The single seeded user has uid 1, which is why the new account is expected to arrive as
		// uid "2".
		startBackend(Seed.empty().user(1, "13800000001", "123456"));
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity reg = openFromLogin(first, R.id.text_egister_businesses);
		assertEquals("注册", ((TextView) reg.findViewById(R.id.top_title_textview)).getText().toString());
		sendCodeAndRegister(reg);
		Dialog done = successDialog();
		assertEquals("注册成功", ((TextView) done.findViewById(R.id.text_prompt1)).getText().toString());

		click(done.findViewById(R.id.text_modify_pwd));
		Intent toLogin = nextStarted(reg);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		type(login, R.id.edit_login_for_phone, PHONE);
		type(login, R.id.edit_login_for_pwd, PWD);
		click(login.findViewById(R.id.btn_login));
		// A successful login finishes the login screen with result code 1.
		assertTrue(idleUntil(login::isFinishing));
		assertEquals(1, shadowOf(login).getResultCode());

		// Robolectric does not pass results between built activities, so login's result is handed
		// to reg by hand, after which reg starts the merchant type screen and finishes.
		shadowOf(reg).receiveResult(toLogin, 1, null);
		Intent next = nextStarted(reg);
		assertEquals(MerchantsRegisterTypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("uid"));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void aRegistrationFromAnUnboundQqSignInBindsIt() throws Exception {
		startBackend(Seed.empty());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Primes the QQ sign-in with this token answer before the click that uses it.
		Tencent.answerNext(new JSONObject().put("access_token", "QQ-TOKEN").put("expires_in", "7776000")
				.put("openid", "QQ-OPENID"));
		click(login.findViewById(R.id.relative_login_for_qq));
		// The empty seed knows no user with this openid, so a panel offering to register a new
		// account appears.
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_new_account) != null));
		Dialog panel = ShadowDialog.getLatestDialog();
		click(panel.findViewById(R.id.btn_register_new_account));
		Intent toRegister = nextStarted(login);
		assertEquals("qq", toRegister.getStringExtra("opensite"));
		sendCodeAndRegister(Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get());
		// The backend runs every handler under its own monitor, so reading its state under the
		// same lock avoids racing a request.
		synchronized (backend) {
			assertEquals("QQ-OPENID", backend.find("users", "phone", PHONE).getJSONObject("openids").getString("qq"));
		}
	}

	@Test
	public void theFormIsCheckedAndTheServersRefusalsShown() {
		startBackend(Seed.empty().user(1, "13800000001", "123456"));
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each bad phone must be refused the same way by both the send-code button and the
		// register button, even with a valid code and password filled in.
		String[][] codeCases = { { "", "手机号码还未填写哦！" }, { "1390000000", "手机号码必须为11位哦！" },
				{ "12900000009", " 请输入正确的手机号码！" } };
		for (String[] c : codeCases) {
			type(reg, R.id.edit_register_phone, c[0]);
			click(reg.findViewById(R.id.btn_verification_code));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			type(reg, R.id.edit_validation_code, "123456");
			type(reg, R.id.edit_register_password, PWD);
			click(reg.findViewById(R.id.btn_register_confirm));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// With a valid phone, the code must be present and 6 digits long, and the password must
		// not be blank (one space counts as empty) and must be at least 3 characters.
		String[][] formCases = { { "", PWD, "验证码还未填写哦！" }, { "12345", PWD, "验证码必须为6位哦！" },
				{ "123456", " ", "密码还未填写哦！" }, { "123456", "ab", "密码至少为3位哦！" } };
		type(reg, R.id.edit_register_phone, PHONE);
		for (String[] c : formCases) {
			type(reg, R.id.edit_validation_code, c[0]);
			type(reg, R.id.edit_register_password, c[1]);
			click(reg.findViewById(R.id.btn_register_confirm));
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}

		// The seeded phone is refused by the backend, and the button keeps its label because no
		// countdown starts.
		type(reg, R.id.edit_register_phone, "13800000001");
		click(reg.findViewById(R.id.btn_verification_code));
		assertTrue(toastShown("该手机号已注册"));
		assertEquals("获取验证码", ((Button) reg.findViewById(R.id.btn_verification_code)).getText().toString());

		type(reg, R.id.edit_register_phone, PHONE);
		click(reg.findViewById(R.id.btn_verification_code));
		assertTrue(idleUntil(() -> RegisterRoutes.lastCode(backend, PHONE, "reg") != null));
		// The wrong code always differs from the real one, in the same way as in the reset test.
		String wrong = RegisterRoutes.lastCode(backend, PHONE, "reg").equals("000000") ? "111111" : "000000";
		type(reg, R.id.edit_validation_code, wrong);
		type(reg, R.id.edit_register_password, PWD);
		click(reg.findViewById(R.id.btn_register_confirm));
		assertTrue(toastShown("验证码错误"));
		// The refusal leaves no success panel and no user record for the phone.
		assertNull(successDialog());
		synchronized (backend) {
			assertNull(backend.find("users", "phone", PHONE));
		}
	}
}
