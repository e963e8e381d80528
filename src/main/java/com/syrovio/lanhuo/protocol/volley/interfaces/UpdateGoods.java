/*
 * Sends a goods update. The reply constructor gives the body to the superclass and logs it,
 * without extracting any fields here.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UpdateGoods  extends VolleyINetworkPacket {
	public UpdateGoods() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/update");
	}
	
	public UpdateGoods(String json) {
		super(json);
		LHLogger.i("UpdateGoods", json);
	}
}
