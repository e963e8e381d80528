/*
 * Loads the logged-in user's profile from the server, shows it in editable fields, and sends the
 * edited name, gender, birthday, QQ and nickname back as JSON. The session id stored in shared
 * preferences is attached to the query, the update and the avatar upload. A new avatar goes
 * through the camera or the gallery, then through CropImageActivity, and the cropped file is
 * uploaded in the background. A circular progress dialog is shown during the upload. The
 * activity's own onClick handles both the screen's buttons and the buttons of the bottom panels it
 * inflates. The gender field and the two gender buttons are kept in step whether the user taps a
 * button or the server's profile arrives.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.UserInfo;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.httpClient.CustomMultiPartEntity;
import com.syrovio.lanhuo.net.httpClient.HttpUpload;
import com.syrovio.lanhuo.net.httpClient.HttpUpload.UploadProgressListener;
import com.syrovio.lanhuo.net.httpClient.HttpUploadTask;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetUserInfo;
import com.syrovio.lanhuo.protocol.volley.interfaces.UpdateUserInfo;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.progressBar.CircleProgressBar;
import com.syrovio.lanhuo.view.wheelview.ScreenInfo;
import com.syrovio.lanhuo.view.wheelview.WheelMain;
import com.syrovio.lanhuo.view.wheelview.adapter.JudgeDate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * 用户基本信息
 */
