// Part of the backend stand-in (stubs/backend): a replacement of the app's server, which can't be had here.
package com.syrovio.lanhuo.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request to the backend stand-in: the query (the app sends sign, sessid and other values
 * unencoded), the JSON body of a POST, the parts of a multipart upload, and the current user from
 * sessid.
 */
public class Request {

	/** One part of a multipart/form-data body. */
	public static class Part {
		public final String name;
		/** null for a plain field */
		public final String filename;
		public final String contentType;
		public final byte[] data;

		Part(String name, String filename, String contentType, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}

		public String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	private final Backend backend;
	private final String method;
	private final String path;
	private final Map<String, String> query;
	private final byte[] raw;
	private final String contentType;
	private JSONObject body;
	private Map<String, String> form;
	private List<Part> parts;

	Request(Backend backend, HttpExchange ex) throws IOException {
		this.backend = backend;
		this.method = ex.getRequestMethod();
		this.path = ex.getRequestURI().getRawPath();
		this.query = Backend.parseQuery(ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		this.contentType = type == null ? "" : type;
		try (InputStream in = ex.getRequestBody()) {
			this.raw = in.readAllBytes();
		}
	}

	public String method() {
		return method;
	}

	public String path() {
		return path;
	}

	/** A query parameter, or null. */
	public String query(String name) {
		return query.get(name);
	}

	/** The raw body bytes. */
	public byte[] raw() {
		return raw;
	}

	/** The JSON body of a POST; an empty object when there is none or it is not JSON. */
	public JSONObject body() {
		if (body == null) {
			body = new JSONObject();
			String text = new String(raw, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				try {
					body = new JSONObject(text);
				} catch (Exception e) {
					// not JSON: stays empty
				}
			}
		}
		return body;
	}

	/**
	 * A request value by name, looked up in the JSON body, then a form body, then a text part of
	 * a multipart body, then the query; null when absent.
	 */
	public String field(String name) {
		if (body().has(name) && !body().isNull(name)) {
			return body().optString(name);
		}
		if (contentType.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
			if (form == null) {
				form = Backend.parseQuery(new String(raw, StandardCharsets.UTF_8).replace('+', ' '));
			}
			if (form.containsKey(name)) {
				return form.get(name);
			}
		}
		Part p = part(name);
		if (p != null && p.filename == null) {
			return p.text();
		}
		return query(name);
	}

	/** A value that must be given and not empty; otherwise the reply is a failure. */
	public String require(String name) {
		String v = field(name);
		if (v == null || v.trim().isEmpty()) {
			throw new Backend.Failure(Backend.CODE_BAD_PARAMS, "参数不完整：" + name);
		}
		return v;
	}

	/** The parts of a multipart/form-data body (empty for other bodies). */
	public List<Part> parts() {
		if (parts == null) {
			parts = Multipart.parse(contentType, raw);
		}
		return parts;
	}

	public Part part(String name) {
		for (Part p : parts()) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	/** The logged-in user of the request's sessid; an unknown or missing sessid answers 16003. */
	public JSONObject user() {
		String sessid = query("sessid");
		JSONObject session = sessid == null ? null : backend.find("sessions", "sessid", sessid);
		JSONObject user = session == null ? null : backend.find("users", "uid", session.optInt("uid"));
		if (user == null) {
			throw new Backend.Failure(Backend.CODE_SESSION_EXPIRED, "登录超时，请重新登录");
		}
		return user;
	}

	public int uid() {
		return user().optInt("uid");
	}

	public Backend backend() {
		return backend;
	}

	/** A small multipart/form-data parser (CRLF line ends, as HTTP clients write them). */
	static final class Multipart {
		private Multipart() {
		}

		static List<Part> parse(String contentType, byte[] body) {
			String boundary = boundary(contentType);
			if (boundary == null) {
				return Collections.emptyList();
			}
			List<Part> out = new ArrayList<Part>();
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break; // closing delimiter
				}
				start = skipLineEnd(body, start);
				int next = indexOf(body, delim, start);
				if (next < 0) {
					break;
				}
				int end = next;
				if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
					end -= 2;
				} else if (end >= 1 && body[end - 1] == '\n') {
					end -= 1;
				}
				Part p = part(body, start, end);
				if (p != null) {
					out.add(p);
				}
				pos = next;
			}
			return out;
		}

		private static String boundary(String contentType) {
			if (!contentType.toLowerCase(Locale.US).startsWith("multipart/")) {
				return null;
			}
			for (String param : contentType.split(";")) {
				String t = param.trim();
				if (t.toLowerCase(Locale.US).startsWith("boundary=")) {
					String b = t.substring("boundary=".length());
					if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
						b = b.substring(1, b.length() - 1);
					}
					return b;
				}
			}
			return null;
		}

		private static Part part(byte[] body, int start, int end) {
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int dataStart = headerEnd + 4;
			if (headerEnd < 0 || headerEnd > end) {
				headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
				dataStart = headerEnd + 2;
				if (headerEnd < 0 || headerEnd > end) {
					return null;
				}
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			String name = null;
			String filename = null;
			String type = null;
			for (String line : headers.split("\r?\n")) {
				String lower = line.toLowerCase(Locale.US);
				if (lower.startsWith("content-disposition:")) {
					name = attribute(line, "name");
					filename = attribute(line, "filename");
				} else if (lower.startsWith("content-type:")) {
					type = line.substring("content-type:".length()).trim();
				}
			}
			if (name == null) {
				return null;
			}
			byte[] data = new byte[Math.max(0, end - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			return new Part(name, filename, type, data);
		}

		/** The value of name="..." (or name=value) in a header line. */
		private static String attribute(String line, String attr) {
			for (String piece : line.split(";")) {
				String t = piece.trim();
				if (t.toLowerCase(Locale.US).startsWith(attr + "=")) {
					String v = t.substring(attr.length() + 1).trim();
					if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
						v = v.substring(1, v.length() - 1);
					}
					return v;
				}
			}
			return null;
		}

		private static int skipLineEnd(byte[] b, int i) {
			if (i < b.length && b[i] == '\r') {
				i++;
			}
			if (i < b.length && b[i] == '\n') {
				i++;
			}
			return i;
		}

		private static int indexOf(byte[] hay, byte[] needle, int from) {
			outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
				for (int j = 0; j < needle.length; j++) {
					if (hay[i + j] != needle[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
