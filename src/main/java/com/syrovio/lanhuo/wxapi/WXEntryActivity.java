/*
 * Receives WeChat SDK callbacks for a share. onCreate builds the API object and passes it the
 * launching intent, which drives a call to onResp on this activity; onResp logs the result code,
 * shows a toast only on success, and closes the activity.
 */
package com.syrovio.lanhuo.wxapi;

import android.content.Context;
import android.os.Bundle;

import com.syrovio.lanhuo.activity.LHBaseActivity;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信 分享实现回调类
 */
public class WXEntryActivity extends LHBaseActivity implements
		IWXAPIEventHandler {

	private IWXAPI api;

	private Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID", false);
		// Runs after api is assigned; the SDK reads this intent and calls back onReq or onResp on
		// this instance.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {

		// Every branch, including default for unlisted codes, ends by finishing the activity.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			LHLogger.i(this, "微信分享发送成功");
			CustomToast.showToast(context, "微信分享成功", 2000);
			this.finishThisActivity();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			LHLogger.i(this, "微信分享发送取消");
			this.finishThisActivity();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			LHLogger.i(this, "微信分享发送拒绝");
			this.finishThisActivity();
			break;
		default:
			LHLogger.i(this, "微信分享发送返回");
			this.finishThisActivity();
			break;
		}
	}

	public void finishThisActivity() {
		this.finish();
	}
}
