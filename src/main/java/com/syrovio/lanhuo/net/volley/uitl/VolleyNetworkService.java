package com.syrovio.lanhuo.net.volley.uitl;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 所有服务器接口经由此类：地址为 packet.getRequestUrl()，POST 以 JSON 文本为请求体，应答按 UTF-8
 * 读成文本。Volley delivers every callback on the main thread.
 */
public class VolleyNetworkService {

	private static final String TAG = "VolleyNetworkService";

	/**
	 * POST：body.toString() 作为 JSON 请求体。
	 */
	public void commonRequestVolleyPost(Context context, VolleyINetworkPacket packet,
			final JSONObject body, VolleyRespCallBack callBack) {
		String url = packet.getRequestUrl();
		LHLogger.i(TAG, "POST " + packet.getAction());
		StringRequest request = new Utf8Request(Request.Method.POST, url, context, callBack) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
			}
		};
		VolleyTool.getInstance(context).getmRequestQueue().add(request);
	}

	/**
	 * GET：参数都在地址里。
	 */
	public void commonRequestVolleyGet(Context context, VolleyINetworkPacket packet,
			VolleyRespCallBack callBack) {
		LHLogger.i(TAG, "GET " + packet.getAction());
		VolleyTool.getInstance(context).getmRequestQueue()
				.add(new Utf8Request(Request.Method.GET, packet.getRequestUrl(), context, callBack));
	}

	/**
	 * A StringRequest that reads the reply as UTF-8 (the server names no charset) and maps
	 * failures: no connection or a timeout gives poorNet() and the "网络不给力" toast, any other
	 * failure error(message). On failure the caller's progress dialog is removed as well, since
	 * some screens leave it up in their error/poorNet.
	 */
	private static class Utf8Request extends StringRequest {
		Utf8Request(int method, String url, final Context context, final VolleyRespCallBack callBack) {
			super(method, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					callBack.receiveData(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					LHLogger.e(TAG, "request failed: " + error);
					DialogUtil.removeDialog(context);
					if (error instanceof NoConnectionError || error instanceof TimeoutError) {
						CustomToast.showToast(context, "网络不给力，请检查后重试！", 3000);
						callBack.poorNet();
					} else if (error instanceof ServerError && error.networkResponse != null
							&& error.networkResponse.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
						callBack.error(AppConfig.NOT_FOUND_EXCEPTION);
					} else if (error instanceof ServerError) {
						callBack.error(AppConfig.REMOTE_SERVICE_EXCEPTION);
					} else {
						callBack.error(AppConfig.UNTREATED_EXCEPTION);
					}
				}
			});
			setShouldCache(false);
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			return Response.success(new String(response.data, StandardCharsets.UTF_8),
					HttpHeaderParser.parseCacheHeaders(response));
		}
	}
}
