/*
 * Changes an order's status through the order edit endpoint. The reply goes to the superclass and
 * is logged, and no fields are parsed here.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UpdateOrderStatus extends VolleyINetworkPacket {
	public UpdateOrderStatus() {
		setAction(AppConfig.CURRENT_ADDRESS + "/order/editstatus");
	}
	
	public UpdateOrderStatus(String json) {
		super(json);
		LHLogger.i("UpdateOrderStatus", json);
	}
}
