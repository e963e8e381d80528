/*
 * Requests /store/getfollowuser and, after the base parsing, reads the text again; only on
 * resultCode 0 does each resultData entry become a Customer with uid, follow time, name and both
 * avatars, with missing keys giving 0 or empty strings.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.Customer;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFollowUser extends VolleyINetworkPacket{

	/**
	 * Null unless resultCode is 0, and also null when the text is not valid JSON, since the parse
	 * before the check then throws into the catch.
	 */
	private List<Customer> customerList;
	
	public List<Customer> getCustomerList() {
		return customerList;
	}
	
	public GetFollowUser(){
		setAction(AppConfig.CURRENT_ADDRESS + "/store/getfollowuser");
	}
	
	public GetFollowUser(String jsonData){
		super(jsonData);
		try {
			LHLogger.i("GetFollowUser",jsonData);
			JSONObject jsonObject = new JSONObject(jsonData);
			int resultCode = jsonObject.optInt("resultCode");
			if(resultCode == 0){
				customerList = new ArrayList<Customer>();
				JSONArray jsonArray = jsonObject.optJSONArray("resultData");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject result = jsonArray.optJSONObject(i);
					Customer customer = new Customer();
					customer.setUid(result.optInt("uid"));
					customer.setFollowTime(result.optString("followtime"));
					customer.setUserName(result.optString("username"));
					customer.setAvatar(result.optString("avatar"));
					customer.setAvatarLarge(result.optString("avatar_large"));
					customerList.add(customer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
