/*
 * Sends one GET or POST to the given URL with a new DefaultHttpClient and reports to the
 * RespCallBack: the whole body as bytes on status 200, the status code for any other status, and
 * -1, -2 or -3 for protocol, I/O or illegal-state failures.
 */
package com.syrovio.lanhuo.net.httpClient;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRunnable implements Runnable {
	private RespCallBack respCallBack;
	private boolean isGet;
	private String request;

	public HttpRunnable(boolean isGet, String request,
			RespCallBack respCallBack) {
		this.isGet = isGet;
		this.request = request;
		this.respCallBack = respCallBack;
	}

	@Override
	public void run() {
		HttpUriRequest clientRequest;
		if (isGet) {
			clientRequest = new HttpGet(request);
		} else {
			clientRequest = new HttpPost(request);
		}
		// A fresh client is built for each run, so no connection or cookie state carries between
		// runs.
		BasicHttpParams params = new BasicHttpParams();
		HttpClient client = new DefaultHttpClient(params);
		try {
			HttpResponse reponse = client.execute(clientRequest);
			int retCode = reponse.getStatusLine().getStatusCode();
			if (retCode == HttpURLConnection.HTTP_OK) {
				respCallBack.receiveData(EntityUtils.toByteArray(reponse.getEntity()));
			} else {
				respCallBack.error(retCode);
			}
		} catch (ClientProtocolException e) {
			respCallBack.error(-1);
		} catch (IOException e) {
			respCallBack.error(-2);
		} catch (IllegalStateException e) {
			respCallBack.error(-3);
			e.printStackTrace();
		}
	}
}
