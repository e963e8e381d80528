/*
 * Saves shop settings to the store profile endpoint. The reply constructor hands the body to the
 * superclass and logs it, reading no fields.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UpdateShopSetInfo extends VolleyINetworkPacket {
	public UpdateShopSetInfo() {
		setAction(AppConfig.CURRENT_ADDRESS + "/store/setprofile");
	}
	
	public UpdateShopSetInfo(String json) {
		super(json);
		LHLogger.i("UpdateShopSetInfo", json);
	}
}
