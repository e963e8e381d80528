/*
 * Loads the reason a store failed verification. The JSON constructor copies verify_content,
 * addtime and verify_status from resultData into a VerifyFailReason, which callers read through
 * getVerifyFailReason.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.VerifyFailReason;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVerifyFailReason extends VolleyINetworkPacket {

	/**
	 * Null unless resultCode is 0. All three fields are kept as strings, empty when a key is
	 * missing.
	 */
	private VerifyFailReason verifyFailReason = null;
	
	public GetVerifyFailReason() {
		setAction(AppConfig.CURRENT_ADDRESS + "/store/get_verifyfail_reason");
	}
	
	public GetVerifyFailReason(String json) {
		super(json);
		try {
			LHLogger.i("GetVerifyFailReason", json);
			JSONObject jObj = new JSONObject(json);
			int resultCode = jObj.optInt("resultCode");
			if(resultCode == 0) {
				JSONObject result = jObj.optJSONObject("resultData");
				verifyFailReason = new VerifyFailReason();
				verifyFailReason.setVerifyContent(result.optString("verify_content"));
				verifyFailReason.setAddTime(result.optString("addtime"));
				verifyFailReason.setVerifyStatus(result.optString("verify_status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public VerifyFailReason getVerifyFailReason() {
		return verifyFailReason;
	}
	
}
