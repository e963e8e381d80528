/*
 * Phone-number registration screen: the user requests an SMS validation code, then submits phone,
 * code and password, optionally with a third-party openid and opensite taken from the launching
 * Intent. Both requests go through the application's Volley service as JSON POSTs, and
 * VolleyRespCallBack implementations handle the replies. The success path switches to the UI
 * thread before it touches views. A successful registration stores the returned uid and shows a
 * modal dialog whose only control starts login with request code 1. When that request returns,
 * onActivityResult passes the uid to MerchantsRegisterTypeActivity and closes this screen.
 */
package com.syrovio.lanhuo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetValidaCode;
import com.syrovio.lanhuo.protocol.volley.interfaces.UserRegister;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.util.TimeCountDown;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener {

	/**
	 * Kept as a field so the anonymous callbacks and Runnables below can pass the activity as a
	 * Context, where a bare this would refer to the callback object.
	 */
	private Context context = this;
	private String TAG = RegisterActivity.class.getName();

	@ViewInject(R.id.btn_verification_code)
	private Button btnGetVerificationCode;
	@ViewInject(R.id.btn_register_confirm)
	private Button btnRegisterConfirm;
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.edit_register_phone)
	private EditText editPhone;
	@ViewInject(R.id.edit_validation_code)
	private EditText validationCodeEdit;
	@ViewInject(R.id.edit_register_password)
	private EditText editPwd;

	/**
	 * Empty until a registration succeeds; receiveData then fills it from the response's uid, and
	 * onActivityResult hands it to the merchant registration screen.
	 */
	private String uid = "";
	/**
	 * Both are overwritten in setDatas with the Intent extras, which are null when the screen was
	 * not opened with those extras.
	 */
	private String openid = "";
	private String opensite = "";

	private AlertDialog alertDialogRegisterSuccess;

	ProgressDialog progressDialog;

	UserRegister userRegister;

	GetValidaCode sendRegMsg;

	private TimeCountDown time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before setDatas and setListeners, since both dereference the
		// annotated view fields.
		ViewUtils.inject(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {

	}

	@Override
	public void setDatas() {
		topTitleTextview.setText("注册");

		// 第三方登录时传入的openid和opensite
		openid = getIntent().getStringExtra("openid");
		opensite = getIntent().getStringExtra("opensite");
	}

	@Override
	public void setListeners() {
		btnRegisterConfirm.setOnClickListener(this);
		btnGetVerificationCode.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		// Built with the code button and the values 60000 and 2000, computed as 1 * 60 * 1000 and
		// 2 * 1000; it is started only after the server accepts a code request.
		time = new TimeCountDown(btnGetVerificationCode, 1 * 60 * 1000, 2 * 1000);
	}

	@Override
	protected void onDestroy() {
		// 界面销毁的时候，取消显示进度条
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onDestroy();
	}

	private void register(String strPhone, String strValiCode, String strPwd,
			String openid, String opensite) {
		DialogUtil.showProgressDialog(context, 0, "正在注册，请稍候~");
		userRegister = new UserRegister();
		Map<String, String> map = new HashMap<String, String>();
		map.put("code_type", "1");
		map.put("phone_or_email", strPhone);
		map.put("password", strPwd);
		map.put("validcode", strValiCode);
		// openid and opensite are sent only as a pair: if either is null or empty, neither key is
		// added and the request is a plain phone registration.
		if (openid != null && opensite != null
				&& !"".equals(openid) && !"".equals(opensite)) {
			map.put("openid", openid);
			map.put("opensite", opensite);
		}
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, userRegister, jsonObject,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(String data) {
								// The response string is wrapped in a new UserRegister that
								// replaces the request object, so getResultCode and getResultMsg
								// read the server's reply; any non-zero code counts as failure and
								// its message is shown in a toast.
								userRegister = new UserRegister(data);
								if (userRegister.getResultCode() != 0) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											DialogUtil.removeDialog(context);
											CustomToast.showToast(context,
													userRegister.getResultMsg(),
													2000);
										}
									});

								} else {
									RegisterActivity.this.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											DialogUtil.removeDialog(context);
											// The result data is itself a JSON object; if it
											// cannot be parsed or has no uid, the exception is
											// only printed and no success dialog appears, although
											// the progress dialog has already been removed.
											try {
												JSONObject jsonObject = new JSONObject(
														userRegister
																.getResultData());
												uid = jsonObject
														.getString("uid");
												LHLogger.i(TAG, "uid:" + uid);
												showDialogRegisterSuccess();
											} catch (JSONException e) {
												e.printStackTrace();

											}
										}
									});

								}

							}

							@Override
							public void error(String errorNo) {
								// Network errors and poor-network reports only dismiss the
								// progress dialog and leave the form as it was for another
								// attempt.
								DialogUtil.removeDialog(context);
							}

							@Override
							public void poorNet() {
								DialogUtil.removeDialog(context);
							}
						});
	}

	private void showDialogRegisterSuccess() {
		// The dialog ignores the back key and outside touches, so text_modify_pwd is the only way
		// onward; its click goes to onClick.
		alertDialogRegisterSuccess = new AlertDialog.Builder(this).create();
		alertDialogRegisterSuccess.setCanceledOnTouchOutside(false);
		alertDialogRegisterSuccess.setCancelable(false);
		alertDialogRegisterSuccess.show();
		Window window = alertDialogRegisterSuccess.getWindow();
		// The layout is set on the dialog's window, and its prompt texts are replaced with the
		// registration messages.
		window.setContentView(R.layout.panel_modify_pwd_success);
		TextView textPrompt1 = (TextView) window
				.findViewById(R.id.text_prompt1);
		textPrompt1.setText("注册成功");
		TextView textPrompt2 = (TextView) window
				.findViewById(R.id.text_prompt2);
		textPrompt2.setText("请牢记您的帐号密码,现在请登陆并注册商家！");
		TextView textModifyPwd = (TextView) window
				.findViewById(R.id.text_modify_pwd);
		textModifyPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.btn_register_confirm:
			// Network availability is checked before field validation, so a user who is offline
			// sees only the network toast.
			if (!LanHuoUtil.isNetworkAvailable(context)) {
				CustomToast.showToast(this, "网络断开，请检查后重试哦~", 2000);
			} else {
				if (checkRegisterInfo()) {
					String strPhone = editPhone.getText().toString().trim();
					String strValiCode = validationCodeEdit.getText()
							.toString().trim();
					// Double quotes in the password are replaced with the full-width “ character
					// and the result is trimmed again; for example ab"c is sent as ab“c.
					String strPwd = editPwd.getText().toString().trim()
							.replaceAll("\"", "“").trim();
					register(strPhone, strValiCode, strPwd, openid, opensite);
				}
			}
			break;
		case R.id.btn_verification_code:
			if (checkPhone()) {
				String phone = editPhone.getText().toString().trim();
				getValidCode(phone);
			}
			break;
		case R.id.text_modify_pwd:// 注册成功弹出框然后进入登陆页面
			// Request code 1 is the one onActivityResult matches to continue to merchant
			// registration.
			LoginController.login(this, 1);
			break;
		}
	}

	private void getValidCode(String phone) {
		// Sends code_type 1 with the phone number; only a zero result code shows the confirmation
		// toast and starts the countdown on the code button.
		sendRegMsg = new GetValidaCode();
		Map<String, String> map = new HashMap<String, String>();
		map.put("code_type", "1");
		map.put("phone_or_email", phone);
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, sendRegMsg, jsonObject,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(String data) {
								LHLogger.i("RegisterActivity.getValidCode()", data);
								sendRegMsg = new GetValidaCode(data);
								if (sendRegMsg.getResultCode() == 0) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															"验证码已下发到您的手机号，请注意查收！",
															2000);
											time.start();
										}
									});

								} else {
									CustomToast.showToast(context,
											sendRegMsg.getResultMsg(), 2000);
								}

							}

							@Override
							public void error(String errorNo) {
								// Errors are only logged and poor-network reports are ignored, so
								// the user gets no feedback and the countdown does not start.
								LHLogger.e("RegisterActivity.getValidCode()", errorNo);
							}

							@Override
							public void poorNet() {
							}
						});
	}

	/**
	 * Runs the same three phone checks as the start of checkRegisterInfo, stops at the first
	 * failure and shows its message; for example a 10-character entry fails the length check
	 * before isMobile is called.
	 */
	private boolean checkPhone() {
		boolean valied = false;

		if (editPhone.getText().toString().trim().equals("")) {
			CustomToast.showToast(context, "手机号码还未填写哦！", 2000);
		} else if (editPhone.getText().toString().trim().length() != 11) {
			CustomToast.showToast(context, "手机号码必须为11位哦！", 2000);
		} else if (!LanHuoUtil.isMobile(editPhone.getText().toString().trim())) {
			CustomToast.showToast(context, " 请输入正确的手机号码！", 2000);
		} else {
			valied = true;
		}
		return valied;
	}

	/**
	 * Checks the phone, then the code, then the password, and reports only the first problem; for
	 * example a valid phone with code 12345 gets the 6-digit message even if the password is
	 * empty. A trimmed password needs at least 3 characters.
	 */
	private boolean checkRegisterInfo() {
		boolean valied = false;

		if (editPhone.getText().toString().trim().equals("")) {
			CustomToast.showToast(context, "手机号码还未填写哦！", 2000);
		} else if (editPhone.getText().toString().trim().length() != 11) {
			CustomToast.showToast(context, "手机号码必须为11位哦！", 2000);
		} else if (!LanHuoUtil.isMobile(editPhone.getText().toString().trim())) {
			CustomToast.showToast(context, " 请输入正确的手机号码！", 2000);
		} else if (validationCodeEdit.getText().toString().trim().equals("")) {
			CustomToast.showToast(context, "验证码还未填写哦！", 2000);
		} else if (validationCodeEdit.getText().toString().trim().length() != 6) {
			CustomToast.showToast(context, "验证码必须为6位哦！", 2000);
		} else if (editPwd.getText().toString().trim().equals("")) {
			CustomToast.showToast(context, "密码还未填写哦！", 2000);
		} else if (editPwd.getText().toString().trim().length() < 3) {
			CustomToast.showToast(context, "密码至少为3位哦！", 2000);
		} else {
			valied = true;
		}
		return valied;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code is accepted: once the login started with request code 1 returns, the
		// stored uid goes to MerchantsRegisterTypeActivity and this screen closes, so back does
		// not return to the form.
		switch (requestCode) {
		case 1://登陆过后跳到商家注册
			Intent intent = new Intent();
			intent.setClass(context, MerchantsRegisterTypeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("uid", uid);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back-key event (repeat count 0) finishes the screen and is consumed;
		// repeats while the key is held, and all other keys, go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
