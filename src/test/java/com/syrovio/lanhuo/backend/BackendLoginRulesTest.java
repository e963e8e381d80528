/*
 * Checks the backend's /user/login rules with real HTTP POSTs against a backend started fresh
 * before each test and stopped after it. The seed has two users and one approved, open store for
 * user 1 only. Every request carries a sign query parameter from Backend.sign, and login answers a
 * sessid that later routes need. The tests cover phone login with store data, the codes for a
 * wrong password and an unknown user, binding a third-party openid through a phone login, the sign
 * check and the session lookup.
 */
package com.syrovio.lanhuo.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** The backend stand-in's login rules, over HTTP as the app calls them (plain JUnit). */
public class BackendLoginRulesTest {
	/**
	 * Created in start() and stopped in stop(), so no test sees another test's logins or bindings.
	 */
	private Backend backend;

	@Before
	public void start() {
		backend = Backend.start("{\"users\":["
				+ "{\"uid\":1,\"phone\":\"13800000001\",\"password\":\"123456\"},"
				+ "{\"uid\":2,\"phone\":\"13800000002\",\"password\":\"abcdef\"}],"
				+ "\"stores\":[{\"sid\":7,\"uid\":1,\"status\":1,\"isopen\":1,\"issetting\":1}]}", 0);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * Sends body as UTF-8 JSON with query after "?", and parses the reply as JSON. getInputStream
	 * throws on an HTTP error status, so these tests read every refusal from resultCode inside a
	 * normal reply.
	 */
	private JSONObject post(String path, String query, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?" + query).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private JSONObject login(String body) throws Exception {
		// Each call signs with the current time.
		return post("/user/login", "sign=" + Backend.sign(new Date()), body);
	}

	@Test
	public void phoneLoginChecksThePasswordAndAnswersTheStore() throws Exception {
		JSONObject owner = login("{\"logintype\":\"1\",\"username\":\"13800000001\",\"userpwd\":\"123456\"}");
		assertEquals(0, owner.getInt("resultCode"));
		JSONObject data = owner.getJSONObject("resultData");
		assertEquals(1, data.getInt("uid"));
		// User 1's seeded store gives sid 7, its status and a storeinfo object with the isopen
		// flag.
		assertEquals(7, data.getInt("sid"));
		assertEquals(1, data.getInt("store_status"));
		assertEquals(1, data.getJSONObject("storeinfo").getInt("isopen"));
		assertFalse(data.getString("sessid").isEmpty());

		JSONObject noStore = login("{\"logintype\":\"1\",\"username\":\"13800000002\",\"userpwd\":\"abcdef\"}")
				.getJSONObject("resultData");
		// A user with no store gets sid 0 and no storeinfo key at all.
		assertEquals(0, noStore.getInt("sid"));
		assertFalse(noStore.has("storeinfo"));

		JSONObject wrong = login("{\"logintype\":\"1\",\"username\":\"13800000001\",\"userpwd\":\"654321\"}");
		assertEquals(UserRoutes.CODE_WRONG_PASSWORD, wrong.getInt("resultCode"));
		assertEquals("手机号或密码错误", wrong.getString("resultMsg"));
		assertEquals(UserRoutes.CODE_NO_SUCH_USER,
				login("{\"logintype\":\"1\",\"username\":\"13900000000\",\"userpwd\":\"1\"}").getInt("resultCode"));
	}

	@Test
	public void anUnboundIdentityAnswers11009UntilAPhoneLoginBindsIt() throws Exception {
		String qq = "{\"logintype\":\"2\",\"openid\":\"QQ-OPENID\",\"opensite\":\"qq\"}";
		// logintype 2 is an openid login, and this openid is not yet bound to any user.
		assertEquals(UserRoutes.CODE_NOT_BOUND, login(qq).getInt("resultCode"));

		// A phone login that names a site but has an empty openid is refused as bad params instead
		// of logging in.
		assertEquals(Backend.CODE_BAD_PARAMS, login("{\"logintype\":\"1\",\"username\":\"13800000002\","
				+ "\"userpwd\":\"abcdef\",\"openid\":\"\",\"opensite\":\"qq\"}").getInt("resultCode"));
		// The same phone login with the openid succeeds and binds that openid to user 2.
		assertEquals(0, login("{\"logintype\":\"1\",\"username\":\"13800000002\",\"userpwd\":\"abcdef\","
				+ "\"openid\":\"QQ-OPENID\",\"opensite\":\"qq\"}").getInt("resultCode"));

		JSONObject again = login(qq);
		assertEquals(0, again.getInt("resultCode"));
		// The binding is kept per site, so the openid now finds user 2 under qq but is still
		// unbound under sina.
		assertEquals(2, again.getJSONObject("resultData").getInt("uid"));
		assertEquals(UserRoutes.CODE_NOT_BOUND,
				login("{\"logintype\":\"2\",\"openid\":\"QQ-OPENID\",\"opensite\":\"sina\"}").getInt("resultCode"));
	}

	@Test
	public void theSignIsCheckedAndLaterCallsNeedAKnownSessid() throws Exception {
		String body = "{\"logintype\":\"1\",\"username\":\"13800000001\",\"userpwd\":\"123456\"}";
		// A malformed sign is refused, while a sign made 86400000 ms (one day) earlier is still
		// accepted.
		assertEquals(Backend.CODE_BAD_SIGN, post("/user/login", "sign=0123", body).getInt("resultCode"));
		assertEquals(0, post("/user/login", "sign=" + Backend.sign(new Date(System.currentTimeMillis() - 86400000L)),
				body).getInt("resultCode"));

		String sessid = login(body).getJSONObject("resultData").getString("sessid");
		// A test route echoes the session's user, so a known sessid resolves to uid 1 and an
		// unknown one gets the session-expired code.
		backend.route("/test/me", req -> Reply.ok(req.user()));
		String sign = "sign=" + Backend.sign(new Date());
		assertEquals(1, post("/test/me", sign + "&sessid=" + sessid, "").getJSONObject("resultData").getInt("uid"));
		assertEquals(Backend.CODE_SESSION_EXPIRED, post("/test/me", sign + "&sessid=nope", "").getInt("resultCode"));
	}
}
