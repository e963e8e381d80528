/*
 * Sends edited store registration details. The reply constructor passes the body to the superclass
 * and logs it, and parses nothing else.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class StoreApplyUpdate extends VolleyINetworkPacket {
	public StoreApplyUpdate() {
		setAction(AppConfig.CURRENT_ADDRESS + "/store/edit_store_reginfo");
	}

	public StoreApplyUpdate(String json) {
		super(json);
		LHLogger.i("StoreApplyUpdate", json);
	}
}
