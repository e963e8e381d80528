/*
 * Each test starts a Backend seeded with two users, one shown store category, and one credential
 * picture owned by uid 1, and logs both users in for session ids. A test asks for a merchant SMS
 * code to uid 1's phone and reads it back with StoreApplyRoutes.lastCode. It then calls the store
 * routes over HTTP, passing a sessid query, and checks each reply's resultCode. The tests cover
 * the refusals of an application, a single successful application per owner, and editing that is
 * allowed only after a rejecting review.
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

/** The backend stand-in's rules for a merchant application, over HTTP (plain JUnit). */
public class StoreApplyRulesTest {
	/**
	 * URI of the seeded credential owned by uid 1; every application cites it as the ID card
	 * picture.
	 */
	private static final String PICTURE = "/upload/credentials/1_1_1.jpg";

	private Backend backend;
	/**
	 * Session ids of uid 1, who owns PICTURE, and uid 2, who does not; set in start by logging in.
	 */
	private String owner;
	private String other;

	@Before
	public void start() throws Exception {
		// The credential entry ties PICTURE to uid 1 with type 1, the same type viewsecretimg is
		// asked for below.
		backend = Backend.start("{\"users\":["
				+ "{\"uid\":1,\"phone\":\"13800000001\",\"password\":\"1\"},"
				+ "{\"uid\":2,\"phone\":\"13800000002\",\"password\":\"2\"}],"
				+ "\"store_categories\":[{\"scatid\":1,\"scatname\":\"便利店\",\"isshow\":1}],"
				+ "\"credentials\":[{\"n\":1,\"uri\":\"" + PICTURE + "\",\"uid\":1,\"type\":\"1\","
				+ "\"content_type\":\"image/jpeg\",\"data\":\"AAEC\"}]}", 0);
		// Logging in needs the backend running, so it follows Backend.start.
		owner = login("13800000001", "1");
		other = login("13800000002", "2");
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * Sends method to path with the date-based sign plus the extra query, writing body only when
	 * it is not null, and returns the whole reply as JSON. An empty query leaves a trailing & in
	 * the URL.
	 */
	private JSONObject call(String method, String path, String query, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?sign=" + Backend.sign(new Date())
				+ "&" + query).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Logs in by phone and password with logintype 1 and returns resultData.sessid.
	 */
	private String login(String phone, String pwd) throws Exception {
		return call("POST", "/user/login", "", "{\"logintype\":\"1\",\"username\":\"" + phone + "\",\"userpwd\":\""
				+ pwd + "\"}").getJSONObject("resultData").getString("sessid");
	}

	/**
	 * Builds an application with fixed shop, area and contact details, code as the SMS code for
	 * linkman_phone, scatid 1 as the seeded category and PICTURE as the ID card image.
	 */
	private String application(String code) {
		return "{\"storename\":\"小店\",\"scatid\":\"1\",\"storenature\":\"2\",\"longitude\":\"116.4\","
				+ "\"latitude\":\"39.9\",\"provincecode\":\"110000\",\"citycode\":\"110100\",\"countycode\":\"110101\","
				+ "\"linkman\":\"张三\",\"linkman_phone\":\"13800000001\",\"address\":\"长安街1号\","
				+ "\"linkman_phone_code\":\"" + code + "\",\"personal_name\":\"张三\","
				+ "\"personal_idcard\":\"11010119900307001X\",\"personal_idcard_img\":\"" + PICTURE + "\"}";
	}

	/** A wrong SMS code, another user's picture and a second application are refused. */
	@Test
	public void applyNeedsTheSentCodeAndOwnPicturesOnce() throws Exception {
		// The code goes to the same phone the application names as linkman_phone.
		call("POST", "/store/send_reg_store_msg", "", "{\"phone\":\"13800000001\"}");
		String code = StoreApplyRoutes.lastCode(backend, "13800000001");

		// Prefixing x spoils the code.
		assertEquals(StoreApplyRoutes.CODE_WRONG_CODE,
				call("POST", "/store/apply", "sessid=" + owner, application("x" + code)).getInt("resultCode"));
		// Uid 2 cites uid 1's picture with the right code and is refused for the picture;
		// viewsecretimg likewise answers not found to uid 2.
		assertEquals(StoreApplyRoutes.CODE_NO_PICTURE,
				call("POST", "/store/apply", "sessid=" + other, application(code)).getInt("resultCode"));
		assertEquals(Backend.CODE_NOT_FOUND, call("GET", "/store/viewsecretimg",
				"sessid=" + other + "&type=1&uri=" + PICTURE, null).getInt("resultCode"));

		// The owner's first valid application creates store sid 1; the same application again is
		// refused because the owner already has a store.
		JSONObject applied = call("POST", "/store/apply", "sessid=" + owner, application(code));
		assertEquals("1", applied.getJSONObject("resultData").getString("sid"));
		assertEquals(StoreApplyRoutes.CODE_HAS_STORE,
				call("POST", "/store/apply", "sessid=" + owner, application(code)).getInt("resultCode"));
	}

	/** Only a rejected application can be edited; the edit puts it back under review. */
	@Test
	public void onlyARejectedApplicationIsEdited() throws Exception {
		call("POST", "/store/send_reg_store_msg", "", "{\"phone\":\"13800000001\"}");
		String code = StoreApplyRoutes.lastCode(backend, "13800000001");
		// The application is now under review, so the edit below is refused.
		call("POST", "/store/apply", "sessid=" + owner, application(code));
		// The edit is the same application with sid 1 added as its first key, by replacing the
		// opening brace.
		String edit = application(code).replace("{", "{\"sid\":\"1\",");

		assertEquals(StoreApplyRoutes.CODE_NOT_EDITABLE,
				call("POST", "/store/edit_store_reginfo", "sessid=" + owner, edit).getInt("resultCode"));
		// Gives store 1 status 2 with a reason, the rejection the reason route then reports.
		StoreApplyRoutes.review(backend, 1, 2, "地址不详");
		assertEquals("地址不详", call("GET", "/store/get_verifyfail_reason", "sessid=" + owner, null)
				.getJSONObject("resultData").getString("verify_content"));
		// After the rejection the edit is taken, and store info shows status 0, back under review.
		assertEquals(0, call("POST", "/store/edit_store_reginfo", "sessid=" + owner, edit).getInt("resultCode"));
		assertEquals(0, call("GET", "/store/info", "sessid=" + owner, null).getJSONObject("resultData").getInt("status"));
	}
}
