package com.syrovio.lanhuo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Builds the JSON seed of the backend stand-in for a test: arrays of users, stores, issues,
 * pictures, ... (see stubs/backend/seed.json for the shape).
 */
public final class Seed {
	private final JSONObject root;

	private Seed(JSONObject root) {
		this.root = root;
	}

	public static Seed empty() {
		return new Seed(new JSONObject());
	}

	/** The seed shipped in stubs/backend/seed.json (the start command's data). */
	public static Seed shipped() {
		try {
			return new Seed(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
					StandardCharsets.UTF_8)));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Appends an object, given as JSON text, to the named array. */
	public Seed add(String list, String json) {
		try {
			JSONArray a = root.optJSONArray(list);
			if (a == null) {
				a = new JSONArray();
				root.put(list, a);
			}
			a.put(new JSONObject(json));
			return this;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public Seed user(int uid, String phone, String password) {
		return add("users", "{\"uid\":" + uid + ",\"phone\":\"" + phone + "\",\"password\":\"" + password
				+ "\",\"username\":\"" + phone + "\"}");
	}

	/** A store of the user; status 0 reviewing, 1 approved, 2 rejected. */
	public Seed store(int sid, int uid, int status) {
		return add("stores", "{\"sid\":" + sid + ",\"uid\":" + uid + ",\"storename\":\"测试小店\",\"status\":" + status
				+ ",\"isopen\":1,\"issetting\":1}");
	}

	public JSONObject json() {
		return root;
	}

	@Override
	public String toString() {
		return root.toString();
	}
}
