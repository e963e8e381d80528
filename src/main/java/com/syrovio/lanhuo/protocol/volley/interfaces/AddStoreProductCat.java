/*
 * When built empty it targets the goods addCat path; when built from a response string it parses
 * through the base class and logs the raw text.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class AddStoreProductCat extends VolleyINetworkPacket{
	public AddStoreProductCat() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/addCat");
	}
	
	public AddStoreProductCat(String jsonData){
		super(jsonData);
		LHLogger.i("AddStoreProductCat",jsonData);
	}
}
