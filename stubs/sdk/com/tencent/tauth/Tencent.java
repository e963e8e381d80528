// Stand-in for the Tencent QQ Connect SDK's com.tencent.tauth.Tencent. Sign-in (login) and share
// (shareToQQ) hand back at once the answer a test gave with answerNext() or answerNextError(),
// each answer used once; with none given they answer onCancel(). It keeps the token and openid set on it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	private static Object nextResponse;
	private static UiError nextError;

	private final String appId;
	private String accessToken;
	private String openId;
	private long expiresAt;

	private Tencent(String appId) {
		this.appId = appId;
	}

	/** Test hook: the next login or share completes with this response (a JSONObject for login). */
	public static synchronized void answerNext(Object response) {
		nextResponse = response;
		nextError = null;
	}

	/** Test hook: the next login or share fails with this error. */
	public static synchronized void answerNextError(UiError error) {
		nextError = error;
		nextResponse = null;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0 && openId != null && openId.length() > 0
				&& System.currentTimeMillis() < expiresAt;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		answer(listener);
		return 0;
	}

	public void logout(Context context) {
		accessToken = null;
		openId = null;
		expiresAt = 0;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Answers are given at once, so no result ever comes back through the activity.
		return false;
	}

	private static void answer(IUiListener listener) {
		Object response;
		UiError error;
		synchronized (Tencent.class) {
			response = nextResponse;
			error = nextError;
			nextResponse = null;
			nextError = null;
		}
		if (error != null) {
			listener.onError(error);
		} else if (response != null) {
			listener.onComplete(response);
		} else {
			listener.onCancel();
		}
	}
}
