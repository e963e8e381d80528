/*
 * The no-arg form sets the goods delete path for a request; the string form lets the base class
 * parse the reply, then logs it.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class DeleteStoreGoods extends VolleyINetworkPacket {

	public DeleteStoreGoods() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/delete");
	}

	public DeleteStoreGoods(String jsonData) {
		super(jsonData);
		LHLogger.i("DeleteStoreGoods",jsonData);
	}
}
