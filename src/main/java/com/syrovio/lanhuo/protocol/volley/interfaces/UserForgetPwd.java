/*
 * Builds the forgotten-password request by setting its action to CURRENT_ADDRESS plus
 * "/user/forgetpwd", and wraps a reply string, logging it under the "UserForgetPwd.class" tag.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class UserForgetPwd extends VolleyINetworkPacket{
	
	public UserForgetPwd(){
		super();
		this.setAction(AppConfig.CURRENT_ADDRESS+"/user/forgetpwd");
	}
	
	public UserForgetPwd(String result) {
		super(result);
		LHLogger.i("UserForgetPwd.class", result);
		
	}
}
