// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (no real one can be had): an in-process HTTP server on 127.0.0.1,
 * its state in memory, seeded from a JSON document that its caller gives.
 *
 * <p>Every path answers {"resultCode":0,"resultMsg":...,"resultData":...} or a failure code with a
 * Chinese resultMsg. Every request to a path must carry a valid {@code sign}; a path that needs a
 * login reads the user through {@link Request#user()}, which answers 16003 for an unknown sessid.
 * Stored files (uploads, generated pictures) are served by GET under their paths, without sign.
 *
 * <p>Paths are grouped by area in their own files, each with {@code static void register(Backend)}
 * called from {@link #registerAll()}: add one line there for a new area.
 *
 * <p>State: the seed's arrays as given (users, stores, issues, ...) plus what the paths add:
 * "sessions" [{sessid, uid}], and later e.g. the SMS codes sent. The seed's "pictures"
 * [{path, width, height, color}] are generated as PNG files at start.
 */
public class Backend {

	/** A path's handler. */
	public interface Route {
		Reply handle(Request req) throws Exception;
	}

	/** Thrown by a handler (or by {@link Request#user()}) to answer a failure code. */
	public static class Failure extends RuntimeException {
		public final int code;

		public Failure(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public static final int CODE_BAD_SIGN = 10001;
	public static final int CODE_BAD_PARAMS = 10002;
	public static final int CODE_NOT_FOUND = 10404;
	public static final int CODE_SERVER_ERROR = 10500;
	public static final int CODE_SESSION_EXPIRED = 16003;

	private final JSONObject state;
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, String> fileTypes = new ConcurrentHashMap<String, String>();
	private HttpServer server;
	private ExecutorService executor;
	private String url;

	private Backend(String seedJson) throws JSONException {
		this.state = new JSONObject(seedJson == null || seedJson.trim().isEmpty() ? "{}" : seedJson);
		list("sessions");
		JSONArray pictures = state.optJSONArray("pictures");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				JSONObject p = pictures.getJSONObject(i);
				putFile(p.getString("path"), Png.solid(p.optInt("width", 64), p.optInt("height", 64),
						Png.parseColor(p.optString("color", "#888888"))), "image/png");
			}
		}
		registerAll();
	}

	/** Every area's paths; one line per area. */
	private void registerAll() {
		UserRoutes.register(this);
		IssueRoutes.register(this);
		ShopRoutes.register(this);
		StoreApplyRoutes.register(this);
		RegisterRoutes.register(this);
		OrderRoutes.register(this);
		RateRoutes.register(this);
		AccountRoutes.register(this);
		GoodsRoutes.register(this);
		CustomerRoutes.register(this);
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = any free port), seeded from seedJson. */
	public static Backend start(String seedJson, int port) {
		try {
			Backend b = new Backend(seedJson);
			b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			b.server.createContext("/", b::serve);
			b.executor = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			});
			b.server.setExecutor(b.executor);
			b.server.start();
			b.url = "http://127.0.0.1:" + b.server.getAddress().getPort();
			return b;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend stand-in did not start: " + e, e);
		}
	}

	/** "http://127.0.0.1:PORT" */
	public String url() {
		return url;
	}

	/** The live state; read it under synchronized(backend) while requests may run. */
	public JSONObject state() {
		return state;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** Adds (or replaces) the handler of a path such as "/user/login". */
	public void route(String path, Route r) {
		routes.put(path, r);
	}

	// ---------------------------------------------------------------- state helpers for routes

	/** The state's array of that name, made empty if the seed has none. */
	public JSONArray list(String name) {
		JSONArray a = state.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			try {
				state.put(name, a);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return a;
	}

	/** The first object of the named array whose key equals value (compared as text), or null. */
	public JSONObject find(String listName, String key, Object value) {
		JSONArray a = list(listName);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.has(key) && o.optString(key).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	/** One more than the largest int under key in the named array (1 for an empty one). */
	public int nextId(String listName, String key) {
		JSONArray a = list(listName);
		int max = 0;
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null) {
				max = Math.max(max, o.optInt(key));
			}
		}
		return max + 1;
	}

	/** Starts a session for the user and gives its sessid. */
	public String newSession(int uid) {
		String sessid = UUID.randomUUID().toString().replace("-", "");
		try {
			list("sessions").put(new JSONObject().put("sessid", sessid).put("uid", uid));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return sessid;
	}

	/** Keeps a file to be served by GET under path (e.g. "/upload/goodsimg/1.png"). */
	public void putFile(String path, byte[] data, String contentType) {
		files.put(path, data);
		fileTypes.put(path, contentType == null ? "application/octet-stream" : contentType);
	}

	public byte[] file(String path) {
		return files.get(path);
	}

	/** A stored path as a full URL of this stand-in; full URLs are given back as they are. */
	public String fullUrl(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return url + (path.startsWith("/") ? "" : "/") + path;
	}

	// ---------------------------------------------------------------- sign

	/** The app's sign for a day: lowercase hex MD5 of the date as yyyyMMdd (UTF-8). */
	public static String sign(Date day) {
		try {
			String text = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day);
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Today's sign, or the day before or after (clock edges). */
	static boolean validSign(String s) {
		if (s == null) {
			return false;
		}
		long now = System.currentTimeMillis();
		for (int d = -1; d <= 1; d++) {
			if (sign(new Date(now + d * 86400000L)).equals(s)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- serving

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Route route = routes.get(path);
			if (route == null) {
				byte[] data = files.get(path);
				if (data != null && "GET".equals(ex.getRequestMethod())) {
					send(ex, 200, fileTypes.get(path), data);
				} else {
					send(ex, 404, Reply.JSON_TYPE, Reply.fail(CODE_NOT_FOUND, "接口不存在").body());
				}
				return;
			}
			Request req = new Request(this, ex);
			Reply reply;
			if (!validSign(req.query("sign"))) {
				reply = Reply.fail(CODE_BAD_SIGN, "签名错误");
			} else {
				try {
					synchronized (this) {
						reply = route.handle(req);
					}
				} catch (Failure f) {
					reply = Reply.fail(f.code, f.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					reply = Reply.fail(CODE_SERVER_ERROR, "服务器内部错误");
				}
			}
			send(ex, 200, reply.contentType(), reply.body());
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** The query of a raw URI query string; only %XX escapes are decoded (the app sends values raw). */
	static Map<String, String> parseQuery(String raw) {
		Map<String, String> m = new HashMap<String, String>();
		if (raw == null) {
			return m;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(percentDecode(k), percentDecode(v));
		}
		return m;
	}

	static String percentDecode(String s) {
		if (s.indexOf('%') < 0) {
			return s;
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int i = 0;
		while (i < s.length()) {
			if (s.charAt(i) == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				int j = s.indexOf('%', i + 1);
				j = j < 0 ? s.length() : j;
				out.writeBytes(s.substring(i, j).getBytes(StandardCharsets.UTF_8));
				i = j;
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
