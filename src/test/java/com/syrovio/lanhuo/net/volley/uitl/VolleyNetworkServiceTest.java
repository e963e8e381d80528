package com.syrovio.lanhuo.net.volley.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetShopInfo;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetValidaCode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** VolleyNetworkService against a server on 127.0.0.1: the request it sends and the callbacks it makes. */
@RunWith(RobolectricTestRunner.class)
public class VolleyNetworkServiceTest {

	private HttpServer server;
	/**
	 * One line per request, appended on the server's thread and read by the test after
	 * awaitResult.
	 */
	private final List<String> seen = new ArrayList<String>();
	/**
	 * The callbacks' records; the test reads only the first.
	 */
	private final List<String> results = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
			byte[] reply = "{\"resultCode\":0,\"resultMsg\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		// Packets build their URLs from this address, so they reach the local server.
		AppConfig.CURRENT_ADDRESS = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private VolleyRespCallBack recorder() {
		return new VolleyRespCallBack() {
			// Records off main instead of the data when delivery is not on the main looper, so the
			// first test also checks the thread.
			public void receiveData(String data) { results.add(Looper.myLooper() == Looper.getMainLooper() ? data : "off main"); }
			public void error(String error) { results.add("error " + error); }
			public void poorNet() { results.add("poorNet"); }
		};
	}

	/**
	 * Up to 200 rounds of 25 ms, about five seconds; each round idles the main looper so posted
	 * callbacks run, stopping as soon as a result is in.
	 */
	private void awaitResult() throws InterruptedException {
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void postSendsTheJsonBodyToThePacketUrlAndHandsBackTheReply() throws Exception {
		JSONObject body = new JSONObject();
		body.put("mobile", "13800000000");
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(
				LHApplication.lhApplication, new GetValidaCode(), body, recorder());
		awaitResult();
		assertEquals("{\"resultCode\":0,\"resultMsg\":\"成功\"}", results.get(0));
		String request = seen.get(0);
		// GetValidaCode posts to /user/send_reg_msg with the sign query first, a JSON content type
		// and the body exactly as given.
		assertTrue(request, request.startsWith("POST /user/send_reg_msg?sign="));
		assertTrue(request, request.endsWith(" application/json; charset=utf-8 {\"mobile\":\"13800000000\"}"));
	}

	@Test
	public void getWithNoServerGivesPoorNetAndTheToast() throws Exception {
		// With the server stopped the request cannot connect, which the service turns into poorNet
		// and the toast shown.
		server.stop(0);
		GetShopInfo packet = new GetShopInfo();
		packet.addParam("sessid=s1");
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(
				LHApplication.lhApplication, packet, recorder());
		awaitResult();
		assertEquals("poorNet", results.get(0));
		assertEquals("网络不给力，请检查后重试！", ShadowToast.getTextOfLatestToast());
	}
}
