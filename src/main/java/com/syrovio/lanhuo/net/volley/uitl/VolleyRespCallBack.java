package com.syrovio.lanhuo.net.volley.uitl;

/**
 * Volley 请求结果回调，全部在主线程调用。
 */
public interface VolleyRespCallBack {
	/** 服务器的应答文本 */
	void receiveData(String data);

	/** 请求失败（服务器错误等） */
	void error(String error);

	/** 网络不通或超时 */
	void poorNet();
}
