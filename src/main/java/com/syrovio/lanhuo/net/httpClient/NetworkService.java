/*
 * Runs HTTP requests through HttpRunnable, most on a new thread per call, and filters the raw
 * reply before handing it to the caller's RespCallBack. The URL comes from the packet, and the
 * reply is parsed as INetworkPacket or Query only to check its result code. The callback still
 * receives the original bytes. Every transport error reaches the caller as error(2), whatever
 * number HttpRunnable reported, and when a callback is given it also posts a poor-network message
 * whose handler shows a toast.
 */
package com.syrovio.lanhuo.net.httpClient;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.httpClient.INetworkPacket;
import com.syrovio.lanhuo.protocol.httpClient.Query;
import com.syrovio.lanhuo.view.dialog.CustomToast;

/**
 * 所有的网络请求接口
 */
public class NetworkService {

	private static final int NO_NET = 1;

	private static final int POOR_NET = 2;

    public static final String LHLogger_TAG = "NetworkService.class";

	/**
	 * Created without a Looper, so it binds to the looper of the constructing thread, which must
	 * have one; sendMsg can then be called from worker threads while the toast is shown on that
	 * looper's thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Context context = (Context) msg.obj;
			// Only NO_NET and POOR_NET show a toast; any other what value is ignored.
			switch (msg.what) {
			case NO_NET:
				CustomToast.showToast(context,"正在维护中，请稍后进入！", 3000);
				break;
			case POOR_NET:
				CustomToast.showToast(context,"网络不给力，请检查后重试！", 3000);
				break;
			}
		}
	};

	/*
	 * 返回结果为单条的接口请求
	 */
	public void commonRequest(final Context context,
			final INetworkPacket packet, final RespCallBack respCallBack) {
		final String postRequest = packet.getRequestUrl();
		LHLogger.e(LHLogger_TAG, "fileRequest: " + postRequest);
		// Each call starts its own thread, so respCallBack runs on that worker thread and not on
		// the caller's.
		new Thread(new HttpRunnable(false, postRequest, new RespCallBack() {
			@Override
			public void receiveData(byte[] bytes) {
				// 判断结果是否可信
				try {
					INetworkPacket iPacket = new INetworkPacket(bytes);
					// Bytes are forwarded for both "failure" and "success". Any other result code
					// calls neither callback; a reply that cannot be read gives error(2).
					if (iPacket.getResultCode().equals("failure")) {
						LHLogger.e(LHLogger_TAG, "request: " + postRequest + " ,failure!");
						if (respCallBack != null) {
							respCallBack.receiveData(bytes);
						}
					} else if (iPacket.getResultCode().equals("success")) {
						LHLogger.i(LHLogger_TAG, "request: " + postRequest + " ,success!");
						if (respCallBack != null) {
							respCallBack.receiveData(bytes);
						}
					} 
				} catch (Exception e) {
					// Reached when the reply cannot be parsed, when its result code is null, or
					// when the caller's receiveData throws; the caller gets error(2) but no
					// poor-network toast.
					if (respCallBack != null) {
						respCallBack.error(2);
					}
				}
			}

			@Override
			public void error(int errorNo) {
				if (respCallBack != null) {
					respCallBack.error(2);
					// 网络不给力
					sendMsg(POOR_NET, context);
				}
			}
		})).start();
	}
	
	
	/*
	 * 返回结果为单条的接口请求
	 */
	public void commonRequestWithOutThread(final Context context,
			final INetworkPacket packet, final RespCallBack respCallBack) {
		final String postRequest = packet.getRequestUrl();
		// Runs on the calling thread and blocks until the request ends, unlike commonRequest; a
		// "failure" reply is only logged here and the caller gets no callback for it.
		new HttpRunnable(false, postRequest, new RespCallBack() {
			@Override
			public void receiveData(byte[] bytes) {
				// 判断结果是否可信
				try {
					INetworkPacket iPacket = new INetworkPacket(bytes);
					if (iPacket.getResultCode().equals("failure")) {
						LHLogger.e(LHLogger_TAG, "request: " + postRequest + " ,failure!");
					} else if (iPacket.getResultCode().equals("success")) {
						LHLogger.i(LHLogger_TAG, "request: " + postRequest + " ,success!");
						if (respCallBack != null) {
							respCallBack.receiveData(bytes);
						}
					} 
				} catch (Exception e) {
					if (respCallBack != null) {
						respCallBack.error(2);
					}
				}
			}

			@Override
			public void error(int errorNo) {
				if (respCallBack != null) {
					respCallBack.error(2);
					// 网络不给力
					sendMsg(POOR_NET, context);
				}
			}
		}).run();
	}
	