@ContentView(R.layout.activity_user_basic_info)
@SuppressLint("NewApi")
public class UserBasicInfoActivity extends LHBaseActivity implements
		BaseActInterface, OnClickListener {
	/** 查询用户信息 */
	GetUserInfo getUserInfo = null;

	/** 用户基本信息 */
	UserInfo userInfo = null;

	/** 修改用户信息 */
	private UpdateUserInfo updateUserInfo;

	/**
	 * Every view field marked with ViewInject is filled by ViewUtils.inject in onCreate, so none
	 * of them may be used before that call.
	 */
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;

	// 标题栏
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;

	@ViewInject(R.id.image_my_photo)
	private ImageView imageMyPhoto;

	@ViewInject(R.id.text_user_phone)
	private TextView textUserPhone;

	@ViewInject(R.id.edit_user_name)
	private EditText editUserName;

	@ViewInject(R.id.btn_is_male)
	private Button btnIsMale;

	@ViewInject(R.id.btn_is_female)
	private Button btnIsFemale;

	@ViewInject(R.id.edit_user_birth)
	private EditText editUserBirth;

	@ViewInject(R.id.image_birthday_set)
	private ImageView imageBirthdaySet;

	@ViewInject(R.id.edit_user_qq)
	private EditText editUserQq;

	@ViewInject(R.id.btn_save_user_info)
	private Button btnSaveUserInfo;

	@ViewInject(R.id.edit_user_nickname)
	private EditText editUserNickName;

	// 上下文
	private Context context = UserBasicInfoActivity.this;
	// 性别：1-男；2-女。(默认男)
	private int gender = 1;

	// SharedPreferences
	private SPReinstall spReinstall = null;

	public LayoutInflater mInflater;

	/**
	 * Folder for camera photos, taken from the application's external temp directory in setDatas;
	 * doTakePhoto creates files inside it.
	 */
	private File PHOTO_DIR = null;
	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	/**
	 * The three request codes tell onActivityResult which step returned: a gallery pick, a
	 * finished crop, or a camera shot.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Same pattern as the birthday text, so panleUserBirth can parse what the wheel or the server
	 * put into the field.
	 */
	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private String mFileName;// 照相机的文件名

	// 滚轮view
	private View mPanelView = null;
	/**
	 * Rebuilt each time the birthday panel opens; the panel's OK button reads the chosen date from
	 * it.
	 */
	WheelMain wheelMain;

	private String currentFilePathNeedUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection must come before initViews, setDatas and setListeners, since they use the
		// injected views. setDatas must also come before queryUserInfo, which reads the session
		// from spReinstall.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		this.initViews();
		this.setDatas();
		this.setListeners();
		queryUserInfo();
		// The system may have recreated this screen while the camera was open.
		if (savedInstanceState != null)
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera writes its picture to this file, and onActivityResult reads the path from the
		// field. Saving it lets a rebuilt activity still find the photo.
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
	}

	@Override
	public void initViews() {
		this.mInflater = LayoutInflater.from(this);
	}

	@Override
	public void setDatas() {
		// setDatas must run before queryUserInfo and updateUserInfo, because both read the session
		// id through the preferences set here.
		this.spReinstall = LHApplication.lhApplication.getsPReinstall();
		this.topTitleTextview.setText(R.string.pref_title_basic_info);

		PHOTO_DIR = new File(LHApplication.lhApplication.getFileManager()
				.getExternalTemp().getAbsolutePath());
	}

	@Override
	public void setListeners() {
		this.leftButton.setOnClickListener(this);
		this.imageMyPhoto.setOnClickListener(this);
		this.btnIsMale.setOnClickListener(this);
		this.btnIsFemale.setOnClickListener(this);
		this.btnSaveUserInfo.setOnClickListener(this);
		this.imageBirthdaySet.setOnClickListener(this);
		// 性别默认男
		this.btnIsMale.setSelected(true);
		// This matches the initial gender of 1 until the server's profile arrives.
		this.btnIsFemale.setSelected(false);
		this.btnIsMale.setTextColor(0xffcc3333);
		this.btnIsFemale.setTextColor(0xff999999);
		// 隐藏键盘，并且防止出现输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// TYPE_NULL stops the soft keyboard on the birthday field, so the date can only come from
		// the wheel panel or the server.
		imm.hideSoftInputFromWindow(this.editUserBirth.getWindowToken(), 0);
		this.editUserBirth.setInputType(InputType.TYPE_NULL);
	}

	@Override
	public void onClick(View v) {
		/** 控制间隔时间 ，防双击 */
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		switch (v.getId()) {
		/** 回退 */
		case R.id.title_left_btn:
			this.finish();
			break;
		/** 性别-男 */
		case R.id.btn_is_male:
			this.btnIsMale.setSelected(true);
			this.btnIsFemale.setSelected(false);
			this.btnIsMale.setTextColor(0xffcc3333);
			this.btnIsFemale.setTextColor(0xff999999);
			this.gender = 1;
			break;
		/** 性别-女 */
		case R.id.btn_is_female:
			this.btnIsFemale.setSelected(true);
			this.btnIsMale.setSelected(false);
			this.btnIsFemale.setTextColor(0xffcc3333);
			this.btnIsMale.setTextColor(0xff999999);
			this.gender = 2;
			break;
		// The camera, gallery and cancel buttons below belong to the panel inflated by
		// openMageCropping, which registers this activity as their listener.
		case R.id.image_my_photo:// 我的头像
			openMageCropping(v);
			break;
		case R.id.btn_image_cropping_by_camera:// 相机
			// The source panel is closed first so it does not stay over the camera or picker
			// screen.
			DialogUtil.removeDialog(v.getContext());
			doPickPhotoAction();
			break;
		case R.id.btn_image_cropping_by_gallery:// 相册
			DialogUtil.removeDialog(v.getContext());
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				// ACTION_PICK on the external images URI replaces the GET_CONTENT action set by
				// the constructor; the result comes back under PHOTO_PICKED_WITH_DATA.
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
			} catch (ActivityNotFoundException e) {
				CustomToast.showToast(context, "没有找到照片！", 2000);
			}
			break;
		case R.id.btn_image_cropping_cancel:// 取消
			DialogUtil.removeDialog(v.getContext());
			break;
		/** 生日 */
		case R.id.image_birthday_set:
			panleUserBirth(v, context, editUserBirth);
			break;
		/** 保存(提交信息) */
		case R.id.btn_save_user_info:
			// The birthday is not trimmed, unlike the other fields, because it only holds text set
			// by the wheel or the server.
			String strRealName = editUserName.getText().toString().trim();
			String strBirthday = editUserBirth.getText().toString();
			String strImQq = editUserQq.getText().toString().trim();
			String strNickName = editUserNickName.getText().toString().trim();
			if (checkInputInfo(strRealName, strBirthday, strImQq, strNickName)) {
				updateUserInfo(strRealName, gender, strBirthday,
						strImQq, strNickName);
			}
			break;
		}
	}

	/**
	 * 检测输入框的信息是否符合规范
	 * 
	 * @param strRealName
	 * @param strBirthday
	 * @param strImQq
	 * @param strNickName
	 */
	private boolean checkInputInfo(String strRealName, String strBirthday,
			String strImQq, String strNickName) {
		// Checks the fields in order and stops at the first empty one. For example, a name of "Li"
		// with an empty birthday shows only the birthday message and returns false. Whitespace is
		// already trimmed from the name, QQ and nickname.
		boolean flag = false;
		if (strRealName.equals("")) {
			CustomToast.showToast(context, "姓名不能为空！", 2000);
		} else if (strBirthday.equals("")) {
			CustomToast.showToast(context, "生日不能为空！", 2000);
		} else if (strImQq.equals("")) {
			CustomToast.showToast(context, "QQ不能为空！", 2000);
		} else if (strNickName.equals("")) {
			CustomToast.showToast(context, "昵称不能为空！", 2000);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 用户生日滚轮控件
	 * 
	 * @param v
	 * @param context
	 * @param edit
	 */
	@SuppressLint("InflateParams")
	private void panleUserBirth(View v, Context context, final EditText edit) {
		/** 填充滚轮布局 */
		this.mPanelView = mInflater.inflate(
				R.layout.panel_wheelview_time_picker_choose, null);

		/** 获取屏幕高度 */
		ScreenInfo screenInfo = new ScreenInfo(this);

		// WheelMain is given the screen height before the picker is set up.
		this.wheelMain = new WheelMain(mPanelView);

		this.wheelMain.screenheight = screenInfo.getHeight();

		String time = edit.getText().toString();

		Calendar calendar = Calendar.getInstance();
		// If the field holds a valid yyyy-MM-dd date, the wheel starts on that date; otherwise it
		// starts on today's date from the fresh Calendar. A parse failure also falls back to
		// today.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so "1990-03-15" gives year 1990, month 2 and day 15 for
		// initDateTimePicker.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);

		Button leftBtn = (Button) mPanelView.findViewById(R.id.ok);
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏控件
				DialogUtil.removeDialog(v.getContext());
				// 显示选择的时间
				edit.setText(wheelMain.getTime());
			}
		});

		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}

	/**
	 * 选择照片
	 */
	private void doPickPhotoAction() {
		// The camera writes into external storage, so the capture is only started when that
		// storage is mounted.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			CustomToast.showToast(context, "没有可用的存储卡！", 2000);
		}
	}

	/**
	 * 掉用相机拍照
	 */
	protected void doTakePhoto() {
		try {
			// The current millisecond count gives each shot a distinct file name inside PHOTO_DIR.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// With EXTRA_OUTPUT the camera saves the full image to this file instead of returning
			// it in the result intent, so the CAMERA_WITH_DATA branch reads mCurrentPhotoFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			CustomToast.showToast(context, "未找到系统相机程序！", 2000);
		}
	}

	/**
	 * 主要处理拍照和系统照片
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent mIntent) {
		// Cancelled or failed results are ignored, so a photo is uploaded only after all of its
		// steps (pick or shoot, then crop) succeed.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
				Uri uri = mIntent.getData();
				// The gallery returns a content URI, and the crop screen needs a file path; if
				// none can be found, the user is told and no crop starts.
				String currentFilePath = getPath(uri);
				if (!isEmpty(currentFilePath)) {
					Intent intent1 = new Intent(UserBasicInfoActivity.this,
							CropImageActivity.class);
					intent1.putExtra("PATH", currentFilePath);
					startActivityForResult(intent1, CAMERA_CROP_DATA);
				} else {
					CustomToast.showToast(context, "未在存储卡中找到这个文件！", 2000);
				}
				break;
			case CAMERA_WITH_DATA:
				LHLogger.i("AddPhotoActivity.class", "将要进行裁剪的图片的路径是 = "
						+ mCurrentPhotoFile.getPath());
				String currentFilePath2 = mCurrentPhotoFile.getPath();
				Intent intent2 = new Intent(UserBasicInfoActivity.this,
						CropImageActivity.class);
				intent2.putExtra("PATH", currentFilePath2);
				startActivityForResult(intent2, CAMERA_CROP_DATA);
				break;
			case CAMERA_CROP_DATA:
				// The crop screen returns the cropped file's path in the "PATH" extra. That file
				// is shown as the avatar and then uploaded with a starting progress of zero.
				String path = mIntent.getStringExtra("PATH");
				currentFilePathNeedUpload = path;
				LHLogger.i("AddPhotoActivity.class", "裁剪后得到的图片的路径是 = " + path);

				// The old image is cleared first so a failed decode does not leave the previous
				// avatar on screen; on an IOException a placeholder background is set instead.
				imageMyPhoto.setImageBitmap(null);
				FileInputStream fis;
				try {
					fis = new FileInputStream(path);
					imageMyPhoto.setImageBitmap(BitmapFactory
							.decodeStream(fis));
					fis.close();

					UploadModel uploadModel = new UploadModel();
					uploadModel.filePath = path;
					uploadModel.uploadPercent = 0;
					uploadUesrPhotoFile(uploadModel);

				} catch (IOException e) {
					imageMyPhoto.setBackgroundResource(R.drawable.icon_idcard_pic);
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	}

	public String getPath(Uri uri) {
		String path = null;
		// Only URIs with an authority are looked up. The path is read from the MediaStore DATA
		// column of the first row; a URI without an authority gives null.
		if (!isEmpty(uri.getAuthority())) {
			String[] projection = { Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	public static boolean isEmpty(String str) {
		// True for null, for the empty string, and for text made only of whitespace, such as "  ".
		return str == null || str.trim().length() == 0 ? true : false;
	}

	/**************************************************************************************************/

	private void queryUserInfo() {
		// The progress dialog is removed on the error callback and on both result branches.
		DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
		getUserInfo = new GetUserInfo();
		getUserInfo.addParam("sessid="
				+ spReinstall.getCurrentLoginInfo().getSessid());

		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyGet(context, getUserInfo,
						new VolleyRespCallBack() {
							@Override
							public void receiveData(String jsonData) {
								LHLogger.i("queryUserInfo()", jsonData);
								getUserInfo = new GetUserInfo(jsonData);
								// A nonzero result code means the server refused the request, and
								// its message is shown.
								if (getUserInfo.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtil
													.removeDialog(UserBasicInfoActivity.this.context);
											CustomToast.showToast(
													UserBasicInfoActivity.this.context,
													getUserInfo.getResultMsg(),
													2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											userInfo = getUserInfo
													.getUserInfo();
											// 显示头像
											ImageListener listener = ImageLoader
													.getImageListener(
															imageMyPhoto,
															R.drawable.icon_my_head,
															R.drawable.icon_my_head);
											// A random number is appended as a query string so the
											// URL differs on each load and the image loader
											// fetches the avatar again instead of reusing a cached
											// one. The head icon is shown while loading and on
											// error.
											LHApplication.lhApplication
													.getVolleyTool()
													.getInstance(context)
													.getmImageLoader()
													.get(userInfo
															.getAvatarLarge()
															+ "?"
															+ new Random()
																	.nextInt(2000)
															+ 1, listener, 0,
															0);
											// 电话
											textUserPhone
													.setText(userInfo
															.getPhone());
											// 生日
											editUserBirth
													.setText(userInfo
															.getUserInfoProfile()
															.getBirthday());
											// 真实姓名
											editUserName.setText(userInfo
													.getUserInfoProfile()
													.getRealName());
											// QQ。
											editUserQq.setText(userInfo
													.getUserInfoProfile()
													.getQq());
											// 昵称
											editUserNickName
													.setText(userInfo
															.getUserInfoProfile()
															.getNickname());
											// 根据性别设置
											if (userInfo
													.getUserInfoProfile()
													.getGender() == 2) {// 性别-女
												btnIsFemale.setSelected(true);
												btnIsMale.setSelected(false);
												btnIsFemale
														.setTextColor(0xffcc3333);
												btnIsMale
														.setTextColor(0xff999999);
												gender = 2;
											} else {// 性别-男
												btnIsMale.setSelected(true);
												btnIsFemale.setSelected(false);
												btnIsMale
														.setTextColor(0xffcc3333);
												btnIsFemale
														.setTextColor(0xff999999);
												gender = 1;
											}
										}
									});
									DialogUtil
											.removeDialog(UserBasicInfoActivity.this.context);
								}
							}

							@Override
							public void error(String errorNo) {
								DialogUtil
										.removeDialog(UserBasicInfoActivity.this.context);
							}

							@Override
							public void poorNet() {
							}
						});
	}

	/**
	 * 显示头像来源选择面板（相机、相册、取消），选择结果在onActivityResult中处理
	 * 
	 * @param v
	 */
	@SuppressLint("InflateParams")
	private void openMageCropping(View v) {
		/** 填充图片裁剪视图 */
		this.mPanelView = mInflater.inflate(R.layout.panel_image_cropping, null);

		// All three panel buttons use this activity as their listener, so their clicks end up in
		// the matching cases of onClick.
		Button btnImageCroppingByCamera = (Button) this.mPanelView
				.findViewById(R.id.btn_image_cropping_by_camera);
		Button btnImageCroppingByGallery = (Button) this.mPanelView
				.findViewById(R.id.btn_image_cropping_by_gallery);
		Button btnImageCroppingByCancel = (Button) this.mPanelView
				.findViewById(R.id.btn_image_cropping_cancel);

		btnImageCroppingByCamera.setOnClickListener(this);
		btnImageCroppingByGallery.setOnClickListener(this);
		btnImageCroppingByCancel.setOnClickListener(this);

		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}

	/**
	 * Per-upload state: the file path and the last reported percent. progressListener links back
	 * to the MyProgressListener that updates it.
	 */
	public class UploadModel {
		public String filePath;
		public byte status;
		public int uploadPercent;
		public MyProgressListener progressListener;
	}

	HttpUpload httpUploadFile;

	private void uploadUesrPhotoFile(UploadModel uploadModel) {
		// The progress view starts at zero and is shown centered; the dialog is kept in
		// mAlertDialog so whichever upload callback finishes first can dismiss it.
		View v = LayoutInflater.from(context).inflate(
				R.layout.progress_bar_circle, null, false);
		final CircleProgressBar mAbProgressBar = (CircleProgressBar) v
				.findViewById(R.id.circleProgressBar);
		final TextView numberText = (TextView) v.findViewById(R.id.numberText);
		numberText.setText(String.valueOf(0));
		mAbProgressBar.setProgress(0);

		mAlertDialog = DialogUtil.showDialog(v, Gravity.CENTER);

		// 将文件数据存储为实体情势
		CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null,
				Charset.forName("UTF-8"));
		// The cropped file is sent as the multipart part "user_photo".
		FileBody workFile = new FileBody(new File(uploadModel.filePath));
		multipartEntity.addPart("user_photo", workFile);

		// The upload URL carries a sign value from LanHuoUtil and the current session id as query
		// parameters.
		String request = AppConfig.CURRENT_ADDRESS
				+ "/user/upphoto?sign="
				+ LanHuoUtil.getSign()
				+ "&sessid="
				+ LHApplication.lhApplication.getsPReinstall()
						.getCurrentLoginInfo().getSessid();

		// The listener given to HttpUpload updates the progress ring and its number on the UI
		// thread and closes the dialog when the upload ends or exits.
		httpUploadFile = new HttpUpload(request, multipartEntity,
				new UploadProgressListener() {

					@Override
					public void onUploadFinished(byte[] result) {
						// Both listeners check mAlertDialog for null and clear it after
						// dismissing, so the dialog is dismissed at most once whichever of them
						// runs first.
						if (mAlertDialog != null) {
							mAlertDialog.dismiss();
							mAlertDialog = null;
						}

					}

					@Override
					public void onUploadExit(int errorcode) {
						if (mAlertDialog != null) {
							mAlertDialog.dismiss();
							mAlertDialog = null;
						}
					}

					@Override
					public void onProgressChanged(final int progress) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								numberText.setText(String.valueOf(progress));
								mAbProgressBar.setProgress(progress);// 通知进度条的当前值

							}
						});
					}
				});

		HttpUploadTask httpUploadTask = new HttpUploadTask();
		httpUploadTask.setHttpUploadRunnable(httpUploadFile);
		// A second listener, MyProgressListener, is set on the task; it records the percent in the
		// model and reads the server's reply.
		httpUploadTask.setUploadProgressListener(new MyProgressListener(
				uploadModel));
		// The task is handed to the application's background task manager and keyed by the file
		// path.
		LHApplication.lhApplication
				.getBackGroundTaskManager()
				.executeTask("" + uploadModel.filePath, httpUploadTask);
	}

	/**************************************************************************************************/

	private void updateUserInfo(String realname, int gender, String birthday,
			String im_qq, String nickname) {
		DialogUtil.showProgressDialog(context, 0, "正在提交信息，请稍候~");
		updateUserInfo = new UpdateUserInfo();
		updateUserInfo
				.addParam("sessid="
						+ LHApplication.lhApplication.getsPReinstall()
								.getCurrentLoginInfo().getSessid());

		// Gender goes as text, "1" for male or "2" for female, next to the other fields in one
		// JSON body; the session id goes as a request parameter.
		Map<String, String> map = new HashMap<String, String>();
		map.put("realname", realname);
		map.put("gender", gender + "");
		map.put("birthday", birthday);
		map.put("im_qq", im_qq);
		map.put("nickname", nickname);
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, updateUserInfo, jsonObject,
						new VolleyRespCallBack() {
							@Override
							public void receiveData(String data) {
								updateUserInfo = new UpdateUserInfo(data);
								if (updateUserInfo.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtil
													.removeDialog(UserBasicInfoActivity.this.context);
											CustomToast.showToast(
													UserBasicInfoActivity.this.context,
													updateUserInfo
															.getResultMsg(),
													2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast
													.showToast(
															UserBasicInfoActivity.this.context,
															"用户信息修改成功！",
															2000);
											// After a successful save the profile is queried
											// again, so the fields show what the server stored.
											queryUserInfo();
										}
									});
									DialogUtil
											.removeDialog(UserBasicInfoActivity.this.context);
								}
							}

							@Override
							public void error(String errorNo) {
								DialogUtil
										.removeDialog(UserBasicInfoActivity.this.context);
							}

							@Override
							public void poorNet() {
							}
						});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; repeats from a held key go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class MyProgressListener implements UploadProgressListener {
		UploadModel uploadModel;

		public MyProgressListener(UploadModel m) {
			uploadModel = m;
			// Registers this listener on the model so the model and the listener point to each
			// other.
			uploadModel.progressListener = this;
		}

		@Override
		public void onProgressChanged(int progress) {
			uploadModel.uploadPercent = progress;

		}

		@Override
		public void onUploadFinished(byte[] result) {
			try {
				String respMsg = new String(result, "UTF-8");
				LHLogger.d(ShopSetActivity.class, respMsg);
				JSONObject jsonObject = new JSONObject(respMsg);
				// optInt returns 0 when "resultCode" is missing, so such a reply counts as
				// success; a nonzero code shows the server's resultMsg.
				int resultCode = jsonObject.optInt("resultCode");
				if (resultCode != 0) {
					CustomToast.showToast(context,
							jsonObject.optString("resultMsg"), 3000);
				} else {
					LHLogger.e(UserBasicInfoActivity.this, "上传用户头像成功！");
				}

			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(context, "头像上传失败！", 3000);
			}
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}

		@Override
		public void onUploadExit(int errorcode) {
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}

	}

	/**
	 * The current upload progress dialog, or null when none is showing; it is shared by
	 * uploadUesrPhotoFile and both sets of upload callbacks.
	 */
	private DialogFragment mAlertDialog = null;
}
