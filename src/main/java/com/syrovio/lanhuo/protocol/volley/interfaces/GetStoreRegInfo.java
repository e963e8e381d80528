/*
 * Loads a store's registration record. The JSON constructor copies the common fields from
 * resultData into a StoreRegInfo. It then reads only the identity fields that match storenature:
 * personal fields for "2", and legal person, license and company fields for "1". getStoreRegInfo
 * returns that record, or null if the reply did not have resultCode 0.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.StoreRegInfo;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreRegInfo extends VolleyINetworkPacket {

	/**
	 * Set only for resultCode 0; any other code leaves it null.
	 */
	private StoreRegInfo storeRegInfo = null;
	
	public StoreRegInfo getStoreRegInfo() {
		return storeRegInfo;
	}

	public GetStoreRegInfo() {
		setAction(AppConfig.CURRENT_ADDRESS + "/store/get_store_reginfo");
	}
	
	public GetStoreRegInfo(String json) {
		super(json);
		try {
			LHLogger.i("GetStoreRegInfo", json);
			JSONObject jObj = new JSONObject(json);
			int resultCode = jObj.optInt("resultCode");
			if(resultCode == 0) {
				JSONObject result = jObj.optJSONObject("resultData");
				storeRegInfo = new StoreRegInfo();
				// Every field here, including sid and the coordinates, is kept as a string through
				// optString, so a missing key becomes an empty string rather than null.
				storeRegInfo.setSid(result.optString("sid"));
				storeRegInfo.setStoreName(result.optString("storename"));
				storeRegInfo.setScatid(result.optString("scatid"));
				storeRegInfo.setLongitude(result.optString("longitude"));
				storeRegInfo.setLatitude(result.optString("latitude"));
				storeRegInfo.setProvinceCode(result.optString("provincecode"));
				storeRegInfo.setCityCode(result.optString("citycode"));
				storeRegInfo.setCountyCode(result.optString("countycode"));
				storeRegInfo.setLinkMan(result.optString("linkman"));
				storeRegInfo.setLinkManPhone(result.optString("linkman_phone"));
				storeRegInfo.setAddress(result.optString("address"));
				storeRegInfo.setStoreNature(result.optString("storenature"));
				// storenature decides which group of identity fields is filled. Any other value,
				// such as the empty string from a missing key, fills neither group, and those
				// fields are left unset.
				if("2".equals(result.optString("storenature"))) {
					storeRegInfo.setPersonalName(result.optString("personal_name"));
					storeRegInfo.setPersonalIdcard(result.optString("personal_idcard"));
					storeRegInfo.setPersonalIdcardImg(result.optString("personal_idcard_img"));
				} else if("1".equals(result.optString("storenature"))) {
					storeRegInfo.setLegalperson(result.optString("legalperson"));
					storeRegInfo.setLegalpersonIdcard(result.optString("legalperson_idcard"));
					storeRegInfo.setLegalpersonIdcardImg(result.optString("legalperson_idcard_img"));
					storeRegInfo.setBusinessLicense(result.optString("business_license"));
					storeRegInfo.setBusinessLicenseImg(result.optString("businesslicense_img"));
					storeRegInfo.setCompanyName(result.optString("company_name"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
