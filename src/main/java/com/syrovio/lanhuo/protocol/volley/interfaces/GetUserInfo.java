/*
 * Loads a user's account details. The JSON constructor fills a UserInfo with account fields from
 * resultData, then attaches a UserInfoProfile built from the nested profile object and a
 * UserInfoSecurity built from the nested security object. getUserInfo returns that record; the
 * no-argument constructor only sets the endpoint.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.UserInfo;
import com.syrovio.lanhuo.data.model.UserInfoProfile;
import com.syrovio.lanhuo.data.model.UserInfoSecurity;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import org.json.JSONObject;

public class GetUserInfo extends VolleyINetworkPacket {
	/**
	 * Never null once the JSON constructor has run, because it is created before parsing starts.
	 * On a non-zero resultCode it stays empty.
	 */
	private UserInfo userInfo;
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public GetUserInfo() {
		setAction(AppConfig.CURRENT_ADDRESS + "/user/info");
	}
	
	public GetUserInfo(String json) {
		super(json);
		try {
			LHLogger.i("GetUserInfo", json);
			userInfo = new UserInfo();
			JSONObject jObj = new JSONObject(json);
			int resultCode = jObj.optInt("resultCode");
			if (resultCode == 0) {
				JSONObject result = jObj.optJSONObject("resultData");
				userInfo.setUid(result.optInt("uid"));
				userInfo.setUserName(result.optString("username"));
				userInfo.setPhone(result.optString("phone"));
				userInfo.setSid(result.optInt("sid"));
				userInfo.setEmail(result.optString("email"));
				userInfo.setRegtime(result.optString("regtime"));
				userInfo.setStatus(result.optInt("status"));
				userInfo.setAvatar(result.optString("avatar"));
				userInfo.setAvatarLarge(result.optString("avatar_large"));
				
				// If profile is absent, the next call throws. The catch of Exception stops
				// parsing, so userInfo keeps the account fields but gets no profile or security
				// part. A missing security object likewise leaves only the security part unset.
				JSONObject profile = result.optJSONObject("profile");
				UserInfoProfile userInfoProfile = new UserInfoProfile();
				userInfoProfile.setRealName(profile.optString("realname"));
				userInfoProfile.setGender(profile.optInt("gender"));
				userInfoProfile.setBirthday(profile.optString("birthday"));
				userInfoProfile.setQq(profile.optString("im_qq"));
				userInfoProfile.setNickname(profile.optString("nickname"));
				userInfo.setUserInfoProfile(userInfoProfile);
				
				JSONObject security = result.optJSONObject("security");
				UserInfoSecurity userInfoSecurity = new UserInfoSecurity();
				userInfoSecurity.setIdcardIsCheck(security.optInt("idcard_is_check"));
				userInfo.setUserInfoSecurity(userInfoSecurity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
