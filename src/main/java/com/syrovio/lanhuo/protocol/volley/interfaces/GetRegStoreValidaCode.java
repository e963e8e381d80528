/*
 * Request packet for /store/send_reg_store_msg; its response constructor only logs the body and
 * reads no fields of its own.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

public class GetRegStoreValidaCode extends VolleyINetworkPacket {

    public GetRegStoreValidaCode() {
        setAction(AppConfig.CURRENT_ADDRESS + "/store/send_reg_store_msg");
    }

	public GetRegStoreValidaCode(String jsonData) {
		super(jsonData);
        LHLogger.i("GetRegStoreValidaCode", jsonData);
    }

}
