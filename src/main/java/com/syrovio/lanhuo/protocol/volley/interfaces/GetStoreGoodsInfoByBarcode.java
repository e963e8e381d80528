/*
 * Looks up one goods item by barcode. The no-argument constructor sets the endpoint for the
 * request, and the JSON constructor parses the reply into a GoodsInfo that callers read through
 * getGoodsInfo.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.GoodsInfo;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreGoodsInfoByBarcode extends VolleyINetworkPacket {
	/**
	 * Stays null unless the reply has resultCode 0 and a resultData object; a body that fails to
	 * parse is caught silently and also leaves it null.
	 */
	private GoodsInfo goodsInfo = null;
	
	public GetStoreGoodsInfoByBarcode() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/getbybarcode");
	}
	
	public GetStoreGoodsInfoByBarcode(String json) {
		super(json);
		try {
			LHLogger.i("GetStoreGoodsInfoByBarcode", json);
			JSONObject jObj = new JSONObject(json);
			int resultCode = jObj.optInt("resultCode");
			// optInt gives 0 when resultCode is absent, so a reply without that key is parsed as a
			// success.
			if(resultCode == 0) {
				JSONObject jObject = jObj.getJSONObject("resultData");  
				goodsInfo = new GoodsInfo();
				goodsInfo.setGoodsId(jObject.optString("goodsid"));
				goodsInfo.setGoodsName(jObject.optString("goods_name"));
				goodsInfo.setDefaultImage(jObject.optString("default_image"));
				goodsInfo.setBarcode(jObject.optString("barcode"));
				goodsInfo.setPrice(jObject.optDouble("price"));
				goodsInfo.setGoodsSize(jObject.optString("g_size"));
				goodsInfo.setUnit(jObject.optString("unit"));
			}
		} catch (JSONException e) {
			
		}
	}

	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}
}
