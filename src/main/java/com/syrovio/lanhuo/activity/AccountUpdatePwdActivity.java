/*
 * Password change screen. The old, new and confirm fields are read and checked locally by
 * checkChgInfo, then chgUserPwd posts them with the session id. If the server returns result code
 * 0, a success dialog is shown that cannot be dismissed. Its "text_modify_pwd" view is wired to
 * this activity's onClick, and that branch clears the stored login, schedules WelcomeActivity to
 * launch through AlarmManager, and exits the app so the user logs in again with the new password.
 */
package com.syrovio.lanhuo.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.UserChgpwd;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码页面
 * */
@ContentView(R.layout.activity_pwd_update)
public class AccountUpdatePwdActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener {

	private Context context = this;

	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;

	@ViewInject(R.id.edit_input_old_pwd)
	private EditText editInputOldPwd;
	@ViewInject(R.id.edit_input_new_pwd)
	private EditText editInputNewPwd;
	@ViewInject(R.id.edit_confirm_new_pwd)
	private EditText editInputConfirmPwd;

	@ViewInject(R.id.btn_confirm_chgpwd)
	private Button btnUpdateSubmit;
	/**
	 * Set in initViews; chgUserPwd reads the session id from it and the success path clears the
	 * login through it.
	 */
	private SPReinstall spReinstall = null;
	UserChgpwd userChgpwd;
	private AlertDialog alertDialogModifyPwdSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {
		spReinstall = LHApplication.lhApplication.getsPReinstall();
		LHLogger.i(
				AccountUpdatePwdActivity.class,
				spReinstall.getCurrentLoginInfo().getUsername() + "");
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_update_pwd);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		btnUpdateSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.title_left_btn) {
			finish();
		} else if (viewId == R.id.btn_confirm_chgpwd) {

			// All three inputs are trimmed, so leading and trailing spaces are never part of the
			// password sent.
			String strOldPwd = editInputOldPwd.getText().toString().trim();
			String strNewPwd = editInputNewPwd.getText().toString().trim();
			String strConfirmPwd = editInputConfirmPwd.getText().toString()
					.trim();

			if (checkChgInfo(strOldPwd, strNewPwd, strConfirmPwd)) {
				chgUserPwd(strOldPwd, strNewPwd, strConfirmPwd);
			}

		} else if (viewId == R.id.text_modify_pwd) {
			// 清除登录信息后重启应用
			spReinstall.clearAllLoginInfo();
			Intent intent = new Intent(context, WelcomeActivity.class);
			PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
					intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager mgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// The restart alarm fires 10 ms from now, which gives exit() time to close the
			// activity stack before WelcomeActivity is launched as a new task.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10,
					restartIntent);
			LHApplication.getInstance().exit();
		}

	}

	/**
	 * The checks run in a fixed order, and only the first failure shows a toast. A new password of
	 * length 5 ("abc12") is rejected, while length 6 ("abc123") passes the length check. A confirm
	 * value that differs from the new password fails before the new-equals-old check is reached.
	 * Returns true only when every check passes.
	 */
	private boolean checkChgInfo(String oldPwd, String newPwd, String repeatPwd) {
		boolean flag = false;
		if (oldPwd.equals("")) {
			CustomToast.showToast(context, "原始密码不能为空！", 2000);
		} else if (newPwd.equals("")) {
			CustomToast.showToast(context, "新密码不能为空！", 2000);
		} else if (newPwd.length() < 6) {
			CustomToast.showToast(context, "新密码长度必须大于6位！", 2000);
		} else if (repeatPwd.equals("")) {
			CustomToast.showToast(context, "确认密码不能为空！", 2000);
		} else if (!repeatPwd.equals(newPwd)) {
			CustomToast.showToast(context, "确认密码与新密码不一致！", 2000);
		} else if (oldPwd.equals(newPwd)) {
			CustomToast.showToast(context, "新密码与原始密码一致！", 2000);
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * 密码修改
	 * */
	private void chgUserPwd(String oldPwd, String newPwd, String repeatPwd) {
		// The session id goes in the request's added parameter, and the three passwords are sent
		// as a JSON body built from the map.
		userChgpwd = new UserChgpwd();
		userChgpwd.addParam("sessid="
				+ spReinstall.getCurrentLoginInfo().getSessid());
		Map<String, String> map = new HashMap<String, String>();
		map.put("password", oldPwd);
		map.put("news_pwd", newPwd);
		map.put("repeat_pwd", repeatPwd);

		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(
				context, userChgpwd, jsonObject, new VolleyRespCallBack() {

					@Override
					public void error(String errorNo) {
					}

					@Override
					public void receiveData(String jsonData) {

						// The response JSON is parsed into a new UserChgpwd, which replaces the
						// one used for the request.
						userChgpwd = new UserChgpwd(jsonData);
						if (userChgpwd.getResultCode() != 0) {
							// A non-zero result code means failure; the server's message is shown
							// as a toast, posted through runOnUiThread so it appears on the main
							// thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									CustomToast.showToast(context,
											userChgpwd.getResultMsg(), 2000);
								}
							});
						} else {
							showDialogModifyPwdSuccess();
						}

					}

					@Override
					public void poorNet() {
					}
				});
	}

	private void showDialogModifyPwdSuccess() {
		// The dialog cannot be dismissed by back or outside taps, so the only way out is the
		// restart link.
		alertDialogModifyPwdSuccess = new AlertDialog.Builder(this).create();
		alertDialogModifyPwdSuccess.setCanceledOnTouchOutside(false);
		alertDialogModifyPwdSuccess.setCancelable(false);
		alertDialogModifyPwdSuccess.show();
		Window window = alertDialogModifyPwdSuccess.getWindow();
		// The custom layout is put into the window after show(), once the dialog's window exists.
		// The link inside it is then looked up from that window.
		window.setContentView(R.layout.panel_modify_pwd_success);
		TextView textModifyPwd = (TextView) window
				.findViewById(R.id.text_modify_pwd);
		textModifyPwd.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
