/*
 * The no-arg form sets the goods delete_cat path for a request; the string form lets the base
 * class parse the reply, then logs it.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class DeleteStoreProductCat extends VolleyINetworkPacket {

	public DeleteStoreProductCat() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/delete_cat");
	}

	public DeleteStoreProductCat(String jsonData) {
		super(jsonData);
		LHLogger.i("DeleteStoreProductCat",jsonData);
	}
}
