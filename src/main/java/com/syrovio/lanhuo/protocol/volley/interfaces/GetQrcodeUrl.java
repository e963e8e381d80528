/*
 * Requests the store QR code URL from /store/get_qrcode_url and, on the response side, reads
 * resultData.qrcode_url when resultCode is 0.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import org.json.JSONObject;

public class GetQrcodeUrl extends VolleyINetworkPacket {
	/**
	 * Starts as "", so getQrcodeUrl returns an empty string when resultCode is non-zero or parsing
	 * throws.
	 */
	private String qrcodeUrl = "";

    public GetQrcodeUrl() {
        setAction(AppConfig.CURRENT_ADDRESS + "/store/get_qrcode_url");
    }

	public GetQrcodeUrl(String jsonData) {
		super(jsonData);

		try {
            LHLogger.i("GetQrcodeUrl.class", jsonData);
            int resultCode;
			JSONObject jObject;
			JSONObject jsonObject = new JSONObject(jsonData);
			resultCode = jsonObject.optInt("resultCode");

			if (resultCode == 0) {
				jObject = jsonObject.optJSONObject("resultData");
				qrcodeUrl = jObject.optString("qrcode_url");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

}