	/**
	 * 请求接口:直接进入数据库
	 */
	public void commonRequestDB(final Context context,
			final INetworkPacket packet, final RespCallBack respCallBack) {
		final String postRequest = packet.getRequestUrl();
		LHLogger.i(LHLogger_TAG, "fileRequest: " + postRequest);
		new Thread(new HttpRunnable(false, postRequest, new RespCallBack() {
			@Override
			public void receiveData(byte[] bytes) {
				// The bytes are passed on without reading any result code, so the caller must
				// parse them itself.
				respCallBack.receiveData(bytes);
			}

			@Override
			public void error(int errorNo) {
				if (respCallBack != null) {
					respCallBack.error(2);
					// 网络不给力
					sendMsg(POOR_NET, context);
				}
			}
		})).start();
	}

	/**
	 * 数据提交请求
	 */
	public void fileRequest(final Context context,
			final INetworkPacket packet, final RespCallBack respCallBack) {
		final String postRequest = packet.getRequestUrl();
		LHLogger.e(LHLogger_TAG, "fileRequest: " + postRequest);
		// The only request here that passes true as HttpRunnable's first argument; the reply is
		// forwarded without checking its result code.
		new Thread(new HttpRunnable(true, postRequest, new RespCallBack() {
			@Override
			public void receiveData(byte[] bytes) {
				respCallBack.receiveData(bytes);
			}

			@Override
			public void error(int errorNo) {
				LHLogger.e(LHLogger_TAG, "fileRequest.errorNo: " + errorNo);
				if (respCallBack != null) {
					respCallBack.error(2);
					// 网络不给力
					sendMsg(POOR_NET, context);
				}
			}
		})).start();
	}

	/*
	 * 返回结果为多条的接口请求,带有failure字段
	 */
	public void queryListRequest(final Context context,
			final Query queryPacket, final RespCallBack respCallBack) {
		final String queryPacketRequest = queryPacket.getRequestUrl();
		new Thread(new HttpRunnable(false, queryPacketRequest,
				new RespCallBack() {
					@Override
					public void receiveData(byte[] bytes) {
						// Bytes are forwarded only when the result code is "success" or null and
						// getTotalCount is at least 0; e.g. "success" with totalCount -1 is only
						// logged, and "failure" or any other code calls nothing.
						Query iPacket = new Query(bytes);
						// 判断结果是否可信
						if (iPacket.getResultCode() != null) {
							if (iPacket.getResultCode().equals("failure")) { // 不可靠的结果
								LHLogger.e(LHLogger_TAG, "failure-->queryListRequest: " + queryPacketRequest + " failure!!!!!!!!!!!!!!!!!!!!!");
							} else if (iPacket.getResultCode().equals("success")) { // 可靠的结果
								if (iPacket.getTotalCount() >= 0) {
									LHLogger.e(LHLogger_TAG, "success-->queryListRequest: " + queryPacketRequest + " totalCount=" + iPacket.getTotalCount());
									respCallBack.receiveData(bytes);
								}else{
									LHLogger.e(LHLogger_TAG, "queryListRequest:  totalCount:"+iPacket.getTotalCount());
								}
							}
						} else {
							if (iPacket.getTotalCount() >= 0) {
								LHLogger.e(LHLogger_TAG, "request: " + queryPacketRequest + " totalCount=" + iPacket.getTotalCount());
								respCallBack.receiveData(bytes);
							}else{
								LHLogger.e(LHLogger_TAG, "aa->queryListRequest:  totalCount:"+iPacket.getTotalCount());
							}
						}
					}

					@Override
					public void error(int errorNo) {
						if (respCallBack != null) {
							respCallBack.error(2);
							// 网络不给力
							sendMsg(POOR_NET, context);
						}
					}
				})).start();

	}

	/**
	 * Sends the flag and context to the handler, which shows the matching toast on its own thread.
	 */
	public void sendMsg(int flag, Context context) {
		Message msg = new Message();
		msg.what = flag;
		msg.obj = context;
		handler.sendMessage(msg);
	}

}
