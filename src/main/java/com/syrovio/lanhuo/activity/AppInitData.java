/*
 * Decides at startup whether a saved login is still usable and reports the result to an
 * UpdateAllListener through a Handler. update() treats a stored "login_keep_time" more than one
 * day old as expired: it clears all login data and reports noUserInfo. Otherwise it reports
 * updateSuccess when login info is stored and noUserInfo when it is not.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.log.LHLogger;

@SuppressLint("HandlerLeak")
public class AppInitData {
	SPReinstall sPReinstall = LHApplication.lhApplication.getsPReinstall();
	LoginInfo loginInfo;

	/**
	 * 方法描述: 初始化默认数据消息传递接口定义
	 */
	public interface UpdateAllListener {
		void updateSuccess();

		void updateFailed();

		void noUserInfo();
	}

	private UpdateAllListener updateAllListener;

	/**
	 * 创建一个新的实例 AppInitData.
	 */
	public AppInitData(UpdateAllListener updateAllListener) {
		this.updateAllListener = updateAllListener;
	}

	/**
	 * This Handler is created without a Looper argument, so it is bound to the thread that
	 * constructs AppInitData; listener callbacks run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateAllListener.updateSuccess();
				break;
			case 1:
				updateAllListener.updateFailed();
				break;

			case 2:
				updateAllListener.noUserInfo();
				break;

			default:
				break;
			}
		}
	};

	public void update() {
		long nowTime = System.currentTimeMillis();
		long saveTime = sPReinstall.getLongValue("login_keep_time");
		LHLogger.i(this, "当前：" + nowTime);
		LHLogger.i(this, "存储：" + saveTime);
		// The limit is 1*24*60*60*1000 = 86,400,000 ms. For example, a login saved 90,000,000 ms
		// ago is expired.
		if ((nowTime - saveTime) > (1 * 24 * 60 * 60 * 1000)) {
			LHLogger.i(this, "已超过登录时效，删除登录信息，重新登录");
			sPReinstall.clearAllLoginInfo();
			handler.sendEmptyMessage(2);
			return;
		}
		LHLogger.i(this, "未超过登录时效");
		if (sPReinstall.getCurrentLoginInfo() == null) {
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(0);
		}

	}
}
