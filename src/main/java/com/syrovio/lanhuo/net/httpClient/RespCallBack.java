/*
 * Callback pair: receiveData gets raw reply bytes, error gets a code.
 */
package com.syrovio.lanhuo.net.httpClient;

public interface RespCallBack {
	void receiveData(byte[] bytes);

	void error(int errorNo);
}
