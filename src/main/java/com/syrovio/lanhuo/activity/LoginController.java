/*
 * Opens LoginActivity for a result, so the login outcome comes back to the calling activity under
 * the given requestCode.
 */
package com.syrovio.lanhuo.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 登录入口：打开登录界面，登录结果回到调用者的 onActivityResult(requestCode, ...)
 */
public class LoginController {

	/**
	 * 以 requestCode 打开登录界面（LoginActivity），登录成功时它以 setResult(1) 返回
	 */
	public static void login(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
}
