/*
 * Base for the request and response types in the volley package: the endpoint subclasses set a URL
 * with setAction in their no-arg constructors, and their string constructors call super(jsonData)
 * first, so message, data and integer code are parsed before any subclass parsing. A resultCode of
 * 16003 triggers side effects inside the constructor: a toast, clearing saved login info, an alarm
 * that restarts WelcomeActivity, and exit(). Requests are built with setAction, then addParam
 * calls, then getRequestUrl.
 */
package com.syrovio.lanhuo.protocol.volley;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syrovio.lanhuo.activity.WelcomeActivity;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyINetworkPacket {
	private String resultMsg;
	private String resultData;
	/**
	 * The subclasses treat 0 as success; -1 marks a body that is not JSON, and 16003 triggers the
	 * restart.
	 */
	private int resultCode;
	private String action;
	private List<String> params;

	public String getResultMsg() {
		return resultMsg;
	}

	public String getResultData() {
		return resultData;
	}

	public int getResultCode() {
		return resultCode;
	}

	/**
	 * Uses opt* getters, so a missing key gives "" for strings and 0 for resultCode instead of
	 * throwing. Only text that is not valid JSON, such as an error page, reaches the catch, which
	 * sets resultCode -1 so that callers take it as a failure.
	 */
	public VolleyINetworkPacket(String jsonData) {
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			resultMsg = jsonObject.optString("resultMsg");
			resultData = jsonObject.optString("resultData");
			resultCode = jsonObject.optInt("resultCode");
			// login session expired: clear login info and restart the app
			if (16003==resultCode) {
				CustomToast.showToast(LHApplication.lhApplication
						.getApplicationContext(), "登录超时，请重新登录！", 2000);
				SPReinstall spReinstall = LHApplication.lhApplication
						.getsPReinstall();
				spReinstall.clearAllLoginInfo();
				Intent intent = new Intent(LHApplication.lhApplication
						.getApplicationContext(), WelcomeActivity.class);
				PendingIntent restartIntent = PendingIntent.getActivity(
						LHApplication.lhApplication.getApplicationContext(), 0,
						intent, Intent.FLAG_ACTIVITY_NEW_TASK);
				AlarmManager mgr = (AlarmManager) LHApplication.lhApplication
						.getApplicationContext().getSystemService(
								Context.ALARM_SERVICE);
				// The alarm is registered with the system before exit() runs, so the restart can
				// fire 10 ms later, after the app has exited.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10,
						restartIntent);
				LHApplication.getInstance().exit();
			}
		} catch (JSONException e) {
			resultCode = -1;
		}
	}

	public VolleyINetworkPacket() {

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

	public void addParam(String param) {
		if (params == null) {
			params = new ArrayList<String>();
		}
		params.add(param);
	}

	public String getRequestUrl() {
		StringBuffer param = new StringBuffer();
		param.append(action).append("?");
		param.append("sign=" + LanHuoUtil.getSign()).append("&");
		if (params != null && params.size() > 0) {
			for (int i = 0; i < params.size(); i++) {
				param.append(params.get(i)).append("&");
			}
		}
		// The sign pair always comes first, so the last character is always a trailing "&" to
		// trim. For params "id=7" and "name=a b" the buffer "...?sign=S&id=7&name=a b&" becomes
		// "...?sign=S&id=7&name=a%20b"; spaces are the only characters encoded, and getSign is
		// called anew on each build.
		return param.substring(0, param.length() - 1).replaceAll("\\ ", "%20");
	}
}
