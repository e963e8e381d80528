/*
 * Runs a four-round password reset against one server endpoint: the user enters a phone number or
 * email, picks how a verification code is sent, submits the code, then sets a new password.
 * operationStep records the current round; the verification code button runs round 2 and the
 * confirm button dispatches the other rounds on operationStep. Each forgetPwdStepN posts a JSON
 * body with a "step" key and, on a zero result code, advances operationStep and swaps which step
 * layout is visible. uid from round 1 and the token from round 3 are kept in fields and sent with
 * later rounds, so the rounds must run in order. Success opens a dialog whose button clears login
 * data and restarts the app.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.UserForgetPwd;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.TimeCountDown;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重置密码模块
 */
@ContentView(R.layout.activity_pwd_reset)
public class PwdResetActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener {
	/**
	 * Holds the activity itself so the anonymous callbacks and runnables below can use it for
	 * toasts and dialogs.
	 */
	private Context context = this;

	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview; // 顶部标题
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton; // 返回按钮
	@ViewInject(R.id.spinner_select_phone_or_email)
	private Spinner spinnerSelectPhoneOrEmail;
	/**
	 * Three layouts serve four rounds: layout 1 for round 1, layout 2 stays visible through rounds
	 * 2 and 3, and layout 3 is shown for round 4.
	 */
	@ViewInject(R.id.linear_resetpwd_step_1) // 第一步布局
	private LinearLayout linearResetpwdStep1;
	@ViewInject(R.id.linear_resetpwd_step_2) // 第二步布局
	private LinearLayout linearResetpwdStep2;
	@ViewInject(R.id.linear_resetpwd_step_3) // 第三步布局
	private LinearLayout linearResetpwdStep3;
	@ViewInject(R.id.edit_phone_or_email)
	private EditText editPhoneOrEmail; // 第一步手机号或邮箱输入框
	@ViewInject(R.id.btn_confirm_step)
	private Button btnConfirmStep; // 确认按钮
	@ViewInject(R.id.btn_verification_code)
	private Button btnVerificationCode; // 发送验证按钮
	@ViewInject(R.id.edit_user_code)
	private EditText editUserCode; // 第三步验证码
	@ViewInject(R.id.edit_new_pwd)
	private EditText editNewPwd; // 第四步新密码
	@ViewInject(R.id.edit_renew_pwd)
	private EditText editRenewPwd; // 第四步确认密码

	private AlertDialog alertDialogModifyPwdSuccess; // 修改密码成功
	ArrayAdapter<String> adapter;
	/**
	 * Reassigned by every request, first to a blank object handed to the network service and then,
	 * inside the callback, to the parsed response; the toast runnables read this field when they
	 * run, not a local copy.
	 */
	UserForgetPwd userForgetPwd;

	private TimeCountDown time;
	/**
	 * Advanced only inside success callbacks, and fillSpinner can set it back to 1.
	 */
	private int operationStep = 1; // 操作步骤 1:第一次输入手机或email（默认是第一步）; 2:验证类型; 3:验证码;
									// 4:新密码;
	String uid = ""; // 获取用户id
	/**
	 * Stays 0 until fillSpinner or the spinner listener sets it; sent as a string in round 2.
	 */
	private int verCodetype = 0; // 验证码类型，1：通过手机接收；2：通过邮箱接收
	/**
	 * Filled from round 3's resultData and sent in round 4.
	 */
	String forgetpwdToken = ""; // 密码找回token
	/**
	 * Flags from round 1's resultData where 1 means that channel is available; optInt yields 0
	 * when the key is absent.
	 */
	int phone; // 手机验证
	int email; // email验证

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The annotated view fields stay null until injection runs, so it must come before
		// setDatas and setListeners, which dereference them.
		ViewUtils.inject(this); // 注入view和事件
		// Registering here lets LHApplication.exit() close this screen during the restart.
		LHApplication.getInstance().addActivity(this); // 添加Activity
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {

	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_reset_pwd);

