/*
 * Requests the store category list from /store/get_store_category and parses resultData, which
 * must be a JSON array, into StoreCategory objects. When resultCode is 0, each array element
 * becomes one category, kept in array order; otherwise getStoreCategorieList returns null.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.StoreCategory;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreCategory extends VolleyINetworkPacket {
	private List<StoreCategory> storeCategorieList;

	public List<StoreCategory> getStoreCategorieList() {
		return storeCategorieList;
	}

	public GetStoreCategory() {
		setAction(AppConfig.CURRENT_ADDRESS + "/store/get_store_category");
	}

	public GetStoreCategory(String jsonData) {
		super(jsonData);

		try {
			LHLogger.i("GetStoreCategory", jsonData);
			int resultCode;

			JSONArray data;
			JSONObject result;

			JSONObject jsonObject = new JSONObject(jsonData);
			resultCode = jsonObject.optInt("resultCode");

			if (resultCode == 0) {
				// getJSONArray throws when resultData is missing or is not an array; the catch
				// then leaves the list null because it is assigned only after this call.
				data = jsonObject.getJSONArray("resultData");
				// Presized to the element count, since exactly one category is added per element.
				storeCategorieList = new ArrayList<StoreCategory>(data.length());

				for (int i = 0; i < data.length(); i++) {
					// getJSONObject throws on a non-object element, which ends the loop and keeps
					// only the categories added before it.
					result = data.getJSONObject(i);
					StoreCategory storeCategory = new StoreCategory();
					storeCategory.setScatid(result.optInt("scatid"));
					storeCategory.setAlias(result.optString("alias"));
					storeCategory.setScatname(result.optString("scatname"));
					storeCategory.setSort(result.optInt("scatid"));
					storeCategory.setIsshow(result.optInt("isshow"));

					storeCategorieList.add(storeCategory);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
