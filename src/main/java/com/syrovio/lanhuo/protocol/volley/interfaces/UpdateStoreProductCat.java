/*
 * Updates a store product category. The reply constructor passes the body to the superclass and
 * logs it, and no fields are parsed in this class.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UpdateStoreProductCat extends VolleyINetworkPacket {
	public UpdateStoreProductCat() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/updateCat");
	}
	
	public UpdateStoreProductCat(String json) {
		super(json);
		LHLogger.i("UpdateStoreProductCat", json);
	}
}
