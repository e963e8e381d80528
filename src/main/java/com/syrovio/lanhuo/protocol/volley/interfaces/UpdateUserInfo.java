/*
 * Saves user settings. The reply constructor passes the body to the superclass and logs it, and
 * parses no fields.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UpdateUserInfo extends VolleyINetworkPacket {
	public UpdateUserInfo() {
		setAction(AppConfig.CURRENT_ADDRESS + "/user/setting");
	}
	
	public UpdateUserInfo(String json) {
		super(json);
		LHLogger.i("UpdateUserInfo.class", json);
	}
}