		// Only layout 1 starts visible.
		linearResetpwdStep2.setVisibility(View.GONE);
		linearResetpwdStep3.setVisibility(View.GONE);
		btnConfirmStep.setText("下一步");
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		btnConfirmStep.setOnClickListener(this);
		btnVerificationCode.setOnClickListener(this);
		// Built with a total of 1 * 60 * 1000 = 60000 ms and an interval of 2000 ms on
		// btnVerificationCode; created here so the button's click can start it.
		time = new TimeCountDown(btnVerificationCode, 1 * 60 * 1000, 2 * 1000);
	}

	@Override
	public void onClick(View v) {
		// A click is handled only when this fast-double-click check returns false.
		if (!CommonUtils.isViewFastDoubelClicked(v)) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;

			case R.id.btn_verification_code: // 点击发送验证码按钮
				// Starts the countdown and sends the round 2 request whatever operationStep is;
				// concatenation turns a type of 2 into "2".
				time.start();
				CustomToast.showToast(context, "验证码已下发到您的手机号，请注意查收！",
						2000);
				forgetPwdStep2(verCodetype + "", uid);
				break;

			case R.id.btn_confirm_step: // 确认按钮
				// Round 2 is driven by the verification code button, so confirm does nothing while
				// operationStep is 2.
				if (operationStep == 1) { // 第一次输入手机或email
					String strPhoneOrEmail = editPhoneOrEmail.getText()
							.toString().trim();
					if (checkStep1(strPhoneOrEmail)) { // 验证空
						forgetPwdStep1(strPhoneOrEmail);
					}
				} else if (operationStep == 2) { // 验证类型，由发送验证码按钮处理
				} else if (operationStep == 3) { // 验证码
					String strUserCode = editUserCode.getText().toString()
							.trim();
					if (checkStep3(strUserCode)) { // 验证空
						// The code is sent together with the uid saved from round 1.
						forgetPwdStep3(strUserCode, uid);
					}
				} else if (operationStep == 4) { // 新密码
					String strNewPwd = editNewPwd.getText().toString().trim();
					String strRenewPwd = editRenewPwd.getText().toString()
							.trim();
					if (checkStep4(strNewPwd, strRenewPwd)) { // 验证空
						// Passes the token field saved in round 3 along with the uid.
						forgetPwdStep4(strNewPwd, forgetpwdToken, uid);
					}
				}
				break;

			// 重新登陆
			case R.id.text_modify_pwd:
				// Reached from the success dialog's text_modify_pwd view, whose listener is this
				// activity: clears stored login data, schedules WelcomeActivity for 10 ms later,
				// then calls LHApplication.exit() so the app comes back at the welcome screen.
				LHApplication.lhApplication.getsPReinstall()
						.clearAllLoginInfo();
				Intent intent = new Intent(context, WelcomeActivity.class);
				PendingIntent restartIntent = PendingIntent.getActivity(
						context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
				// 退出程序
				AlarmManager mgr = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// RTC counts in wall-clock time, matching System.currentTimeMillis().
				mgr.set(AlarmManager.RTC,
						System.currentTimeMillis() + 10, restartIntent); // 10毫秒钟后重启
				// 完全退出
				LHApplication.getInstance().exit();
				break;
			}
			;
		}
	}

	private boolean checkStep1(String strPhoneOrEmail) {
		boolean isComplete = true;
		// The caller trims the input, so a value of only spaces counts as empty here.
		if (strPhoneOrEmail.equals("")) {
			CustomToast.showToast(this, "手机号还未填写哦！", 2000);
			isComplete = false;
		}

		return isComplete;
	}

	private boolean checkStep3(String strUserCode) {
		boolean isComplete = true;
		if (strUserCode.equals("")) {
			CustomToast.showToast(this, "验证码还未填写哦！", 2000);
			isComplete = false;
		}

		return isComplete;
	}

	private boolean checkStep4(String strNewPwd, String strRenewPwd) {
		// Starts false and only the last branch sets it true; checks run in order empty new, empty
		// repeat, mismatch, so at most one toast shows, e.g. "abc" and "abd" give the mismatch
		// toast and false.
		boolean isComplete = false;
		if (strNewPwd.equals("")) {
			CustomToast.showToast(this, "新密码还未填写哦！", 2000);
		} else if (strRenewPwd.equals("")) {
			CustomToast
					.showToast(this, "重复新密码还未填写哦！", 2000);
		} else if (!strNewPwd.equals(strRenewPwd)) {
			CustomToast.showToast(this, "重复密码与新密码不一致！",
					2000);
		} else {
			isComplete = true;
		}

		return isComplete;
	}

	private void forgetPwdStep1(String strPhoneOrEmail) {
		userForgetPwd = new UserForgetPwd();
		Map<String, String> map = new HashMap<String, String>();
		map.put("step", "1");
		map.put("phone_or_email", strPhoneOrEmail);
		// Every value is a string, giving a body like {"step":"1","phone_or_email":...}.
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, userForgetPwd, jsonObject,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(final String data) {
								userForgetPwd = new UserForgetPwd(data);
								// A nonzero result shows the server's message and leaves the
								// layout unchanged, so the user can retry.
								if (userForgetPwd.getResultCode() != 0) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															userForgetPwd
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											try {
												// Parses the raw response again to read the
												// resultData object; if it is missing, the exception
												// is thrown before operationStep changes, so the
												// screen stays at round 1.
												JSONObject result = new JSONObject(
														data)
														.getJSONObject("resultData");
												phone = result.optInt("phone");
												email = result.optInt("email");
												uid = result.optString("uid");

												// Moves to round 2 and shows layout 2 before
												// fillSpinner decides the choices.
												operationStep = 2;
												btnConfirmStep.setText("下一步");
												linearResetpwdStep1
														.setVisibility(View.GONE);
												linearResetpwdStep2
														.setVisibility(View.VISIBLE);
												linearResetpwdStep3
														.setVisibility(View.GONE);

												fillSpinner();
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
								}
							}

							@Override
							public void error(String error_str) {
							}

							@Override
							public void poorNet() {
							}
						});
	}

	private void fillSpinner() {
		// 根据从步骤1中获取的结果进行显示spinner
		boolean phoneAndEmail = (phone == 1) & (email == 1);
		boolean phoneOnly = (phone == 1) & (email == 0);
		boolean emailOnly = (phone == 0) & (email == 1);
		boolean neitherOpen = (phone == 0) & (email == 0);
		// With both channels open, verCodetype is left to the spinner listener, which maps
		// position 0 to 1 and 1 to 2.
		if (phoneAndEmail) {
			String[] choices = { "通过手机号码找回", "通过邮箱找回" };
			adapter = new ArrayAdapter<String>(this,
					R.layout.my_spinner, choices);
		} else if (phoneOnly) {
			// Example: phone=1, email=0 gives a one-entry list and type 1, set here so the type is
			// known without waiting for a selection event.
			verCodetype = 1;
			String[] choices = { "通过手机号码找回" };
			adapter = new ArrayAdapter<String>(this,
					R.layout.my_spinner, choices);
		} else if (emailOnly) {
			verCodetype = 2;
			String[] choices = { "通过邮箱找回" };
			adapter = new ArrayAdapter<String>(this,
					R.layout.my_spinner, choices);
		} else if (neitherOpen) {	// 手机和邮箱都没有开通，则跳回第一步
			// With neither channel open there is nothing to choose, so it returns to round 1 with
			// layout 1 and installs no spinner adapter.
			operationStep = 1;
			btnConfirmStep.setText("下一步");
			linearResetpwdStep1.setVisibility(View.VISIBLE);
			linearResetpwdStep2.setVisibility(View.GONE);
			linearResetpwdStep3.setVisibility(View.GONE);
			return;
		}

		// The closed spinner uses my_spinner while the drop-down rows use the platform layout.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSelectPhoneOrEmail.setAdapter(adapter);
		// 添加事件Spinner事件监听
		spinnerSelectPhoneOrEmail.setOnItemSelectedListener(new SpinnerSelectedListener());
	}

	// 选中项决定验证码类型
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Maps the list position to the code type: 0 → 1 (phone) and 1 → 2 (email), which
			// matches the order of the two-item list; the email-only list has email at 0.
			verCodetype = (phone == 1) ? position+1 : 2;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Asks the server to send a code through the chosen channel; success only sets operationStep
	 * to 3 without changing layouts, so layout 2 remains on screen.
	 */
	private void forgetPwdStep2(String verCode, String uid) {
		userForgetPwd = new UserForgetPwd();
		Map<String, String> map = new HashMap<String, String>();
		map.put("step", "2");
		map.put("ver_code_type", verCode);
		map.put("uid", uid);
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, userForgetPwd, jsonObject,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(final String data) {
								userForgetPwd = new UserForgetPwd(data);
								if (userForgetPwd.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															userForgetPwd
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											try {
												// From now on the confirm button reads editUserCode.
												operationStep = 3;
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
								}
							}

							@Override
							public void error(String error_str) {
							}

							@Override
							public void poorNet() {
							}
						});
	}

	private void forgetPwdStep3(String userCode, String uid) {
		userForgetPwd = new UserForgetPwd();
		Map<String, String> map = new HashMap<String, String>();
		map.put("step", "3");
		map.put("user_code", userCode);
		map.put("uid", uid);
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, userForgetPwd, jsonObject,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(final String data) {
								userForgetPwd = new UserForgetPwd(data);
								if (userForgetPwd.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															userForgetPwd
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											try {
												JSONObject jsonObject = new JSONObject(
														data);
												// resultData is read as a plain string token here;
												// optString yields "" when it is absent.
												forgetpwdToken = jsonObject
														.optString("resultData");

												operationStep = 4;
												// Round 4 relabels the button and shows only layout
												// 3 with the new-password fields.
												btnConfirmStep.setText("确定");
												linearResetpwdStep1
														.setVisibility(View.GONE);
												linearResetpwdStep2
														.setVisibility(View.GONE);
												linearResetpwdStep3
														.setVisibility(View.VISIBLE);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
								}
							}

							@Override
							public void error(String error_str) {
							}

							@Override
							public void poorNet() {
							}
						});
	}

	/**
	 * The forgetpwdToken parameter shadows the field; the caller passes the field's value.
	 */
	private void forgetPwdStep4(String newpwd, String forgetpwdToken, String uid) {
		userForgetPwd = new UserForgetPwd();
		Map<String, String> map = new HashMap<String, String>();
		map.put("step", "4");
		map.put("newpwd", newpwd);
		map.put("forgetpwd_token", forgetpwdToken);
		map.put("uid", uid);
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, userForgetPwd, jsonObject,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(final String data) {
								userForgetPwd = new UserForgetPwd(data);
								if (userForgetPwd.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															userForgetPwd
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											try {
												// The dialog's text_modify_pwd view is the only
												// route on from here.
												showDialogModifyPwdSuccess();
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
								}
							}

							@Override
							public void error(String error_str) {
							}

							@Override
							public void poorNet() {
							}
						});
	}

	/** 弹出修改密码成功弹窗 */
	private void showDialogModifyPwdSuccess() {
		// Made non-cancelable by touch and by the back key, so the dialog stays until
		// text_modify_pwd is clicked.
		alertDialogModifyPwdSuccess = new AlertDialog.Builder(this).create();
		alertDialogModifyPwdSuccess.setCanceledOnTouchOutside(false);
		alertDialogModifyPwdSuccess.setCancelable(false);
		alertDialogModifyPwdSuccess.show();
		// 注意：必须在window()和setContentView()之间调用dialog.show();
		Window window = alertDialogModifyPwdSuccess.getWindow();
		window.setContentView(R.layout.panel_modify_pwd_success);
		TextView textPrompt1 = (TextView) window
				.findViewById(R.id.text_prompt1);
		textPrompt1.setText("密码设置成功");
		TextView textPrompt2 = (TextView) window
				.findViewById(R.id.text_prompt2);
		textPrompt2.setText("请牢记您的新密码,现在请登陆！");
		TextView textModifyPwd = (TextView) window
				.findViewById(R.id.text_modify_pwd);
		// Routes the click into this activity's onClick, which handles text_modify_pwd as the
		// relaunch case.
		textModifyPwd.setOnClickListener(this);
	}

	/**
	 * 物理键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			isHandle = true;
		} else {
			// Keys other than a first back press get the default handling.
			isHandle = super.onKeyDown(keyCode, event);
		}

		return isHandle;
	}
}
