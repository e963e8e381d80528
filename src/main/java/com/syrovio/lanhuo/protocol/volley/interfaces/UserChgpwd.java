/*
 * Builds the change-password request by setting its action to CURRENT_ADDRESS plus "/user/chgpwd",
 * and wraps a reply string, logging it under the "UserChgpwd.class" tag.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UserChgpwd extends VolleyINetworkPacket{
	
	public UserChgpwd(){
		super();
		this.setAction(AppConfig.CURRENT_ADDRESS+"/user/chgpwd");
	}
	
	public UserChgpwd(String result) {
		super(result);
		LHLogger.i("UserChgpwd.class", result);
		
	}
}
