// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler. authorize() hands back at
// once the answer a test gave with answerNext() (the authorisation's values) or answerNextError(), each
// used once; with none given it answers onCancel().
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

	private static Bundle nextValues;
	private static WeiboException nextError;

	private final Activity activity;
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/** Test hook: the next authorisation completes with these values ("access_token", "expires_in", "uid"). */
	public static synchronized void answerNext(Bundle values) {
		nextValues = values;
		nextError = null;
	}

	/** Test hook: the next authorisation fails with this exception. */
	public static synchronized void answerNextError(WeiboException error) {
		nextError = error;
		nextValues = null;
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values;
		WeiboException error;
		synchronized (SsoHandler.class) {
			values = nextValues;
			error = nextError;
			nextValues = null;
			nextError = null;
		}
		if (error != null) {
			listener.onWeiboException(error);
		} else if (values != null) {
			listener.onComplete(values);
		} else {
			listener.onCancel();
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// Answers are given at once by authorize(), so no result comes back through the activity.
	}
}
