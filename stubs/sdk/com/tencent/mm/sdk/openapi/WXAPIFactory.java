// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. As WeChat does, a share
// (sendReq) comes back by starting the app's <package>.wxapi.WXEntryActivity, whose handleIntent call
// then delivers the answer. The answer's errCode is the one a test gave with answerNext() (used once);
// with none given it is ERR_USER_CANCEL.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	private static Integer nextErrCode;
	private static BaseReq lastReq;

	/** Test hook: the errCode of the answer to the next share. */
	public static synchronized void answerNext(int errCode) {
		nextErrCode = errCode;
	}

	/** Test hook: the last request sent to WeChat. */
	public static synchronized BaseReq getLastReq() {
		return lastReq;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			int errCode;
			synchronized (WXAPIFactory.class) {
				lastReq = req;
				errCode = nextErrCode != null ? nextErrCode : BaseResp.ErrCode.ERR_USER_CANCEL;
				nextErrCode = null;
			}
			Intent intent = new Intent();
			intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
			intent.putExtra(EXTRA_ERR_CODE, errCode);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
