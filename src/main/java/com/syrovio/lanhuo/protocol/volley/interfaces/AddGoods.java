/*
 * The no-arg constructor targets the goods add path; the string constructor parses through the
 * base class, then logs the raw response.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class AddGoods extends VolleyINetworkPacket {

	public AddGoods() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/add");
	}

	public AddGoods(String jsonData) {
		super(jsonData);
		LHLogger.i("AddGoods",jsonData);
	}
}
