/*
 * Each test starts a new Backend seeded with one user (uid 1, phone 13800000001) and stops it
 * afterwards. The tests drive the registration and password-reset routes over real HTTP and read
 * each reply's resultCode. Sent codes are read back with RegisterRoutes.lastCode rather than
 * received by SMS. To age a code or fetch a reset token, the tests reach into the backend's lists
 * while holding its lock. They check which codes are taken, which are refused as wrong or stale,
 * and that a spent code or token is refused when reused.
 */
package com.syrovio.lanhuo.backend;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/** The backend stand-in's code rules for registration and password reset, over HTTP (plain JUnit). */
public class BackendRegisterRulesTest {
	/**
	 * Not one of the seeded users, so it can be registered; the seeded phone 13800000001 serves as
	 * the already-registered case.
	 */
	private static final String PHONE = "13900000009";
	private Backend backend;

	@Before
	public void start() {
		// The seeded uid 1 is the account the reset test addresses, and its phone is where the
		// reset code is sent.
		backend = Backend.start("{\"users\":[{\"uid\":1,\"phone\":\"13800000001\",\"password\":\"123456\"}]}", 0);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * Posts body with a sign query built from the current date and returns the reply's resultCode.
	 * getInputStream throws on an HTTP error status, so the routes tested here must report
	 * refusals in resultCode under a success status.
	 */
	private int post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?sign=" + Backend.sign(new Date()))
				.openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("resultCode");
		}
	}

	/**
	 * Registers phone with password abc and the given validcode, code_type 1.
	 */
	private int reg(String phone, String code) throws Exception {
		return post("/user/reg", "{\"code_type\":\"1\",\"phone_or_email\":\"" + phone
				+ "\",\"password\":\"abc\",\"validcode\":\"" + code + "\"}");
	}

	/**
	 * Gives a code sure to differ from code: 000000 for any code but 000000, which gets 111111.
	 */
	private static String other(String code) {
		return code.equals("000000") ? "111111" : "000000";
	}

	@Test
	public void aRegistrationNeedsTheLatestUnspentCodeOfAnUnregisteredPhone() throws Exception {
		String send = "{\"code_type\":\"1\",\"phone_or_email\":\"" + PHONE + "\"}";
		// The seeded phone already has an account, so asking a registration code for it is
		// refused.
		assertEquals(RegisterRoutes.CODE_ALREADY_REGISTERED,
				post("/user/send_reg_msg", "{\"code_type\":\"1\",\"phone_or_email\":\"13800000001\"}"));
		assertEquals(0, post("/user/send_reg_msg", send));
		String first = RegisterRoutes.lastCode(backend, PHONE, "reg");
		// A code differing from the sent one is refused as wrong.
		assertEquals(RegisterRoutes.CODE_WRONG_CODE, reg(PHONE, other(first)));

		assertEquals(0, post("/user/send_reg_msg", send));
		String second = RegisterRoutes.lastCode(backend, PHONE, "reg");
		// The second send may draw the same code again; only when it differs can the first be
		// shown to be replaced.
		if (!first.equals(second)) {
			assertEquals(RegisterRoutes.CODE_WRONG_CODE, reg(PHONE, first)); // replaced by the second
		}
		// Entry 1 of the codes list is taken to be the second send; moving its time back by
		// CODE_LIFETIME_MS + 1 makes it one millisecond too old.
		synchronized (backend) {
			JSONObject sent = backend.list("codes").getJSONObject(1);
			sent.put("time", sent.getLong("time") - RegisterRoutes.CODE_LIFETIME_MS - 1);
		}
		// The latest code, once past its lifetime, is refused as stale rather than wrong.
		assertEquals(RegisterRoutes.CODE_STALE_CODE, reg(PHONE, second));

		assertEquals(0, post("/user/send_reg_msg", send));
		String third = RegisterRoutes.lastCode(backend, PHONE, "reg");
		// A fresh code registers the phone; the same code again gets already-registered rather
		// than a code error.
		assertEquals(0, reg(PHONE, third));
		assertEquals(RegisterRoutes.CODE_ALREADY_REGISTERED, reg(PHONE, third));
	}

	@Test
	public void aResetCodeAndItsTokenServeOnce() throws Exception {
		// Step 2 sends a reset code for uid 1, which is then read back by that user's phone and
		// the forgetpwd kind.
		assertEquals(0, post("/user/forgetpwd", "{\"step\":\"2\",\"ver_code_type\":\"1\",\"uid\":\"1\"}"));
		String code = RegisterRoutes.lastCode(backend, "13800000001", "forgetpwd");
		assertEquals(RegisterRoutes.CODE_WRONG_CODE,
				post("/user/forgetpwd", "{\"step\":\"3\",\"user_code\":\"" + other(code) + "\",\"uid\":\"1\"}"));
		assertEquals(0, post("/user/forgetpwd", "{\"step\":\"3\",\"user_code\":\"" + code + "\",\"uid\":\"1\"}"));
		// The right code passes step 3 once; reusing it is refused as stale.
		assertEquals(RegisterRoutes.CODE_STALE_CODE,
				post("/user/forgetpwd", "{\"step\":\"3\",\"user_code\":\"" + code + "\",\"uid\":\"1\"}"));
		String token;
		// Only one step 3 succeeded, so entry 0 holds its token; read under the backend's lock
		// like the other direct list access.
		synchronized (backend) {
			token = backend.list("forgetpwd_tokens").getJSONObject(0).getString("token");
		}
		String step4 = "{\"step\":\"4\",\"newpwd\":\"new\",\"forgetpwd_token\":\"" + token + "\",\"uid\":\"1\"}";
		// The token sets the new password once; the same step 4 again is refused as a bad token.
		assertEquals(0, post("/user/forgetpwd", step4));
		assertEquals(RegisterRoutes.CODE_BAD_TOKEN, post("/user/forgetpwd", step4));
	}
}
