/*
 * Loads the goods list of a store. The no-argument constructor sets the endpoint. The JSON
 * constructor reads resultData.data into a list of GoodsInfo, one per array element in array
 * order, which getGoodsInfoList exposes.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.GoodsInfo;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreGoodsList extends VolleyINetworkPacket {
	/**
	 * Null when resultCode is not 0 or the body fails to parse, and an empty list when the store
	 * sends no items.
	 */
	private List<GoodsInfo> goodsInfoList;
	
	public List<GoodsInfo> getGoodsInfoList() {
		return goodsInfoList;
	}
	
	public GetStoreGoodsList() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/getbystore");
	}
	
	public GetStoreGoodsList(String json) {
		super(json);
		try {
			LHLogger.i("GetStoreGoodsList", json);
			JSONObject jObj = new JSONObject(json);
			int resultCode = jObj.optInt("resultCode");
			if(resultCode == 0) {
				// getJSONObject throws JSONException if resultData is missing; the catch below
				// handles it and leaves the list null.
				JSONObject resultData =  jObj.getJSONObject("resultData");  
				JSONArray jsonArray = resultData.optJSONArray("data");
				// A store with no goods may send no data array: that is an empty list.
				if (jsonArray == null) jsonArray = new JSONArray();
				// Sized to the array, so a reply of 20 items fills the list without it having to
				// grow.
				goodsInfoList = new ArrayList<GoodsInfo>(jsonArray.length());
				for(int i=0; i<jsonArray.length(); i++) {
					JSONObject result = jsonArray.optJSONObject(i);
					// barcode and isputaway are not read for list entries, unlike the single-item
					// lookup by goods id, so those GoodsInfo fields are not set here.
					GoodsInfo goodsInfo =  new GoodsInfo();
					goodsInfo.setGoodsId(result.optString("goodsid"));
					goodsInfo.setSid(result.optInt("sid"));
					goodsInfo.setCatid(result.optInt("catid"));
					goodsInfo.setGoodsName(result.optString("goods_name"));
					goodsInfo.setDefaultImage(result.optString("default_image"));
					goodsInfo.setPrice(result.optDouble("price"));
					goodsInfo.setSalesPrice(result.optDouble("sales_price"));
					goodsInfo.setMemberPrice(result.optDouble("member_price"));
					goodsInfo.setGoodsSize(result.optString("g_size"));
					goodsInfo.setUnit(result.optString("unit"));
					goodsInfo.setTag(result.optInt("tag"));
					goodsInfo.setShelfLife(result.optString("shelf_life"));
					goodsInfo.setSalesNum(result.optInt("salesnum"));
					goodsInfo.setViewNum(result.optInt("viewnum"));
					goodsInfoList.add(goodsInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
