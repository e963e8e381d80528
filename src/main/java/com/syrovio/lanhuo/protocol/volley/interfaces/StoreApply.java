/*
 * Submits a store application. The reply constructor hands the body to the superclass and logs it,
 * without reading any fields.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class StoreApply extends VolleyINetworkPacket {
	public StoreApply() {
		setAction(AppConfig.CURRENT_ADDRESS + "/store/apply");
	}
	
	public StoreApply(String json) {
		super(json);
		LHLogger.i("StoreApply", json);
	}
}
