/*
 * Carries either a decoded JSON response or a request under construction: the byte constructor
 * reads UTF-8 text into four string fields, and a request is built by setAction, then addParam
 * calls, then getRequestUrl.
 */
package com.syrovio.lanhuo.protocol.httpClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class INetworkPacket {
	private String resultMsg;
	private String resultObjec;
	private String resultCode;
	private String resultType;
	private String action;
	private List<String > params;
	public String getResultMsg() {
		return resultMsg;
	}
	public String getResultObjec() {
		return resultObjec;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultType() {
		return resultType;
	}
	
	public INetworkPacket(byte[]bytes) {
		String jsonData = null;
		try {
			jsonData = new String(bytes,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			// getString throws at the first missing key and the empty catch swallows it, so
			// earlier fields keep their values and later ones stay null.
			JSONObject jsonObject = new JSONObject(jsonData);
			resultMsg = jsonObject.getString("resultMsg");
			resultObjec = jsonObject.getString("resultObjec");
			resultCode = jsonObject.getString("resultCode");
			resultType = jsonObject.getString("resultType");
		} catch (JSONException e) {
		}
	}
	
	public INetworkPacket(){
		
	}
	public String getAction() {
		return action;
	}
	public List<String> getParams() {
		return params;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	public void addParam(String param){
		if(params==null){
			params = new ArrayList<String>();
		}
		params.add(param);
	}
	public String getRequestUrl(){
		StringBuffer param=new StringBuffer();
		param.append(action).append("?");
		if(params!=null&&params.size()>0){
			for(int i=0;i<params.size();i++){
				param.append(params.get(i)).append("&");
			}
		}
		// Params "x=1" and "y 2" on action "a" give "a?x=1&y 2&", then "a?x=1&y2": the last
		// character is trimmed and spaces are deleted, not encoded.
		return param.substring(0, param.length() - 1).replaceAll("\\ ","");
	}
}
