/*
 * Requests a registration message. The reply constructor passes the body to the superclass and
 * logs it, without parsing any fields.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class GetValidaCode extends VolleyINetworkPacket {
	public GetValidaCode() {
		setAction(AppConfig.CURRENT_ADDRESS + "/user/send_reg_msg");
	}
	
	public GetValidaCode(String json) {
		super(json);
		LHLogger.i("GetValidaCode", json);
	}
}
