// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.net.AsyncWeiboRunner. No request leaves the
// device: requestAsync hands back at once the answer a test gave with answerNext() (the reply text) or
// answerNextError(), each used once; with none given it fails with WeiboException("cancelled").
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

	private static String nextResponse;
	private static WeiboException nextError;
	private static String lastUrl;
	private static WeiboParameters lastParams;

	public AsyncWeiboRunner(Context context) {
	}

	/** Test hook: the reply text of the next request. */
	public static synchronized void answerNext(String response) {
		nextResponse = response;
		nextError = null;
	}

	/** Test hook: the next request fails with this exception. */
	public static synchronized void answerNextError(WeiboException error) {
		nextError = error;
		nextResponse = null;
	}

	/** Test hook: the URL of the last request. */
	public static synchronized String getLastUrl() {
		return lastUrl;
	}

	/** Test hook: the parameters of the last request. */
	public static synchronized WeiboParameters getLastParams() {
		return lastParams;
	}

	public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
		String response;
		WeiboException error;
		synchronized (AsyncWeiboRunner.class) {
			lastUrl = url;
			lastParams = params;
			response = nextResponse;
			error = nextError;
			nextResponse = null;
			nextError = null;
		}
		if (response != null) {
			listener.onComplete(response);
		} else {
			listener.onWeiboException(error != null ? error : new WeiboException("cancelled"));
		}
	}
}
