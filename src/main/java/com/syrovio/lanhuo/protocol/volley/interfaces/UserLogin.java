/*
 * Builds the login request and reads its reply: the no-argument constructor sets the action to
 * CURRENT_ADDRESS plus "/user/login", while the String constructor parses the JSON reply into a
 * LoginInfo that getLoginInfo returns. Only a resultCode of 0 fills the fields, so any other code
 * leaves the LoginInfo empty.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogin extends VolleyINetworkPacket {
	/**
	 * Stays null after the no-argument constructor; the String constructor creates it before
	 * parsing, so it is non-null there even when parsing fails.
	 */
	private LoginInfo loginInfo;

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public UserLogin() {
		super();
		this.setAction(AppConfig.CURRENT_ADDRESS + "/user/login");
	}

	@SuppressWarnings("static-access")
	public UserLogin(String result) {
		super(result);
		try {
			// the response carries the session id, so it is not logged
			loginInfo = new LoginInfo();
			JSONObject jsonObject = new JSONObject(result);
			// optInt yields 0 when "resultCode" is absent, so a reply without a code is treated as
			// success.
			int resultCode = jsonObject.optInt("resultCode");
			if (resultCode == 0) {
				// Unlike the opt reads, getJSONObject throws when "resultData" is missing, and the
				// catch below then leaves loginInfo empty.
				JSONObject jittems = jsonObject.getJSONObject("resultData");
				loginInfo.setSessid(jittems.optString("sessid"));
				loginInfo.setUid(jittems.optInt("uid"));
				loginInfo.setUsername(jittems.optString("username"));
				loginInfo.setSid(jittems.optInt("sid"));

				loginInfo.setStoreStatus(jittems.optInt("store_status"));
				// Without a "storeinfo" object the store fields fall back to issetting 0 and
				// isopen 2.
				if (jittems.optJSONObject("storeinfo") != null) {
					loginInfo.setIssetting(jittems.optJSONObject("storeinfo")
							.optInt("issetting"));
					loginInfo.setIsopen(jittems.optJSONObject("storeinfo")
							.optInt("isopen"));
				} else {
					loginInfo.setIssetting(0);
					loginInfo.setIsopen(2);
				}

			}
		} catch (JSONException e) {
			// Parse errors are only printed and not rethrown, so callers get an empty or partly
			// filled LoginInfo instead of an exception.
			e.printStackTrace();
		}
	}

}
