/*
 * Requests /store/getbuyuser and maps a successful reply into Customer objects. The string
 * constructor runs the base parsing, then parses the text again, and only when resultCode is 0
 * turns each resultData array entry into a Customer with uid, name, last time, both avatars and
 * buy count.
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

public class GetBuyUser extends VolleyINetworkPacket{

	/**
	 * Stays null unless resultCode is 0; it is then non-null even when resultData is an empty
	 * array.
	 */
	private List<Customer> customerList;
	
	public List<Customer> getCustomerList() {
		return customerList;
	}
	
	public GetBuyUser(){
		setAction(AppConfig.CURRENT_ADDRESS + "/store/getbuyuser");
	}
	
	public GetBuyUser(String jsonData){
		super(jsonData);
		try {
			LHLogger.i("GetBuyUser",jsonData);
			JSONObject jsonObject = new JSONObject(jsonData);
			int resultCode = jsonObject.optInt("resultCode");
			if(resultCode == 0){
				customerList = new ArrayList<Customer>();
				JSONArray jsonArray = jsonObject.optJSONArray("resultData");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject result = jsonArray.optJSONObject(i);
					Customer customer = new Customer();
					customer.setUid(result.optInt("uid"));
					customer.setUserName(result.optString("username"));
					customer.setLastTime(result.optString("lasttime"));
					customer.setAvatar(result.optString("avatar"));
					customer.setAvatarLarge(result.optString("avatar_large"));
					customer.setBuyNum(result.optInt("buy_num"));
					// An exception here is printed, and the list keeps the entries added so far.
					customerList.add(customer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
