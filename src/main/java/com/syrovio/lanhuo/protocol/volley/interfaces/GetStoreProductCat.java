/*
 * Loads a store's two-level product category tree. The JSON constructor turns each resultData
 * element into a parent category and its arrchild array into child categories, and copies the
 * parent's name onto every child. The tree is read through getStoreProductCatList, while the
 * no-argument constructor only sets the endpoint.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.StoreProductChildCat;
import com.syrovio.lanhuo.data.model.StoreProductParentCat;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreProductCat extends VolleyINetworkPacket {
	/**
	 * Null when resultCode is not 0. If a later element fails to parse, the exception is caught
	 * and the list keeps the categories added before it.
	 */
	private List<StoreProductParentCat> storeProductCatList;
	
	public List<StoreProductParentCat> getStoreProductCatList() {
		return storeProductCatList;
	}
	
	public GetStoreProductCat() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/getbystore_cat");
	}
	
	public GetStoreProductCat(String json) {
		super(json);
		try {
			LHLogger.i("GetStoreProductCat", json);
			JSONObject jObj = new JSONObject(json);
			int resultCode = jObj.optInt("resultCode");
			if(resultCode == 0) {
				JSONArray resultData = jObj.optJSONArray("resultData");
				// A store without categories may send no array: that is an empty list.
				if (resultData == null) resultData = new JSONArray();
				storeProductCatList = new ArrayList<StoreProductParentCat>(resultData.length());
				for(int i=0; i<resultData.length(); i++) {
					// getJSONObject throws on an element that is not an object, which ends the
					// loop through the catch below.
					JSONObject jsonObject = resultData.getJSONObject(i);
					StoreProductParentCat storeProductCat = new StoreProductParentCat();
					storeProductCat.setParentCatId(jsonObject.optInt("catid"));
					storeProductCat.setParentCatName(jsonObject.optString("catname"));
					
					// A missing arrchild gives a null child list rather than an empty one, so
					// callers must check for null before they iterate the children.
					JSONArray ja = jsonObject.optJSONArray("arrchild");
					if(ja != null) {
						List<StoreProductChildCat> storeChildCatList = new ArrayList<StoreProductChildCat>();
						for(int j=0; j<ja.length(); j++) {
							JSONObject jo = ja.optJSONObject(j);
							StoreProductChildCat storeProductChildCat = new StoreProductChildCat();
							storeProductChildCat.setChildCatId(jo.optInt("catid"));
							storeProductChildCat.setChildCatName(jo.optString("catname"));
							// The parent id is read from the child record itself, but the parent
							// name is taken from the enclosing category, because only that
							// category's catname is read.
							storeProductChildCat.setParentCatId(jo.optInt("parentid"));
							storeProductChildCat.setParentCatName(storeProductCat.getParentCatName());
							storeProductChildCat.setGoodsStatistics(jo.optString("goods_statistics"));
							storeChildCatList.add(storeProductChildCat);
						}
						storeProductCat.setStoreProductChildCatList(storeChildCatList);
					} else {
						storeProductCat.setStoreProductChildCatList(null);
					}
					
					storeProductCatList.add(storeProductCat);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
