/*
 * Signs a merchant in with a phone number and password, or through QQ or Sina Weibo authorization,
 * and on success stores the session and closes with result 1. Each path ends in
 * requestServerUserInfo, which builds a form for one of three login types and posts it through the
 * application's Volley service. The QQ and Weibo SDK callbacks feed their open IDs back into that
 * method. thirdPartyLoginSource is shared state that records which route is in progress: 0 for
 * phone, 1 for QQ, 2 for Weibo. When the server answers 11009, a panel offers to bind an existing
 * account or register a new one, and the panel's buttons read that state to pick the open ID to
 * send.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.UserLogin;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.weibo.AccessTokenKeeper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.json.JSONObject;

public class LoginActivity extends LHBaseActivity implements BaseActInterface,
		View.OnClickListener {
	/**
	 * Kept so the anonymous listeners and Volley callbacks can pass the activity to toasts and
	 * dialogs without qualifying this.
	 */
	private Context context = this;
	private TextView topTitleTextview, textEgisterBusinesses,
			textForgetPwd;
	private ImageView leftButton;
	private Button btnLogin;
	private EditText phoneEditText, pwdEditText;
	private RelativeLayout relativeLoginForQQ, relativeLoginForSina;
	/**
	 * Holds the outgoing request; the network callback replaces it with a UserLogin parsed from
	 * the response, and the UI runnables read the result code from that replacement.
	 */
	UserLogin userLogin;
	/**
	 * 0 没有绑定账号时 显示绑定窗口 1 从QQ 登陆过来的 2 从新浪登陆过来的
	 */
	private int thirdPartyLoginSource = 0;
	/**
	 * Filled by initOpenidAndToken after QQ authorization and sent as the openid for QQ login,
	 * bind and registration.
	 */
	private String openIdOfQQ = "";
	/**
	 * Filled from the access_token entry of the Weibo authorization bundle, so it is the token,
	 * not the uid, that goes to the server as openid.
	 */
	private String openIdOfSinaWeibo = "";
	// -----------------------qq登录参数定义
	public static Tencent mTencent;
	// -----------------------------weibo参数定义
	/** 显示认证后的信息，如 AccessToken */
	private Oauth2AccessToken mAccessToken;
	/** 注意：SsoHandler 仅当 SDK 支持 SSO 时有效 */
	private SsoHandler mSsoHandler;
	/** 微博 Web 授权类，提供登陆等功能 */
	private AuthInfo mAuthInfo;
	// ----------------------------end-------------
	private LayoutInflater mInflater;
	/**
	 * The inflated bind-or-register panel; its buttons route back into onClick under their own
	 * view IDs.
	 */
	private View mPanelView = null;
	/**
	 * Read once at construction, so LHApplication.lhApplication must already be set when this
	 * activity is created.
	 */
	SPReinstall spManager = LHApplication.lhApplication.getsPReinstall();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		setDatas();
		setListeners();
		// 创建QQ登陆实例
		if (mTencent == null) {
			// Runs only while the static mTencent is null, so a single Tencent instance is created
			// per process and reused by later instances of this activity.
			LHLogger.i(this, "登录TX_QQ_APP_KEY:YOUR_QQ_APP_ID");
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					this);
		}
		// 是否为调试签名
		if (isDebuggable(context)) {
			// 测试签名
			LHLogger.i(this, "这是测试签名");
		} else {
			// 正式签名
			LHLogger.i(this, "这是正式签名");
		}
	}

	@Override
	public void initViews() {
		// Kept for showThirdPartyLoginChoose, which inflates the panel later.
		mInflater = LayoutInflater.from(this);
		phoneEditText = (EditText) findViewById(R.id.edit_login_for_phone);
		pwdEditText = (EditText) findViewById(R.id.edit_login_for_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);

		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		relativeLoginForQQ = (RelativeLayout) findViewById(R.id.relative_login_for_qq);
		relativeLoginForSina = (RelativeLayout) findViewById(R.id.relative_login_for_sian);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		textEgisterBusinesses = (TextView) findViewById(R.id.text_egister_businesses);
		textForgetPwd = (TextView) findViewById(R.id.text_forget_pwd);
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_login);
		// Prefills the last account ID stored under AppConfig.ACCOUNTIDBYLOGIN, so a returning
		// user only has to enter the password.
		phoneEditText.setText(LanHuoUtil.getValueFromPref(
				context, AppConfig.ACCOUNTIDBYLOGIN));
		// Restricts the account field to a numeric keyboard, because the account is a phone
		// number.
		phoneEditText
				.setInputType(InputType.TYPE_CLASS_NUMBER);
		topTitleTextview.setText(R.string.pref_title_login);
	}

	@Override
	public void setListeners() {
		textEgisterBusinesses.setOnClickListener(this);
		textForgetPwd.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		// The back arrow is hidden, so leaving this screen goes through onKeyDown.
		leftButton.setVisibility(View.INVISIBLE);
		relativeLoginForQQ.setOnClickListener(this);
		relativeLoginForSina.setOnClickListener(this);
	}

	/**
	 * Subject name of the certificate the Android build tools create for debug signing; matching
	 * it identifies a debug-signed package.
	 */
	private static final X500Principal DEBUG_DN = new X500Principal(
			"CN=Android Debug,O=Android,C=US");

	/**
	 * 判断当前应用签名是否是debug 版本
	 * 
	 * @param ctx
	 * @return 是否是debug版本
	 */
	private static boolean isDebuggable(Context ctx) {
		boolean debuggable = false;
		try {
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature signatures[] = pinfo.signatures;
			// Tests each signing certificate in turn and stops at the first whose subject equals
			// DEBUG_DN. With no match the result stays false; the result is only logged in
			// onCreate.
			for (int i = 0; i < signatures.length; i++) {
				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");
				ByteArrayInputStream stream = new ByteArrayInputStream(
						signatures[i].toByteArray());
				X509Certificate cert = (X509Certificate) cf
						.generateCertificate(stream);
				debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
				if (debuggable)
					break;
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (CertificateException e) {
			// A signature that cannot be parsed as X.509 counts as not debug.
			return false;
		}
		return debuggable;
	}

	@Override
	public void onClick(View v) {
		// Drops a second tap that arrives too soon on the same view, so a login is not posted
		// twice and no screen is opened twice.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.title_left_btn) {
			finish();

		} else if (viewId == R.id.relative_login_for_qq) {
			// The source is set before the SDK opens. The bind panel and the main login button
			// later rely on it, and the SDK failure callbacks reset it to 0.
			thirdPartyLoginSource = 1;
			loginByTencentQQ();

		} else if (viewId == R.id.login_for_weixin) {

		} else if (viewId == R.id.relative_login_for_sian) {
			thirdPartyLoginSource = 2;
			loginBySinaWeibo();

		} else if (viewId == R.id.btn_login) {

			// Checks run in order, account empty, account has spaces, password empty, password has
			// spaces, and only the first failure is shown. For example "138 0000" with any
			// password gets the spaces message.
			String accountId = phoneEditText.getText().toString();
			String pwd = pwdEditText.getText().toString();
			if ("".equals(accountId.trim())) {
				CustomToast.showToast(context, "请输入手机号码", 2000);
			} else if (LanHuoUtil.spaceCount(accountId) > 0) {
				CustomToast.showToast(context, "手机号码不能含有空格", 2000);
			} else if ("".equals(pwd.trim())) {
				CustomToast.showToast(context, "请输入密码", 2000);
			} else if (LanHuoUtil.spaceCount(pwd) > 0) {
				CustomToast.showToast(context, "密码不能含有空格", 2000);
			} else {
				// login by phone
				if (thirdPartyLoginSource == 0) {
					// Type 1 is a plain phone login; the empty openid and opensite are ignored by
					// requestServerUserInfo for this type.
					requestServerUserInfo(1,
							accountId, pwd, "", "");

				} else if (thirdPartyLoginSource == 1) {
					// A third-party route is still active, as when the panel was dismissed without
					// Cancel, so pressing login binds the typed account to the pending open ID.
					requestServerUserInfo(
							3,
							accountId, pwd, openIdOfQQ, "qq");
				} else if (thirdPartyLoginSource == 2) {
					requestServerUserInfo(
							3,
							accountId, pwd, openIdOfSinaWeibo, "sina");
				}
			}

		} else if (viewId == R.id.text_forget_pwd) {
			Intent intent = new Intent();
			intent.setClass(this, PwdResetActivity.class);
			// Results of both launched screens arrive in onActivityResult, which forwards them to
			// the SDKs.
			startActivityForResult(intent, 1008);

		} else if (viewId == R.id.text_egister_businesses) {
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			intent.putExtra("openid", "");
			intent.putExtra("opensite", "");
			startActivityForResult(intent, 1009);

		} else if (viewId == R.id.btn_binding_has_account) {
			// The panel is closed first. The credentials come from the main form fields, so the
			// user must have typed them there before choosing to bind.
			DialogUtil.removeDialog(context);
			String username = phoneEditText.getText().toString();
			String pwd = pwdEditText.getText().toString();
			if ("".equals(username.trim())) {
				CustomToast.showToast(context, "请输入手机号码", 2000);
			} else if (LanHuoUtil.spaceCount(username) > 0) {
				CustomToast.showToast(context, "手机号码不能含有空格", 2000);
			} else if ("".equals(pwd.trim())) {
				CustomToast.showToast(context, "请输入密码", 2000);
			} else if (LanHuoUtil.spaceCount(pwd) > 0) {
				CustomToast.showToast(context, "密码不能含有空格", 2000);
			} else {
				if (thirdPartyLoginSource == 1) {// 从QQ过来的登录
					requestServerUserInfo(
							3,
							username, pwd, openIdOfQQ, "qq");
				} else if (thirdPartyLoginSource == 2) {// 从新浪微博过来的登录
					requestServerUserInfo(
							3,
							username, pwd, openIdOfSinaWeibo, "sina");
				}
			}

		} else if (viewId == R.id.btn_register_new_account) {
			// Registration receives the pending open ID and site, so the new account can be linked
			// to the QQ or Weibo identity; with source 0 neither extra is set.
			DialogUtil.removeDialog(context);
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			if (thirdPartyLoginSource == 1) {// 从QQ过来的注册
				intent.putExtra("openid", openIdOfQQ);
				intent.putExtra("opensite", "qq");
			} else if (thirdPartyLoginSource == 2) {// 从新浪微博过来的注册
				intent.putExtra("openid", openIdOfSinaWeibo);
				intent.putExtra("opensite", "sina");
			}
			startActivity(intent);

		} else if (viewId == R.id.text_cacenl) {
			// Cancel drops the third-party route, so the next login button press is a plain phone
			// login again.
			thirdPartyLoginSource = 0;
			DialogUtil.removeDialog(context);

		}
	}

	/**
	 * 新浪微博登录
	 */
	private void loginBySinaWeibo() {
		// Builds the Weibo authorization request from the app key, the redirect URL and the
		// requested scope list.
		this.mAuthInfo = new AuthInfo(this,
				"YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		this.mSsoHandler = new SsoHandler(this, this.mAuthInfo);
		// Authorization may run in another app; its result comes back through onActivityResult,
		// which hands it to mSsoHandler.authorizeCallBack, which then calls AuthListener.
		mSsoHandler.authorize(new AuthListener());

	}

	/**
	 * Receives the Weibo authorization outcome. Success starts a type 2 server login; cancel and
	 * error clear the stored weibo_token and return to phone mode.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// The SDK token check passed; the raw token is kept as the Weibo open ID.
				openIdOfSinaWeibo = values.getString("access_token");
				String expires_in = values.getString("expires_in");
				String uid = values.getString("uid");
				// Converts the relative expiry in seconds to an absolute time in milliseconds;
				// expires_in "7200" gives now plus 7,200,000 ms.
				long expires_time = System.currentTimeMillis()
						+ Long.parseLong(expires_in) * 1000l;
				LHLogger.i("新浪回调接口:", "expires_in:" + expires_in
						+ "uid:" + uid
						+ "expires_time:" + expires_time);

				// Checked again with the computed expiry; the token is saved and the server login
				// starts only if it is non-empty and not yet expired.
				if (isSessionValid(openIdOfSinaWeibo, expires_time)) {
					AccessTokenKeeper.writeAccessToken(getApplicationContext(),
							mAccessToken);
					LHApplication.lhApplication.getsPReinstall()
							.setStringValue("weibo_token",
									openIdOfSinaWeibo);
					// Type 2 sends only the open ID and site, for the case where no merchant
					// account has been linked yet.
					requestServerUserInfo(2,
							"", "", openIdOfSinaWeibo, "sina");
				}

			} else {
				// An invalid session can still carry an error code, which is added to the message
				// when present.
				String code = values.getString("code");
				// 处理异常信息
				String message = "登录异常";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				CustomToast.showToast(context, message, 2000);
				LHApplication.lhApplication.getsPReinstall()
						.setStringValue("weibo_token", "");
				thirdPartyLoginSource = 0;
			}
		}

		@Override
		public void onCancel() {
			CustomToast.showToast(getApplicationContext(), "登录取消", 2000);
			LHApplication.lhApplication.getsPReinstall()
					.setStringValue("weibo_token", "");
			thirdPartyLoginSource = 0;
		}

		@Override
		public void onWeiboException(WeiboException e) {
			e.printStackTrace();
			CustomToast.showToast(getApplicationContext(), "登录异常: "+
					e.getMessage(), 2000);
			LHApplication.lhApplication.getsPReinstall()
					.setStringValue("weibo_token", "");
			thirdPartyLoginSource = 0;
		}
	}

	/**
	 * 腾讯QQ登录
	 */
	IUiListener loginListener = new BaseUiListener() {
		// Overrides only doComplete, so the empty-response checks and the error and cancel resets
		// of BaseUiListener still apply.
		@Override
		protected void doComplete(JSONObject values) {
			LHLogger.i("SDKQQAgentPref", "登录:" + "AuthorSwitch_SDK:"
					+ SystemClock.elapsedRealtime());
			LHLogger.i("SDKQQAgentPref", "登录:openid:" + values.optString("openid"));
			// Pulls the token, expiry and open ID out of the response and starts the server login.
			initOpenidAndToken(values);
		}
	};

	private void loginByTencentQQ() {
		LHLogger.i("mTencent.isSessionValid()", "登录:"
				+ mTencent.isSessionValid());
		// An existing session is never reused: either way the user signs in again, and a valid
		// session is logged out first.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
			LHLogger.i("LoginActivity.class-->SDKQQAgentPref",
					"登录FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
		} else {
			// An earlier QQ session is ended and a new sign-in started.
			mTencent.logout(this);
			mTencent.login(this, "all", loginListener);
		}
	}

	private class BaseUiListener implements IUiListener {

		/**
		 * Filters the QQ callback. A null or empty JSON response is logged and dropped, which
		 * leaves thirdPartyLoginSource at 1.
		 */
		@Override
		public void onComplete(Object response) {
			if (null == response) {
				LHLogger.i("SDKQQAgentPref", "登录:返回为空"
						+ "登录失败1");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				LHLogger.i("SDKQQAgentPref", "登录:返回为空登录失败2");
				return;
			} else {
				LHLogger.i("SDKQQAgentPref", "登录成功");
			}
			doComplete(jsonResponse);
		}

		/**
		 * Default hook that only logs; loginListener replaces it to carry the login forward.
		 */
		protected void doComplete(JSONObject values) {
			LHLogger.i("SDKQQAgentPref", "登录doComplete():"
					+ values.optString("openid"));
		}

		@Override
		public void onError(UiError e) {
			LHLogger.i("SDKQQAgentPref", "登录onError():"
					+ e.errorDetail);
			// Failure and cancel both return the screen to phone login mode.
			thirdPartyLoginSource = 0;
		}

		@Override
		public void onCancel() {
			LHLogger.i("SDKQQAgentPref", "登录onError():");
			thirdPartyLoginSource = 0;
		}
	}

	/**
	 * A missing key makes getString throw; the exception is caught and no request is sent.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String access_token = jsonObject.getString("access_token");
			String expires_in = jsonObject.getString("expires_in");
			openIdOfQQ = jsonObject.getString("openid");

			if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
					&& !TextUtils.isEmpty(openIdOfQQ)) {
				// The token and open ID are stored in the shared Tencent instance before the type
				// 2 server login is started.
				mTencent.setAccessToken(access_token, expires_in);
				mTencent.setOpenId(openIdOfQQ);
				requestServerUserInfo(2,
						"", "", openIdOfQQ, "qq");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 判断当前token时间是否失效
	 * 
	 * @param accessToken
	 *            用户的认证（Token）
	 * @param accessTokenExpires
	 *            用户的认证Token的到期时间，是一个时间戳（long）
	 * @return true：授权有效可以做微博的相关操作
	 */
	public boolean isSessionValid(String accessToken, long accessTokenExpires) {

		// An expiry of 0 counts as never expiring. Otherwise the token is valid only while the
		// current time is before the expiry, so with expiry 1,000 and now at 999 the result is
		// true, and at 1,000 it is false.
		return !TextUtils.isEmpty(accessToken)
				&& (accessTokenExpires == 0 || System.currentTimeMillis() < accessTokenExpires);
	}

	/**
	 * 
	 * 登录动作
	 * 
	 * @param logintype
	 *            登录类型 1 为手机号直接登录 2 没有运营账号登录（啊QQ，新浪微博） 3已有运营帐号登录(绑定账号使用的接口)
	 * @param username
	 *            为运营帐号
	 * @param userpwd
	 *            为运营帐号密码
	 */
	private void requestServerUserInfo(int logintype, String username,
			String userpwd, String openid, String opensite) {
		// Nothing is sent once the activity is finishing, so no callback can act on a closing
		// screen.
		if (!this.isFinishing()) {
			CustomToast.showToast(context, "登陆中...",
					2000);

			this.userLogin = new UserLogin();
			Map<String, String> map = new HashMap<String, String>();
			// Chooses the form fields by login type. An unknown type sends an empty form.
			if (logintype == 1) {
				map.put("logintype", logintype + "");
				map.put("username", username);
				map.put("userpwd", userpwd);
			} else if (logintype == 2) {
				map.put("logintype", logintype + "");
				map.put("openid", openid);
				map.put("opensite", opensite);

			} else if (logintype == 3) {
				// Bind requests reuse server login type 1 and add openid and opensite to the
				// credentials, so the server links the third-party identity to the merchant
				// account.
				map.put("logintype", "1");
				map.put("username", username);
				map.put("userpwd", userpwd);
				map.put("openid", openid);
				map.put("opensite", opensite);

			}
			// The map becomes the JSON body of the POST, and userLogin is the protocol object that
			// describes the endpoint.
			JSONObject jsonObject = new JSONObject(map);
			LHApplication.lhApplication.getVolleyNetworkService()
					.commonRequestVolleyPost(context, userLogin, jsonObject,
							new VolleyRespCallBack() {

								@Override
								public void receiveData(String jsonData) {
									// A nonzero result code is a failure. Those branches clear the
									// password and dismiss the dialog on the UI thread.
									userLogin = new UserLogin(jsonData);
									if (userLogin.getResultCode() != 0) {//失败走这里
										runOnUiThread(new Runnable() {
											public void run() {
												pwdEditText.setText("");
												DialogUtil.removeDialog(context);	
												// 第三方账号尚未绑定
												if (11009 == userLogin.getResultCode()){
													// 11009 means the third-party identity has no linked
													// account. thirdPartyLoginSource is kept, so the
													// panel's buttons know which open ID to send.
													showThirdPartyLoginChoose();
												} else {
													// Any other failure ends the third-party route and
													// shows the server's message.
													thirdPartyLoginSource=0;
													CustomToast.showToast(
															context,userLogin.getResultMsg(),2000);
												}
											}
										});
									} else {
										LoginInfo loginInfo = userLogin
												.getLoginInfo();
										// Success without login data is treated as a wrong phone
										// number or password.
										if (loginInfo == null) {
											runOnUiThread(new Runnable() {
												public void run() {
													pwdEditText.setText("");
													DialogUtil.removeDialog(context);
													CustomToast.showToast(
															context,
															"手机号或密码错误，请重新登录！",															
															2000);
												}
											});

										} else {
											// 注册信鸽
											XGPushManager.unregisterPush(getApplicationContext());
											// 其中的参数需要替换成app自己的账号标识
											// 即app的服务器在使用信鸽推送时能够指定该参数的值来对某些用户进行推送
											XGPushManager
													.registerPush(
															getApplicationContext(),
															loginInfo.getSid() + "",
															new XGIOperateCallback() {
																// The push service is unregistered and then
																// registered under the merchant sid, so pushes
																// follow the account that just logged in. The
																// outcome is only logged and login continues either
																// way.
																@Override
																public void onSuccess(
																		Object data,
																		int flag) {
																	LHLogger.i(
																			this,
																			"注册成功，设备token为：" + data);
																}

																@Override
																public void onFail(
																		Object data,
																		int errCode,
																		String msg) {
																	LHLogger.e(
																			this,
																			"注册失败，错误码："
																					+ errCode
																					+ ",错误信息："
																					+ msg);
																}
															});
											// The store is closed for business. This is only a
											// warning, and login still completes.
											if (loginInfo.getIsopen() == 0) {
												CustomToast.showToast(context,
														"您的店铺处于非营业状态!",
														2000);
											}

											// Clearing before saving leaves no fields from an
											// earlier account mixed with the new login.
											spManager.clearAllLoginInfo();
											spManager
													.saveCurrentLoginInfo(loginInfo);
											LHLogger.i(
													this,
													"loginInfo--> " + "uid:"
															+ loginInfo.getUid()
															+ "," + "sid:"
															+ loginInfo.getSid()
															+ "," + "storeStatus:"
															+ loginInfo
																	.getStoreStatus());

											// 保存登录的时间，下次登录以此为基准
											LHApplication.lhApplication
													.getsPReinstall()
													.setLongValue(
															"login_keep_time",
															System.currentTimeMillis());

											// Result 1 tells the caller that login succeeded; the
											// dialog is dismissed only while the activity is not
											// already finishing.
											setResult(1);
											if (!LoginActivity.this.isFinishing()) {
												try {
													DialogUtil.removeDialog(context);
												} catch (Exception e) {
												}
											}
											finish();
										}

									}
								}

								@Override
								public void error(String errorNo) {
									// Network errors and a weak connection only close the dialog;
									// the third-party state is left as it was.
									DialogUtil.removeDialog(context);
								}

								@Override
								public void poorNet() {
									DialogUtil.removeDialog(context);
								}
							});
		}
	}

	/** 将返回结果转交给QQ和新浪微博SDK */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the Tencent SDK, and to the Weibo handler only after a Weibo login
		// has created it.
		mTencent.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 显示第三方登录后的选择面板：绑定已有账号或注册新账号
	 */
	@SuppressLint("InflateParams")
	private void showThirdPartyLoginChoose() {
		// The panel's clicks come back to onClick and are told apart by the
		// btn_binding_has_account, btn_register_new_account and text_cacenl IDs.
		mPanelView = mInflater.inflate(
				R.layout.panel_third_party_login_choose, null);
		Button btnBindingHasAccount = (Button) mPanelView
				.findViewById(R.id.btn_binding_has_account);
		Button btnRegisterNewAccount = (Button) mPanelView
				.findViewById(R.id.btn_register_new_account);
		TextView textCacenl = (TextView) mPanelView.findViewById(R.id.text_cacenl);
		btnBindingHasAccount.setOnClickListener(this);
		btnRegisterNewAccount.setOnClickListener(this);
		textCacenl.setOnClickListener(this);
		DialogUtil.showDialog(mPanelView, Gravity.CENTER);

	}

	/**
	 * 返回键：未登录时退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is always consumed. With no stored login the app exits; otherwise
		// the press does nothing, so back never returns to the screen before this one.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (spManager.getCurrentLoginInfo() ==null){
				LHApplication.getInstance().exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
