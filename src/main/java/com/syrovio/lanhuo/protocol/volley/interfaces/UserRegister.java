/*
 * Builds the registration request by setting its action to CURRENT_ADDRESS plus "/user/reg", and
 * wraps a reply string, logging it under the "UserRegister.class" tag.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UserRegister extends VolleyINetworkPacket{
	
	public UserRegister(){
		super();
		this.setAction(AppConfig.CURRENT_ADDRESS+"/user/reg");
	}
	
	public UserRegister(String result) {
		super(result);
		LHLogger.i("UserRegister.class", result);
		
	}
}
