/*
 * Runs the merchant sign-up screen for a company ("1") or individual ("2") store, and handles
 * resubmitting a rejected application. setDatas reads the saved login: a zero sid shows the empty
 * form, otherwise the review panel is shown and status 2 also fetches the rejection reason. The
 * user picks a category and a province/city/county from bottom wheel panels, and takes or picks a
 * photo that goes through CropImageActivity and is uploaded. The upload stores a server path in
 * one of three fields, chosen by upphotoType. Submitting validates the form, may route through
 * GeoCoderActivity for coordinates, then sends a new application or an update.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.AreaCity;
import com.syrovio.lanhuo.data.model.AreaCounty;
import com.syrovio.lanhuo.data.model.AreaProvince;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.data.model.ShopInfo;
import com.syrovio.lanhuo.data.model.StoreCategory;
import com.syrovio.lanhuo.data.model.StoreRegInfo;
import com.syrovio.lanhuo.data.model.VerifyFailReason;
import com.syrovio.lanhuo.db.DBUtil;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.httpClient.CustomMultiPartEntity;
import com.syrovio.lanhuo.net.httpClient.HttpUpload;
import com.syrovio.lanhuo.net.httpClient.HttpUploadTask;
import com.android.volley.toolbox.ImageLoader;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetRegStoreValidaCode;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetShopInfo;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreCategory;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreRegInfo;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetVerifyFailReason;
import com.syrovio.lanhuo.protocol.volley.interfaces.StoreApply;
import com.syrovio.lanhuo.protocol.volley.interfaces.StoreApplyUpdate;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.IdcardUtils;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.util.TimeCountDown;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.progressBar.CircleProgressBar;
import com.syrovio.lanhuo.view.wheelview.OnWheelChangedListener;
import com.syrovio.lanhuo.view.wheelview.WheelView;
import com.syrovio.lanhuo.view.wheelview.adapter.AreaCityWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.AreaCountyWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.AreaProvinceWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.StoreCategoryWheelAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click handler, the activity results and the network
 * callbacks. loginInfo.getSid() picks between a new application and an update, and storeStatus
 * picks what the refresh row does. Network replies are parsed in the callback, and most view
 * changes are posted with runOnUiThread.
 */
@ContentView(R.layout.activity_merchants_register)
@SuppressLint({ "NewApi", "InflateParams" })
public class MerchantsRegisterActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener {

	// 从相册选择
	private static final int PHOTO_PICKED_WITH_DATA = 3021;

	// 照相
	private static final int CAMERA_WITH_DATA = 3023;

	// 图片裁剪
	private static final int CAMERA_CROP_DATA = 3022;
	
	// 标题栏
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	// Title text is switched between the company and individual titles by setDatas and by
	// setStoreRegInfoData.
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	// Store name, sent as "storename" in both the new-application and the update request.
	@ViewInject(R.id.edit_store_name)
	private EditText editStoreName;
	// Opens the category wheel when tapped, and afterwards shows the chosen category name.
	@ViewInject(R.id.text_select_shop_type)
	private TextView textSelectShopType;
	// Holds the company-only inputs; it is visible for type "1" and gone for type "2".
	@ViewInject(R.id.linear_is_company)
	private LinearLayout linearIsCompany;
	// Opens the three-level area wheels when tapped, and shows "province/city/county" once a
	// choice is confirmed.
	@ViewInject(R.id.text_select_city)
	private TextView textSelectCity;
	@ViewInject(R.id.edit_company_name)
	private EditText editCompanyName;
	@ViewInject(R.id.edit_shop_add)
	private EditText editShopAdd;
	@ViewInject(R.id.edit_company_license_num)
	private EditText editCompanyLicenseNum;
	@ViewInject(R.id.image_company_license)
	private ImageView imageCompanyLicense;
	// Its label becomes the legal person's name for companies or the contact name for individuals.
	@ViewInject(R.id.text_legal_person_name)
	private TextView textContactName;
	@ViewInject(R.id.edit_legal_person_name)
	private EditText edtContactName;
	@ViewInject(R.id.text_contact_ID_card_num)
	private TextView textContactIDCardNum;
	// Its value is checked by IdcardUtils each time it loses focus, and the result is shown as a
	// toast.
	@ViewInject(R.id.edt_contact_ID_card_num)
	private EditText edtContactIDCardNum;
	@ViewInject(R.id.image_idcard_pic)
	private ImageView imageIdcardPic;
	@ViewInject(R.id.edit_contact_phone_num)
	private EditText editContactPhone;
	@ViewInject(R.id.edit_velicode)
	private EditText editVelicode;
	// Requests an SMS code; the countdown in `time` is bound to this button.
	@ViewInject(R.id.btn_contact_phone_get_velicode)
	private Button btnContactPhoneGetVelicode;
	// Opens GeoCoderActivity, but only after a county is chosen and an address is typed.
	@ViewInject(R.id.relative_shop_add_map)
	private RelativeLayout relativeShopAddMap;
	// Submit button; its text changes to a resubmit label when a rejected application is reopened.
	@ViewInject(R.id.btn_apply_tobe_businessman)
	private Button btnApplyTobeBusinessman;
	// Form panel, visible while no application exists or while a rejected one is being edited.
	@ViewInject(R.id.linear_merchants_register_detail_info)
	private LinearLayout linearMerchantsRegisterDetailInfo;
	// Review-state panel, shown instead of the form while an application is under review or has
	// been rejected.
	@ViewInject(R.id.linear_merchants_register_reviewing)
	private LinearLayout linearMerchantsRegisterReviewing;
	// Receives the rejection reason text from queryVerifyFailReason.
	@ViewInject(R.id.text_reg_res_info)
	private TextView textRegResInfo;
	// Label of the refresh row; it reads as "refresh status" while under review and "edit
	// registration" after rejection.
	@ViewInject(R.id.text_reg_res_todo)
	private TextView textRegResTodo;
	// Tapping it re-queries the status when storeStatus is 0, or reopens the form for editing when
	// storeStatus is 2.
	@ViewInject(R.id.relative_refresh_merchants_register_state)
	private RelativeLayout relativeRefreshMerchantsRegisterState;
	
	// The activity itself, used as the Context for toasts, dialogs, database queries and requests
	// made inside anonymous callbacks.
	private Context context = this;
	public LayoutInflater mInflater;
	// Filled from the "MerchantsRegisterType" extra in onCreate and overwritten by the saved store
	// nature when a rejected application is loaded; it is sent as "storenature".
	private String merchantsRegisterType = ""; // 商家注册类型，1：公司，2：个人
	// Created in setListeners with 60000 and 2000 and started only after checkPhone accepts the
	// number.
	private TimeCountDown time;
	
	// 图片缓存保存路径
	private String PHOTO_DIR = null;
	// Target file for the camera; it is kept across recreation so the camera result can still find
	// the photo.
	private File mCurrentPhotoFile;
	// Camera file name, built from the current time in milliseconds plus ".jpg".
	private String mFileName;
	// true means the next cropped image is the ID card photo, false means it is the business
	// licence. It is set by the two image clicks and read when the crop result arrives.
	private boolean isIDOrLicenseImagePath = true;
	
	// Current contents of the three area wheels. They start with the first province's cities and
	// the first city's counties, and are replaced as the wheels turn.
	private List<AreaProvince> listAreaProvince = null;
	private List<AreaCity> listAreaCity = null;
	private List<AreaCounty> listAreaCounty = null;
	// The confirmed area choice. It stays null until the wheel panel's OK is pressed or a saved
	// application is loaded, and checkRegAllInfo requires all three.
	private AreaProvince areaProvince = null;
	private AreaCity areaCity = null;
	private AreaCounty areaCounty = null;
	
	
	// Local file paths of the cropped images; the form checks use the server paths below, not
	// these.
	private String imageCompanyLicensePath = ""; // 营业执照扫描件图片本地路径
	private String imageIdcardPicPath = ""; // 身份证图片本地路径
	// Server paths stay empty until an upload reply with resultCode 0 fills them, and
	// checkRegAllInfo treats an empty one as not uploaded.
	private String personalIdcardImg = ""; // 个人商家，身份证扫描件图片在服务器的地址
	private String legalpersonIdcardImg = ""; // 营业执照联系人，身份证扫描件图片在服务器的地址
	private String businessLicenseImg = ""; // 营业执照扫描件图片在服务器的地址
	
	// Each bottom panel (category, area, image source) is inflated into this one field, so it
	// refers to the latest panel opened.
	private View mPanelView = null;
	// Shared preference store that holds the current login info, including sid, store status and
	// session id.
	private SPReinstall spReinstall = null;
	// Read in setDatas, and re-read and saved after a successful new application stores the
	// returned sid.
	private LoginInfo loginInfo;
	
	
	// Last shop info fetched by queryShopInfo; its status replaces storeStatus.
	ShopInfo shopInfo = null;
	GetShopInfo getShopInfo = null;
	// Set just before each upload and read again when the reply arrives, so it decides which of
	// the three server-path fields receives the result.
	private int upphotoType = 0; //图片类型，1-个人，2-法人，3营业执照
	
	// Set from the geocoder result; true means the user saved the location and the application is
	// sent straight away.
	private boolean isSave = false; // 地图保存标识
	// Address text last sent to the geocoder; the submit button compares it with the current text
	// to decide whether coordinates must be fetched again.
	private String editAddsStr = ""; // 输入的详细地址
	// Both stay empty strings until GeoCoderActivity returns or a saved application is loaded; an
	// empty latitude makes the submit button open the geocoder first.
	private String latitude = "";
	private String longitude = "";
	
	List<StoreCategory> storeCategoryList = null;
	StoreCategory storeCategory= null;
	
	// Wheel indices confirmed last time, restored when the area panel is opened again.
	private int leftPosition = 0;
	private int middlePosition = 0;
	private int rightPosition = 0;
	
	// Upload progress dialog. It is set to null after dismissal so the two upload listeners do not
	// dismiss it twice.
	private DialogFragment mAlertDialog = null;
	// Upload job built in uploadImageFile and handed to the background task manager.
	HttpUpload httpUploadFile ;
	
	
	// Success dialog. Its button (id text_modify_pwd) is handled in onClick, which dismisses it
	// and re-queries the shop status.
	private AlertDialog alertDialogCredentialSuccess;
	
	// Holds the request object first and then the parsed reply, because receiveData replaces it.
	StoreApply storeRegApply = null;
	
	// 0 means applied and not yet reviewed, 1 approved, 2 rejected. It comes from the login info
	// at start and from queryShopInfo afterwards.
	private int storeStatus;
	// Rejection details; only getVerifyContent is shown.
	private VerifyFailReason verifyFailReason;
	
	// Like the other request fields, it is reassigned with the parsed reply inside its callback.
	private GetStoreRegInfo getStoreRegInfo;
	// Saved application loaded for editing after a rejection.
	private StoreRegInfo storeRegInfo;
	
	private GetVerifyFailReason getVerifyFailReason;
	
	GetStoreCategory getStoreCategory;
	// Request object for resubmitting; it is reused for the parsed reply in the same way.
	private StoreApplyUpdate storeApplyUpdate;
	
	// SMS code request; replaced by the parsed reply in its callback.
	GetRegStoreValidaCode getRegStoreValidaCode;
	// Views must be injected before setDatas and setListeners touch them. The saved camera state
	// is restored last, so it wins over field defaults.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calls the base implementation first, as Android requires before the activity's own
		// setup.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Registers the activity with the application, which exit() later uses when the login is
		// cleared.
		LHApplication.getInstance().addActivity(this);
		
		// The caller chooses the merchant type through this extra; setDatas and the checks compare
		// it with "1" and "2".
		merchantsRegisterType = this.getIntent().getStringExtra("MerchantsRegisterType");
		
		initViews();
		setDatas();
		setListeners();
		// The system may have recreated this screen while the camera was open.
		if (savedInstanceState != null) {
			// The camera app may outlive this activity. Without restoring the file, the
			// CAMERA_WITH_DATA branch in onActivityResult would have no path to crop.
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
			// Restored so a crop that finishes after recreation is still assigned to the image (ID
			// card or licence) the user tapped.
			isIDOrLicenseImagePath = savedInstanceState.getBoolean("isIDOrLicenseImagePath");
		}
	}

	// Saves only the camera file and the ID-or-licence choice; form text is left to the views' own
	// state saving.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
		outState.putBoolean("isIDOrLicenseImagePath", isIDOrLicenseImagePath);
	}
	

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		// Inflater shared by the three bottom panels.
		mInflater = LayoutInflater.from(this);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setDatas() {
		// Uses the application's shared preference store rather than the passed-in context.
		spReinstall = LHApplication.lhApplication.getsPReinstall();
		// This method reads the login info without a null check, so a current login must exist
		// before this screen opens.
		loginInfo = spReinstall.getCurrentLoginInfo();
		// Taken from the login first, so the refresh row works before any status query runs.
		storeStatus = loginInfo.getStoreStatus();
		// A sid of 0 means no store application has been created for this login.
		if(loginInfo.getSid() == 0){
			// 0：尚未注册
			linearMerchantsRegisterReviewing.setVisibility(View.GONE);
			// Shows the empty form for a first application.
			linearMerchantsRegisterDetailInfo.setVisibility(View.VISIBLE);
		}else{
			// A pending application (status 0) shows the review panel with the layout's default
			// refresh text.
			if(storeStatus == 0){
				// 已注册,审核中
				linearMerchantsRegisterReviewing.setVisibility(View.VISIBLE);
				linearMerchantsRegisterDetailInfo.setVisibility(View.GONE);
			}else if(storeStatus == 2){
				// 2:认证失败
				queryVerifyFailReason();
				
				// For a rejected application the review panel is shown while the reason loads, and
				// the refresh row is relabelled for editing.
				linearMerchantsRegisterReviewing.setVisibility(View.VISIBLE);
				linearMerchantsRegisterDetailInfo.setVisibility(View.GONE);
				// The relabelled row, when tapped, opens the form through the status-2 branch in
				// onClick.
				textRegResTodo.setText("修改注册资料");
			}
		}
		
		// Only the values "1" and "2" change the labels; any other value leaves the layout
		// defaults.
		if(merchantsRegisterType.equals("1")){
			// 公司商家
			topTitleTextview.setText(R.string.pref_title_merchants_register_company);
			// The same two labels serve both types; only their text changes.
			textContactName.setText("法人姓名");
			textContactIDCardNum.setText("法人身份证");
			// Companies also need the company name, licence number and licence image rows.
			linearIsCompany.setVisibility(View.VISIBLE);
		}else if(merchantsRegisterType.equals("2")){
			// 个人商家
			topTitleTextview.setText(R.string.pref_title_merchants_register_personal);
			textContactName.setText("联系人姓名");
			textContactIDCardNum.setText("身份证号码");
			// Individuals skip the company rows, so checkRegAllInfo does not ask for them.
			linearIsCompany.setVisibility(View.GONE);
		}
		
		// 设置图片保存路径
		PHOTO_DIR = LHApplication.lhApplication.getFileManager().getExternalTemp().getAbsolutePath();
		
		// The wheels start at index 0, so the city and county lists are loaded for the first
		// province and its first city. This needs at least one row at each level in the local
		// database.
		listAreaProvince   = DBUtil.queryAreaProvince(context);
		// Cities for the first province, matching the city wheel's initial position of 0.
		listAreaCity   = DBUtil.queryAreaCityByProvincecode(context,listAreaProvince.get(0).getProvincecode());
		// Counties for the first city of that province.
		listAreaCounty = DBUtil.queryAreaCountyByCitycode(context,listAreaCity.get(0).getCitycode());
		
		// 身份证验证
		edtContactIDCardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// Reads hasFocus from the field itself rather than the hasFocus argument; both give
			// the same answer once focus has left.
			public void onFocusChange(View v, boolean hasFocus) {
				if (!edtContactIDCardNum.hasFocus()) {
					// Shows whatever message IdcardUtils.IDCardValidate returns for the trimmed
					// text.
					CustomToast.showToast(context, IdcardUtils.IDCardValidate(edtContactIDCardNum.getText().toString().trim()), 2000);
				}
			}
		});
	}

	/**
	 * 设置各种控件的监听
	 */
	public void setListeners() {
		// Every listener here is this activity, so every tap is dispatched by view id in onClick.
		leftButton.setOnClickListener(this);
		textSelectShopType.setOnClickListener(this);
		imageCompanyLicense.setOnClickListener(this);
		imageIdcardPic.setOnClickListener(this);
		textSelectCity.setOnClickListener(this);
		btnContactPhoneGetVelicode.setOnClickListener(this);
		relativeShopAddMap.setOnClickListener(this);
		btnApplyTobeBusinessman.setOnClickListener(this);
		relativeRefreshMerchantsRegisterState.setOnClickListener(this);
		
		// The countdown on the code button runs for 60000 ms with a 2000 ms step.
		time = new TimeCountDown(btnContactPhoneGetVelicode, 60000, 2000);
	}
	
	/**
	 *  刷新店铺状态
	 */
	private void queryShopInfo(){
		// The progress dialog opened here is closed in every reply path: failure, success,
		// exception, error and poor network.
		DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
		// A fresh request object for each query, with the session id as its only parameter.
		getShopInfo = new GetShopInfo();
		// Takes the session id from the stored login on each call, so a login saved in between is
		// picked up.
		getShopInfo.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		// The GET reply arrives in receiveData, and view updates inside it are posted to the UI
		// thread.
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context, getShopInfo, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String jsonData) {
				// The reply replaces the request object, and the result code and shop info are
				// read from it.
				getShopInfo = new GetShopInfo(jsonData);
				// Any non-zero code shows the server message and leaves the current panel as it
				// is.
				if(getShopInfo.getResultCode()!=0){
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.removeDialog(context);
							CustomToast.showToast(context, getShopInfo.getResultMsg(), 2000);
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								DialogUtil.removeDialog(context);
								shopInfo = getShopInfo.getShopInfo();
								// The fresh status replaces the one from login, so later refresh
								// taps follow it.
								storeStatus = shopInfo.getStatus();
								// Status 0 keeps the review panel and tells the user to wait.
								if(storeStatus == 0){
									// 0-已申请尚未审核，1-审核通过，2-审核未通过
									linearMerchantsRegisterReviewing.setVisibility(View.VISIBLE);
									linearMerchantsRegisterDetailInfo.setVisibility(View.GONE);
									textRegResTodo.setText("刷新店铺状态");
									CustomToast.showToast(context, "正在审核中，请稍候耐心等待~", 2000);
								}else if(storeStatus == 1){
									CustomToast.showToast(context, "通过审核，现在进入主页面~", 2000);
									Intent intent = new Intent();
									intent.setClass(context, MainActivity.class);
									startActivity(intent);
									finish();
								}else if(storeStatus == 2){
									queryVerifyFailReason();
									linearMerchantsRegisterReviewing.setVisibility(View.VISIBLE);
									linearMerchantsRegisterDetailInfo.setVisibility(View.GONE);
									textRegResTodo.setText("修改注册资料");
								}
							} catch (Exception e) {
								// Any failure while applying the reply still closes the progress
								// dialog.
								DialogUtil.removeDialog(context);
								e.printStackTrace();
							}
						}
					});
				}
			}
			@Override
			public void error(String errorNo) {
				// Transport failures only close the dialog and show no message.
				DialogUtil.removeDialog(context);
			}

			@Override
			public void poorNet() {
				DialogUtil.removeDialog(context);
			}
		});
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		// 防止视图在短时间内被点击多次
		if(CommonUtils.isViewFastDoubelClicked(v)) return;
		// The checks below compare ids and cover both the screen's views and the buttons of the
		// inflated panels and dialog.
		int id = v.getId();
		if (id == R.id.title_left_btn) {
			// Back from the title bar: with no application yet it just closes the screen.
			// Otherwise it clears the login, schedules WelcomeActivity and exits the app.
			if(loginInfo.getSid() == 0){
				this.finish();
			}else{
				// Clearing the login comes first, so the restarted app starts logged out.
				LHApplication.lhApplication.getsPReinstall().clearAllLoginInfo();
				
				// NEW_TASK is added because the activity is started from a PendingIntent after the
				// app has exited.
				Intent intent = new Intent(context,WelcomeActivity.class);
				
				/**
				 * PendingIntent这个类用于处理即将发生的意图和动作
				 */
				PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_CANCEL_CURRENT);

				//退出程序
				AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				// The alarm fires 10 ms from now and restarts the app at the welcome screen after
				// exit() below.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent);
				LHApplication.getInstance().exit();
			}
			
		} else if (id == R.id.relative_refresh_merchants_register_state) {
			// Under review, a tap re-checks the status; after rejection, it opens the form and
			// loads the saved application into it.
			if(storeStatus == 0){
				queryShopInfo();
			}else if(storeStatus == 2){
				// The submit button is relabelled so the user sees this is a resubmission;
				// submission still picks update because sid is non-zero.
				btnApplyTobeBusinessman.setText("重新提交申请");
				linearMerchantsRegisterReviewing.setVisibility(View.GONE);
				linearMerchantsRegisterDetailInfo.setVisibility(View.VISIBLE);
				// Fills the form asynchronously; until the reply arrives, the form shows whatever
				// it held before.
				queryStoreRegInfo();
			}

		} else if (id == R.id.text_select_shop_type) {
			// The category list is fetched on each tap, and the panel opens only after a non-empty
			// reply.
			queryStoreCategory(v);

		} else if (id == R.id.image_company_license) {
			// The flag is set before the source panel opens, because the crop result arrives later
			// and reads it to decide where the image goes.
			isIDOrLicenseImagePath = false;
			openMageCropping(v);

		} else if (id == R.id.image_idcard_pic) {
			isIDOrLicenseImagePath = true;
			openMageCropping(v);

		} else if (id == R.id.text_select_city) {
			panleSelectCitys(context);

		} else if (id == R.id.btn_contact_phone_get_velicode) {
			// The phone number is trimmed before both the check and the request.
			String strPhone = editContactPhone.getText().toString().trim();
			if(checkPhone(strPhone)){
				// The countdown starts only when checkPhone passes, so an invalid number neither
				// sends a request nor locks the button.
				time.start();
				getValidCode(strPhone);
			}

		} else if (id == R.id.relative_shop_add_map) {
			// Requires a confirmed county (areaCity is set in the same step, so its city name is
			// available below) and non-empty address text.
			if( areaCounty == null ){
				CustomToast.showToast(context, "请选择所在城市！", 2000);
			}else if(editShopAdd.getText().toString().trim().equals("")){
				CustomToast.showToast(context, "请填写详细地址！", 2000);
			}else{
				// Remembers the address sent to the geocoder, so submit can tell whether it has
				// changed since.
				editAddsStr = editShopAdd.getText().toString().trim();
				Intent intent = new Intent();
				intent.setClass(this, GeoCoderActivity.class);
				Bundle bundle  = new Bundle();
				bundle.putString("latitude", latitude); // 纬度
				bundle.putString("longitude", longitude);// 经度
				bundle.putString("shop_add", editAddsStr);
				// The city name is passed along with the address and any coordinates already
				// known.
				bundle.putString("cityName", areaCity.getCityname());
				intent.putExtras(bundle);
				// The reply comes back as request code 1020 in onActivityResult.
				startActivityForResult(intent, 1020);
			}

		} else if (id == R.id.btn_apply_tobe_businessman) {
			// Validation stops at the first missing item and shows a toast for it.
			if(checkRegAllInfo()){
				// Coordinates are fetched again when none exist yet or when the address text
				// differs from the last one sent. For example, editing "No. 5" to "No. 7" after
				// geocoding forces a new geocoder round, and submitting then happens from the 1020
				// result.
				if(latitude.equals("") || !editAddsStr.equals(editShopAdd.getText().toString().trim())){
					editAddsStr = editShopAdd.getText().toString().trim();
					Intent intent = new Intent();
					intent.setClass(this, GeoCoderActivity.class);
					Bundle bundle  = new Bundle();
					bundle.putString("latitude", latitude); // 纬度
					bundle.putString("longitude", longitude);// 经度
					bundle.putString("shop_add", editAddsStr);
					bundle.putString("cityName", areaCity.getCityname());
					intent.putExtras(bundle);
					startActivityForResult(intent, 1020);
				}else{
					// With no sid yet the application is created, otherwise the existing one is
					// updated.
					if(loginInfo.getSid()== 0){
						submitStoreApply();
					}else{
						updateStoreReginfo();
					}
				}
			}

		} else if (id == R.id.btn_image_cropping_by_camera) {
			// This button and the two below belong to the image-source panel, whose listener
			// openMageCropping set to this activity; each first closes the panel.
			DialogUtil.removeDialog(v.getContext());
			// Camera path: needs mounted external storage, then the photo goes through
			// CropImageActivity.
			doPickPhotoAction();

		} else if (id == R.id.btn_image_cropping_by_gallery) {
			DialogUtil.removeDialog(v.getContext());
			try {
				// The action set here is replaced by ACTION_PICK on the next line.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// The picked image comes back as PHOTO_PICKED_WITH_DATA and is sent to cropping.
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
			} catch (ActivityNotFoundException e) {
				// Raised when no app on the device can handle the pick intent.
				CustomToast.showToast(context, "没有找到照片！", 2000);
			}

		} else if (id == R.id.btn_image_cropping_cancel) {
			DialogUtil.removeDialog(v.getContext());

		} else if (id == R.id.text_modify_pwd) {
			// Button in the success dialog. After submitting, it checks the store status instead
			// of leaving the user on the form.
			alertDialogCredentialSuccess.dismiss();
			// Logs the ids and status kept in the field, for comparison with the status the query
			// returns.
			LHLogger.i(this, "loginInfo--> uid:" + loginInfo.getUid() + ",sid:" + loginInfo.getSid() + ",storeStatus:" + loginInfo.getStoreStatus());
			queryShopInfo();
		}
	}
	
	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() {
		// 外部存储可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The camera writes into PHOTO_DIR, which lies on external storage, hence the mount
			// check first.
			doTakePhoto();
		} else {
			CustomToast.showToast(context, "没有可用的存储卡！", 2000);
		}
	}

	/**
	 * 使用系统照相机拍照
	 */
	protected void doTakePhoto() {
		// Any failure while building or launching the camera intent is reported as no camera app.
		try {
			// Launch camera to take photo
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// With EXTRA_OUTPUT the camera saves the full image into this file, so the result
			// branch reads the path from mCurrentPhotoFile rather than from the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			CustomToast.showToast(context, "未找到系统相机程序！", 2000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// Four request codes share this handler, and the branches for images chain: camera or
		// gallery leads to crop, and crop leads to upload.
		Intent intent;
		// Cancelled or failed results of any request are dropped; the previous image and
		// coordinates stay.
		if (resultCode != RESULT_OK)
			return;
		String currentFilePath;
		switch (requestCode) {
		// Opens the main screen and closes this one.
		case 1030:
			intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			this.finish();
			break;
			
		case 1020:
			// The geocoder may return an edited address, so both the remembered text and the
			// visible field take its value.
			editAddsStr = mIntent.getStringExtra("shop_add");
			editShopAdd.setText(editAddsStr);
			latitude = mIntent.getStringExtra("latitude");
			longitude = mIntent.getStringExtra("longitude");
			isSave = mIntent.getBooleanExtra("isSave", false);
			LHLogger.i("", "latitude:"+latitude+",longitude:"+longitude);
			// When the user saved the location, the application is sent right away, with the same
			// sid rule the submit button uses.
			if(isSave){
				if(loginInfo.getSid()== 0){
					submitStoreApply();
				}else{
					updateStoreReginfo();
				}
			}
			break;

		// 如果是直接从相册获取
		case PHOTO_PICKED_WITH_DATA:
			// The gallery returns a content Uri, which is resolved to a file path for the crop
			// screen.
			Uri uri = mIntent.getData();
			currentFilePath = getPath(uri);
			// A missing path, such as from a Uri with no authority, gives the not-found toast
			// instead of cropping.
			if (!isEmpty(currentFilePath)) {
				Intent intent1 = new Intent(this, CropImageActivity.class);
				intent1.putExtra("PATH", currentFilePath);
				// The cropper is always asked to crop (flag 1), for both gallery and camera
				// images.
				intent1.putExtra("isNeedCrop", 1);
				startActivityForResult(intent1, CAMERA_CROP_DATA);
			} else {
				CustomToast.showToast(context, "未在存储卡中找到这个文件！", 2000);
			}
			break;

		// 裁剪后的回调
		case CAMERA_CROP_DATA:
			// The cropper returns the path of the cropped file under "PATH".
			String path = mIntent.getStringExtra("PATH");
			LHLogger.d("AddPhotoActivity.class", "裁剪后得到的图片的路径是 = " +path);
			// The flag set by the image tap decides whether this crop is the ID card or the
			// licence.
			if(isIDOrLicenseImagePath){
				imageIdcardPicPath = path;
				// The old image is cleared before the new one is decoded.
				imageIdcardPic.setImageBitmap(null);
				try {
					// The stream is only used to decode the preview; the upload reads the file
					// again by path.
					FileInputStream fis = new FileInputStream(imageIdcardPicPath);
					imageIdcardPic.setImageBitmap(BitmapFactory.decodeStream(fis));
					fis.close();
					
					UploadModel uploadModel = new UploadModel();
					uploadModel.filePath = imageIdcardPicPath;
					uploadModel.uploadPercent = 0;
					// Type 2 marks a legal person's ID for companies and type 1 an individual's
					// ID; the reply handler uses it to choose the field.
					if(merchantsRegisterType.equals("1")){
						upphotoType = 2; // 法人商家，身份证扫描图片
					} else{
						upphotoType = 1; // 个人商家，身份证扫描图片
					}
					// Uploading starts at once; the server path is not set until the upload reply
					// arrives.
					uploadImageFile(uploadModel);
				} catch (IOException e) {
					// When the cropped file cannot be read, a placeholder background is set and
					// nothing is uploaded.
					imageIdcardPic.setBackgroundResource(R.drawable.icon_idcard_pic);
					e.printStackTrace();
				}
			}else{
				imageCompanyLicensePath = path;
				imageCompanyLicense.setImageBitmap(null);
				try {
					FileInputStream fis = new FileInputStream(imageCompanyLicensePath);
					imageCompanyLicense.setImageBitmap(BitmapFactory.decodeStream(fis));
					fis.close();
					
					UploadModel uploadModel = new UploadModel();
					uploadModel.filePath = imageCompanyLicensePath;
					uploadModel.uploadPercent = 0;
					// Type 3 sends the reply's path into businessLicenseImg.
					upphotoType = 3; // 营业执照扫描件
					uploadImageFile(uploadModel);
				} catch (IOException e) {
					// Same fallback for the licence: placeholder and no upload.
					imageCompanyLicense.setBackgroundResource(R.drawable.icon_default_license_scan);
					e.printStackTrace();
				}
			}
			break;

		// 相机获取
		case CAMERA_WITH_DATA:
			// No data is read from the returned intent here; the photo is in the file chosen in
			// doTakePhoto.
			LHLogger.d("AddPhotoActivity.class", "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
			currentFilePath = mCurrentPhotoFile.getPath();
			Intent intent2 = new Intent(this, CropImageActivity.class);
			intent2.putExtra("PATH", currentFilePath);
			intent2.putExtra("isNeedCrop", 1);
			// Shares the crop request code with the gallery path, so both end in the same crop
			// branch.
			startActivityForResult(intent2, CAMERA_CROP_DATA);
			break;
		}

	}
	
	// Looks up the MediaStore DATA column for the Uri and returns it. A Uri with an empty
	// authority gives null without any query.
	public String getPath(Uri uri) {
		String path = null;
		if (!isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// managedQuery ties the cursor to this activity's lifecycle.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row is read; a picked image Uri refers to one item.
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}
	
	// Treats null and whitespace-only text alike; for example " " is empty and "a" is not.
	public static boolean isEmpty(String str) {
		return (str == null || str.trim().length() == 0);
	}
	
	/**
	 *查询商家类别
	 */
	private void queryStoreCategory(View v) {
		// Parameterless GET; the list is fetched fresh on each tap.
		getStoreCategory = new GetStoreCategory();
		LHApplication
		.lhApplication
		.getVolleyNetworkService()
		.commonRequestVolleyGet(context, getStoreCategory,
				new VolleyRespCallBack() {

					@Override
					public void receiveData(final String data) {

						// The reply replaces the request object and is read from it.
						getStoreCategory = new GetStoreCategory(data);

						// A non-zero code shows the server message and no panel.
						if (getStoreCategory.getResultCode() != 0) {

							runOnUiThread(new Runnable() {
								public void run() {
									CustomToast.showToast(context,
											getStoreCategory.getResultMsg(), 2000);
								}
							});
						} else {
							storeCategoryList = getStoreCategory.getStoreCategorieList();
							
							// A null or empty list shows a no-data toast instead of an empty
							// wheel.
							if(storeCategoryList==null || storeCategoryList.size()==0){
								CustomToast.showToast(context, "暂时无商店类型数据！", 2000);
							}else{
								// The panel is built with the list just received, so it always
								// matches the latest reply.
								panleStoreCategory(context, storeCategoryList);
							}
						}
					}

					@Override
					public void error(String errorNo) {
					}

					@Override
					public void poorNet() {
					}
				});
	}
	
	/**
	 * 商家类别
	 * 
	 * @param context
	 */
	@SuppressLint("InflateParams")
	private void panleStoreCategory(Context context, final List<StoreCategory> storeCategoryList) {

		// Inflated without a parent, then shown at the bottom through DialogUtil.
		mPanelView = mInflater.inflate(R.layout.panel_wheelview_one, null);
		final WheelView wheelOne = (WheelView) mPanelView.findViewById(R.id.wheel_one);
		// Shows seven rows, and the wheel stops at both ends instead of wrapping.
		wheelOne.setVisibleItems(7);
		wheelOne.setCyclic(false);
		// Unlike the area wheels, this one opens at its default first position each time.
		wheelOne.setAdapter(new StoreCategoryWheelAdapter(storeCategoryList));

		Button leftBtn = (Button) mPanelView.findViewById(R.id.ok);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel closes before the choice is applied.
				DialogUtil.removeDialog(v.getContext());
				// A local variable here, so the leftPosition field used by the area wheels is not
				// changed.
				int leftPosition = wheelOne.getCurrentItem();

				String vLeft = storeCategoryList.get(leftPosition).getScatname();
				// The whole category object is kept; its scatid is sent on submit and its presence
				// is the first check in checkRegAllInfo.
				storeCategory = storeCategoryList.get(leftPosition);
				textSelectShopType.setText(vLeft);
			}
		});
		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}
	
	/**
	 * 查询三级联动地址
	 * @param context
	 */
	@SuppressLint("InflateParams")
	private void panleSelectCitys(final Context context) {

		// Three linked wheels. Changing one level reloads the levels below it from the local
		// database, and OK copies the three indices into the area fields.
		mPanelView = mInflater.inflate(R.layout.panel_wheelview_three, null);
		final WheelView wheelLeft = (WheelView) mPanelView
				.findViewById(R.id.wheel_left);
		wheelLeft.setVisibleItems(7);
		wheelLeft.setCyclic(false);
		wheelLeft.setAdapter(new AreaProvinceWheelAdapter(listAreaProvince));
		// The saved indices restore the last confirmed choice. The lists still hold the matching
		// rows, because they are only reloaded when a wheel changes.
		wheelLeft.setCurrentItem(leftPosition);

		final WheelView wheelMiddle = (WheelView) mPanelView
				.findViewById(R.id.wheel_middle);
		wheelMiddle.setVisibleItems(7);
		wheelMiddle.setCyclic(false);
		wheelMiddle.setAdapter(new AreaCityWheelAdapter(listAreaCity));
		wheelMiddle.setCurrentItem(middlePosition);

		final WheelView wheelRight = (WheelView) mPanelView
				.findViewById(R.id.wheel_right);
		wheelRight.setVisibleItems(7);
		wheelRight.setCyclic(false);
		wheelRight.setAdapter(new AreaCountyWheelAdapter(listAreaCounty));
		wheelRight.setCurrentItem(rightPosition);

		// A new province loads its cities, resets the city wheel to 0, then loads the counties of
		// its first city and resets that wheel to 0.
		wheelLeft.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				listAreaCity = DBUtil.queryAreaCityByProvincecode(context,
						listAreaProvince.get(newValue).getProvincecode());
				wheelMiddle.setAdapter(new AreaCityWheelAdapter(listAreaCity));
				wheelMiddle.setCurrentItem(0);

				listAreaCounty = DBUtil.queryAreaCountyByCitycode(context,
						listAreaCity.get(0).getCitycode());
				wheelRight.setAdapter(new AreaCountyWheelAdapter(
						listAreaCounty));
				wheelRight.setCurrentItem(0);
			}
		});

		// A new city reloads only the county wheel and resets it to its first row.
		wheelMiddle.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				listAreaCounty = DBUtil.queryAreaCountyByCitycode(context,
						listAreaCity.get(newValue).getCitycode());
				wheelRight.setAdapter(new AreaCountyWheelAdapter(
						listAreaCounty));
				wheelRight.setCurrentItem(0);
			}
		});

		Button leftBtn = (Button) mPanelView.findViewById(R.id.ok);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					DialogUtil.removeDialog(v.getContext());
					// The indices are stored so the next opening restores this choice.
					leftPosition = wheelLeft.getCurrentItem();
					middlePosition = wheelMiddle.getCurrentItem();
					rightPosition = wheelRight.getCurrentItem();
					
					// The lists match the wheels at this point, because every wheel change reloads
					// the list below it. Example: indices 3, 1, 2 pick the fourth province, the
					// second of its cities and the third county of that city.
					areaProvince = listAreaProvince.get(leftPosition);
					areaCity 	 = listAreaCity.get(middlePosition);
					areaCounty 	 = listAreaCounty.get(rightPosition);
					
					// Builds "province/city/county", the same format setStoreRegInfoData uses for
					// a loaded application.
					StringBuffer sb = new StringBuffer();
					sb.append(areaProvince.getProvincename());
					sb.append("/");
					sb.append(areaCity.getCityname());
					sb.append("/");
					sb.append(areaCounty.getCountyname());
					textSelectCity.setText(sb.toString());
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}

	/**
	 * 图片裁剪对话框
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	private void openMageCropping(View v) {
		// One panel offers three buttons: camera, gallery and cancel. The image tap has already
		// recorded which picture is wanted.
		mPanelView = mInflater.inflate(R.layout.panel_image_cropping, null);

		Button btnImageCroppingByCamera = (Button) mPanelView.findViewById(R.id.btn_image_cropping_by_camera);
		Button btnImageCroppingByGallery = (Button) mPanelView.findViewById(R.id.btn_image_cropping_by_gallery);
		Button btnImageCroppingByCancel = (Button) mPanelView.findViewById(R.id.btn_image_cropping_cancel);

		// The three buttons are handled by id in onClick, which first closes this panel.
		btnImageCroppingByCamera.setOnClickListener(this);
		btnImageCroppingByGallery.setOnClickListener(this);
		btnImageCroppingByCancel.setOnClickListener(this);

		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}
	
	/**
	 *  上传图片
	 */
	private void uploadImageFile(UploadModel uploadModel) {
		
		// A circular progress view is shown in a centred dialog while the file uploads. Progress
		// and the final reply come back through two listeners.
		View v = LayoutInflater.from(context).inflate(R.layout.progress_bar_circle, null, false);
		
		final CircleProgressBar mAbProgressBar = (CircleProgressBar) v.findViewById(R.id.circleProgressBar);
		
		final TextView numberText = (TextView) v.findViewById(R.id.numberText);
		
		// Display starts at "0" and follows the percentage reported by the upload.
		numberText.setText(String.valueOf(0));

		mAbProgressBar.setProgress(0);
		
		// Kept in mAlertDialog so whichever listener finishes first can close it.
		mAlertDialog = DialogUtil.showDialog(v, Gravity.CENTER);
		
		// Multipart body in browser-compatible mode with UTF-8, holding the type and the image
		// file.
		CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null, Charset.forName("UTF-8"));

		FileBody workFile = new FileBody(new File(uploadModel.filePath));

		StringBody sbType = null;
		try {
			// The type is sent as its decimal text; for example upphotoType 3 becomes "3".
			sbType = new StringBody(upphotoType + "");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		multipartEntity.addPart("type", sbType);
		
		// The cropped image file goes in the "credentials_file" part.
		multipartEntity.addPart("credentials_file", workFile);
		
		// The sign and the session id go in the query string of the upload URL.
		String request = AppConfig.CURRENT_ADDRESS + "/store/upphoto_credentials?sign="+LanHuoUtil.getSign()+"&sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid();
		
		// 不记录签名和会话标识
		LHLogger.i("", AppConfig.CURRENT_ADDRESS + "/store/upphoto_credentials");
		
		// This listener drives the dialog. It closes the dialog on finish or on exit, and posts
		// each percent to the progress view on the UI thread.
		httpUploadFile = new HttpUpload(request,multipartEntity,new HttpUpload.UploadProgressListener() {

					@Override
					public void onUploadFinished(byte[] bytes) {
						if (mAlertDialog != null){
							mAlertDialog.dismiss();
							mAlertDialog = null;
						}
					}

					@Override
					public void onUploadExit(int errorNo) {
						if (mAlertDialog != null) {
							mAlertDialog.dismiss();
							mAlertDialog = null;
						}
					}

					@Override
					public void onProgressChanged(final int persent) {
						// Progress may be reported off the UI thread, so the view updates are
						// posted.
						runOnUiThread(new Runnable() {
							public void run() {
								numberText.setText(String.valueOf(persent));

								mAbProgressBar.setProgress(persent);
							}
						});
					}
				});

		// The task carries a second listener, MyProgressListener, which parses the reply and
		// stores the server path.
		HttpUploadTask httpUploadTask = new HttpUploadTask();
		httpUploadTask.setHttpUploadRunnable(httpUploadFile);
		httpUploadTask.setUploadProgressListener(new MyProgressListener(uploadModel));
		// The task is keyed by the file path, so each image gets its own key.
		LHApplication.lhApplication.getBackGroundTaskManager().executeTask("" + uploadModel.filePath, httpUploadTask);
	}
	
	
	
	// Per-upload listener bound to one UploadModel. It records the latest percent, and on finish
	// turns the JSON reply into a stored server path.
	class MyProgressListener implements HttpUpload.UploadProgressListener {
		UploadModel uploadModel;

		public MyProgressListener(UploadModel uploadModel) {
			this.uploadModel = uploadModel;
			// Links the model back to its listener.
			uploadModel.progressListener = this;
		}

		@Override
		public void onProgressChanged(int persent) {
			// Records the percent on the model only; the dialog is updated by the other listener.
			uploadModel.uploadPercent = persent;
			
		}
		
		@Override
		public void onUploadFinished(byte[] byteS) {

			String imageServerPath;
			String jsonData;
			try {
				// The response bytes are decoded as UTF-8 before JSON parsing.
				jsonData = new String(byteS, "UTF-8");
				LHLogger.i("", jsonData);
				JSONObject jsonObject = new JSONObject(jsonData);

				// optInt gives 0 when "resultCode" is absent, and 0 takes the success branch
				// below.
				int resultCode = jsonObject.optInt("resultCode");
				String resultMsg = jsonObject.optString("resultMsg");

				// On a non-zero code the server message is shown and no path is stored, so the
				// form check still reports the image as missing.
				if (resultCode != 0) {
					CustomToast.showToast(context, resultMsg, 3000);
				} else {
					// On success "resultData" holds the server path of the uploaded image.
					imageServerPath = jsonObject.optString("resultData");
					
					// upphotoType is read now, not when the upload began.
					if(upphotoType == 1){
						personalIdcardImg = imageServerPath;
					}else if(upphotoType == 2){
						legalpersonIdcardImg = imageServerPath;
					}else if(upphotoType == 3){
						businessLicenseImg = imageServerPath;
					}
				}
			} catch (Exception e) {
				// A parse failure stores no path but still reaches the dialog dismissal below.
				e.printStackTrace();
			}

			// The null check allows for the other listener having closed the dialog already.
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}

		@Override
		public void onUploadExit(int errorNo) {
			// An aborted upload closes the dialog and leaves the previous server path as it was.
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}
	}

	// Per-upload record holding the file path, the listener and the last reported percent.
	public class UploadModel {
		public String filePath;
		public MyProgressListener progressListener;
		public byte status;
		public int uploadPercent;
	}
	
	
	/**
	 * 重新获取验证码
	 * @param phone
	 */
	
	private void getValidCode(String phone){
		// The toast is shown as soon as the request is sent, before any reply.
		CustomToast.showToast(context, "验证码已下发到您的手机号，请注意查收！", 2000);
		getRegStoreValidaCode = new GetRegStoreValidaCode();
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		
		// The POST body is the JSON object {"phone": number}.
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, getRegStoreValidaCode, jsonObject, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String data) {
				LHLogger.d("getRegStoreValidaCode.getValidCode()", data);
					// The reply replaces the request object before its code is read.
					getRegStoreValidaCode = new GetRegStoreValidaCode(data);
					
					// Only a failure is reported; a successful send shows nothing more.
					if (getRegStoreValidaCode.getResultCode() != 0) {
						runOnUiThread(new Runnable() {
							public void run() {
								CustomToast.showToast(context,
										getRegStoreValidaCode.getResultMsg(),
										2000);
							}
						});
					}
				}

			@Override
			public void error(String errorNo) {
				// Transport errors are only logged; the countdown already started keeps running.
				LHLogger.e("getRegStoreValidaCode.getValidCode()", errorNo);
			}

			@Override
			public void poorNet() {
				// Closes any dialog open on this context; this request opens none of its own.
				DialogUtil.removeDialog(context);
			}
		});
	}
	
	
	/**
	 * 监测手机号
	 */
	private boolean checkPhone(String strPhone){
		// Checks only that the number is non-empty and exactly 11 characters long. For example
		// "12345" is rejected for length, and no digit check is made.
		boolean flag = false;
		if (strPhone.equals("")) {
			CustomToast.showToast(this, "手机号码还未填写哦！", 2000);
		}else if(strPhone.length() !=11){
			CustomToast.showToast(this, "手机号码必须为11位哦！", 2000);
		}else{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 监测注册资料的完整性
	 * @return
	 */
	private boolean checkRegAllInfo(){
		// Checks are ordered to follow the form, and only the first failure shows a toast. A type
		// other than "1" or "2" returns false with no message.
		boolean isCheckSuccess = false;
		if(merchantsRegisterType.equals("1")){
			// 公司类型
			if( storeCategory ==null ){
				CustomToast.showToast(this, "请选择店铺类型！", 2000);
				isCheckSuccess = false;
			}else if( editStoreName.getText().toString().trim().equals("") ){
				CustomToast.showToast(this, "请填写店铺名称！", 2000);
				isCheckSuccess = false;
			}else if( editCompanyName.getText().toString().trim().equals("") ){
				CustomToast.showToast(this, "请填写企业名称！", 2000);
				isCheckSuccess = false;
			}else if( editCompanyLicenseNum.getText().toString().trim().equals("") ){
				CustomToast.showToast(this, "请填写营业执照号！", 2000);
				isCheckSuccess = false;
			}else if( businessLicenseImg.equals("") ){
				CustomToast.showToast(this, "请上传营业执照扫描件！", 2000);
				isCheckSuccess = false;
			}else if( edtContactName.getText().toString().trim().equals("") ){
				CustomToast.showToast(this, "请填写法人姓名！", 2000);
				isCheckSuccess = false;
			}else if(edtContactIDCardNum.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写法人身份证号！", 2000);
				isCheckSuccess = false;
			}else if( legalpersonIdcardImg.equals("") ){
				CustomToast.showToast(this, "请上传法人身份证照片！", 2000);
				isCheckSuccess = false;
			}else if( areaProvince==null || areaCounty==null || areaCity==null ){
				CustomToast.showToast(this, "请选所在城市！", 2000);
				isCheckSuccess = false;
			}else if(editShopAdd.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写详细地址！", 2000);
				isCheckSuccess = false;
			}else if(editContactPhone.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写联系手机号码！", 2000);
				isCheckSuccess = false;
			}else if(editContactPhone.getText().toString().trim().length() != 11){
				CustomToast.showToast(this, "联系手机号码必须为11位哦！", 2000);
				isCheckSuccess = false;
			}else if(editVelicode.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写验证码！", 2000);
				isCheckSuccess = false;
			}else{
				isCheckSuccess = true;
			}
		}else if(merchantsRegisterType.equals("2")){
			// 个人类型
			if( storeCategory ==null ){
				CustomToast.showToast(this, "请选择店铺类型！", 2000);
				isCheckSuccess = false;
			}else if( editStoreName.getText().toString().trim().equals("") ){
				CustomToast.showToast(this, "请填写店铺名称！", 2000);
				isCheckSuccess = false;
			}else if( edtContactName.getText().toString().trim().equals("") ){
				CustomToast.showToast(this, "请填写联系人姓名！", 2000);
				isCheckSuccess = false;
			}else if(edtContactIDCardNum.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写联系人身份证号！", 2000);
				isCheckSuccess = false;
			}else if( personalIdcardImg.equals("") ){
				CustomToast.showToast(this, "请上传联系人身份证照片！", 2000);
				isCheckSuccess = false;
			}else if( areaProvince==null || areaCounty==null || areaCity==null ){
				CustomToast.showToast(this, "请选所在城市！", 2000);
				isCheckSuccess = false;
			}else if(editShopAdd.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写详细地址！", 2000);
				isCheckSuccess = false;
			}else if(editContactPhone.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写联系手机号码！", 2000);
				isCheckSuccess = false;
			}else if(editContactPhone.getText().toString().trim().length() != 11){
				CustomToast.showToast(this, "联系手机号码必须为11位哦！", 2000);
				isCheckSuccess = false;
			}else if(editVelicode.getText().toString().trim().equals("")){
				CustomToast.showToast(this, "请填写验证码！", 2000);
				isCheckSuccess = false;
			}else{
				isCheckSuccess = true;
			}
		}
		return isCheckSuccess;
	}
	
	/**
	 * 商家注册操作
	 */
	private void submitStoreApply(){
		// Runs only after checkRegAllInfo has passed, so the category, area objects and required
		// images used below are set.
		DialogUtil.showProgressDialog(context, 0, "正在进行商家注册，请稍候~");
		storeRegApply = new StoreApply();
		// The session id travels as a URL parameter, while the form goes in the JSON body.
		storeRegApply.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("storename", editStoreName.getText().toString().trim());
		// Category id, e.g. 2 becomes "2".
		map.put("scatid", storeCategory.getScatid()+"");
		map.put("storenature", merchantsRegisterType);
		// Coordinates come from the geocoder or from a loaded application.
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		// The area codes are sent as decimal text.
		map.put("provincecode", areaProvince.getProvincecode()+"");
		map.put("citycode", areaCity.getCitycode()+"");
		map.put("countycode", areaCounty.getCountycode()+"");
		map.put("linkman", edtContactName.getText().toString().trim());
		map.put("linkman_phone", editContactPhone.getText().toString().trim());
		map.put("address", editShopAdd.getText().toString().trim());
		// The SMS code typed by the user, sent with the contact phone.
		map.put("linkman_phone_code", editVelicode.getText().toString().trim());
		// Type-specific fields: individuals send personal_* keys, companies send legal-person,
		// licence and company-name keys.
		if(merchantsRegisterType.equals("2")){
			// 个人
			map.put("personal_name", edtContactName.getText().toString().trim());
			map.put("personal_idcard", edtContactIDCardNum.getText().toString().trim());
			map.put("personal_idcard_img", personalIdcardImg);
			
		}else if(merchantsRegisterType.equals("1")){
			// 公司
			map.put("legalperson", edtContactName.getText().toString().trim());
			map.put("legalperson_idcard", edtContactIDCardNum.getText().toString().trim());
			map.put("legalperson_idcard_img", legalpersonIdcardImg);
			map.put("business_license", editCompanyLicenseNum.getText().toString().trim());
			map.put("businesslicense_img", businessLicenseImg);
			map.put("company_name", editCompanyName.getText().toString().trim());
		}
		
		// The map becomes the JSON request body.
		JSONObject jsonObject = new JSONObject(map);
		
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, storeRegApply, jsonObject, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String jsonData) {

				// The reply replaces the request object before its result code is read.
				storeRegApply = new StoreApply(jsonData);

				// On failure the dialog closes and the server message is shown; the form stays
				// filled in for another try.
				if (storeRegApply.getResultCode() != 0) {
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.removeDialog(context);
							CustomToast.showToast(context,
									storeRegApply.getResultMsg(), 2000);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.removeDialog(context);
							String sidStr = "";
							try {
								// The raw reply is parsed again to read resultData.sid, the id of
								// the store that was just created.
								JSONObject jsonObject = new JSONObject(jsonData);
								JSONObject jsonObject2 = jsonObject.getJSONObject("resultData");
								sidStr = jsonObject2.optString("sid");
							
								// The new sid is saved in the stored login. After that, Back logs
								// out and restarts instead of just closing, and a later submit
								// sends an update.
								if(!sidStr.equals("")){
									loginInfo = LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo();
									// A non-numeric sid throws here; the catch below skips both
									// saving and the success dialog.
									loginInfo.setSid(Integer.valueOf(sidStr));
									LHApplication.lhApplication.getsPReinstall().saveCurrentLoginInfo(loginInfo);
									showDialogCredentialSuccess();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}

			@Override
			public void error(String errorNo) {
				DialogUtil.removeDialog(context);
			}

			@Override
			public void poorNet() {
				DialogUtil.removeDialog(context);
			}
		});
	}
	
	/**
	 * 更新店铺注册信息
	 */
	private void updateStoreReginfo(){
		// Same form check and body as submitStoreApply, with the store's sid added. It is reached
		// when the login already has a sid.
		DialogUtil.showProgressDialog(context, 0, "正在提交商家注册信息，请稍候~");
		storeApplyUpdate = new StoreApplyUpdate();
		storeApplyUpdate.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		Map<String, String> map = new HashMap<String, String>();
		// The store's id comes from the login (sid not 0 here), so a resubmit does not wait for
		// the saved application that queryStoreRegInfo loads.
		map.put("sid", loginInfo.getSid()+"");
		// The remaining keys match submitStoreApply, so both requests send the same field names.
		map.put("storename", editStoreName.getText().toString().trim());
		map.put("scatid", storeCategory.getScatid()+"");
		map.put("storenature", merchantsRegisterType);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("provincecode", areaProvince.getProvincecode()+"");
		map.put("citycode", areaCity.getCitycode()+"");
		map.put("countycode", areaCounty.getCountycode()+"");
		map.put("linkman", edtContactName.getText().toString().trim());
		map.put("linkman_phone", editContactPhone.getText().toString().trim());
		map.put("address", editShopAdd.getText().toString().trim());
		map.put("linkman_phone_code", editVelicode.getText().toString().trim());
		if(merchantsRegisterType.equals("2")){
			// 个人
			map.put("personal_name", edtContactName.getText().toString().trim());
			map.put("personal_idcard", edtContactIDCardNum.getText().toString().trim());
			map.put("personal_idcard_img", personalIdcardImg);
			
		}else if(merchantsRegisterType.equals("1")){
			// 公司
			map.put("legalperson", edtContactName.getText().toString().trim());
			map.put("legalperson_idcard", edtContactIDCardNum.getText().toString().trim());
			map.put("legalperson_idcard_img", legalpersonIdcardImg);
			map.put("business_license", editCompanyLicenseNum.getText().toString().trim());
			map.put("businesslicense_img", businessLicenseImg);
			map.put("company_name", editCompanyName.getText().toString().trim());
		}
		
		JSONObject jsonObject = new JSONObject(map);
		
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, storeApplyUpdate, jsonObject, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String jsonData) {

				// The reply replaces the request object before its code is read.
				storeApplyUpdate = new StoreApplyUpdate(jsonData);

				// A failure shows the server message; success shows the same dialog as a new
				// application.
				if (storeApplyUpdate.getResultCode() != 0) {
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.removeDialog(context);
							CustomToast.showToast(context,
									storeApplyUpdate.getResultMsg(), 2000);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.removeDialog(context);
							showDialogCredentialSuccess();
						}
					});
				}
			}

			@Override
			public void error(String errorNo) {
				DialogUtil.removeDialog(context);
			}

			@Override
			public void poorNet() {
				DialogUtil.removeDialog(context);
			}
		});
	}
	
	/**
	 *  提交成功对话框
	 */
	private void showDialogCredentialSuccess(){
		// The dialog cannot be cancelled by Back or by an outside tap, so its button is the only
		// way on.
		alertDialogCredentialSuccess = new AlertDialog.Builder(this).create();
		alertDialogCredentialSuccess.setCanceledOnTouchOutside(false);
		alertDialogCredentialSuccess.setCancelable(false);
		alertDialogCredentialSuccess.show();
		Window window = alertDialogCredentialSuccess.getWindow();
		// The content view is set after show(), so the layout replaces the content the dialog
		// installs when shown.
		window.setContentView(R.layout.panel_modify_pwd_success);
		TextView textPrompt1 = (TextView) window.findViewById(R.id.text_prompt1);
		textPrompt1.setText("提交成功");
		TextView textPrompt2 = (TextView) window.findViewById(R.id.text_prompt2);
		textPrompt2.setText("您的申请已提交，我们将在3个工作日之内完成审核，审核结果将会发送至您的手机，请耐心等待并注意查收！");
		
		// This id sends the tap to the onClick branch that dismisses the dialog and queries the
		// shop status.
		TextView textModifyPwd = (TextView) window.findViewById(R.id.text_modify_pwd);
		textModifyPwd.setOnClickListener(this);
	}
	
	
	/**
	 * 查询认证失败原因
	 */
	
	private void queryVerifyFailReason(){
		
		// Fetches the rejection reason; it is called from setDatas and queryShopInfo when the
		// status is 2.
		getVerifyFailReason = new GetVerifyFailReason();
		getVerifyFailReason.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context, getVerifyFailReason, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String jsonData) {
				// The reply replaces the request object before the code and reason are read.
				getVerifyFailReason = new GetVerifyFailReason(jsonData);
				if(getVerifyFailReason.getResultCode()!=0){
					runOnUiThread(new Runnable() {
						public void run() {
							CustomToast.showToast(context, getVerifyFailReason.getResultMsg(), 2000);
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						public void run() {
							verifyFailReason = getVerifyFailReason.getVerifyFailReason();
							// The reason text goes into the review panel.
							textRegResInfo.setText(verifyFailReason.getVerifyContent()+"");
						}
					});
				}
			}
			@Override
			public void error(String errorNo) {}

			@Override
			public void poorNet() {}
		});
	}
	
	/**
	 * 查询店铺注册信息
	 */
	private void queryStoreRegInfo(){
		
		// Loads the saved application when a rejected one is opened for editing; the reply fills
		// the form through setStoreRegInfoData.
		getStoreRegInfo = new GetStoreRegInfo();
		getStoreRegInfo.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context, getStoreRegInfo, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String jsonData) {
				// The reply replaces the request object before its code and data are read.
				getStoreRegInfo = new GetStoreRegInfo(jsonData);
				
				if(getStoreRegInfo.getResultCode()!=0){
					runOnUiThread(new Runnable() {
						public void run() {
							CustomToast.showToast(context, getStoreRegInfo.getResultMsg(), 2000);
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						public void run() {
							// The loaded application is kept and applied to the form on the UI
							// thread.
							storeRegInfo = getStoreRegInfo.getStoreRegInfo();
							setStoreRegInfoData(storeRegInfo);
						}
					});
				}
			}
			@Override
			public void error(String errorNo) {}
			@Override
			public void poorNet() {}
		});
	}
	
	// Copies a saved application into the form and into the fields that submit reads. This lets a
	// resubmit pass checkRegAllInfo without choosing or uploading anything again.
	private void setStoreRegInfoData(StoreRegInfo sRegInfo){
		// A category holding only the id is enough, because submit reads only getScatid.
		storeCategory = new StoreCategory();
		storeCategory.setScatid(Integer.valueOf(sRegInfo.getScatid()));
		// Only ids "1" and "2" get a display name; any other id leaves the category label
		// unchanged.
		if(sRegInfo.getScatid().equals("1")){
			textSelectShopType.setText("便利店");
		}else if(sRegInfo.getScatid().equals("2")){
			textSelectShopType.setText("餐饮");
		}
		
		editStoreName.setText(sRegInfo.getStoreName());
		editContactPhone.setText(sRegInfo.getLinkManPhone());
		
		// The saved store nature replaces the type from the intent, so labels, checks and the
		// request fields all follow the loaded application.
		merchantsRegisterType = sRegInfo.getStoreNature();
		
		if(merchantsRegisterType.equals("1")){
			// 公司商家
			topTitleTextview.setText(R.string.pref_title_merchants_register_company);
			textContactName.setText("法人姓名");
			textContactIDCardNum.setText("法人身份证");
			linearIsCompany.setVisibility(View.VISIBLE);
			
			editCompanyName.setText(sRegInfo.getCompanyName());
			editCompanyLicenseNum.setText(sRegInfo.getBusinessLicense());
			
			edtContactName.setText(sRegInfo.getLegalperson());
			edtContactIDCardNum.setText(sRegInfo.getLegalpersonIdcard());
			
			// The placeholder is used both while the image loads and when loading fails.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageCompanyLicense,
					R.drawable.icon_default_license_scan, R.drawable.icon_default_license_scan);
			// The saved images are fetched through VIEWSECRETIMG with the session id, sign and
			// stored path. Type 3 is the licence here, 2 the legal person's ID and 1 the personal
			// ID, the same codes the upload uses.
			LHApplication.lhApplication.getVolleyTool().getInstance(context).getmImageLoader().get(
					DataManager.VIEWSECRETIMG+"?sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid()+"&type=3&sign="+LanHuoUtil.getSign()+"&uri="
							+ sRegInfo.getBusinessLicenseImg(), listener,0, 0);
			
			ImageLoader.ImageListener listener2 = ImageLoader.getImageListener(imageIdcardPic, R.drawable.icon_idcard_pic,
					R.drawable.icon_idcard_pic);
			LHApplication.lhApplication.getVolleyTool().getInstance(context).getmImageLoader().get(
					DataManager.VIEWSECRETIMG+"?sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid()+"&type=2&sign="+LanHuoUtil.getSign()+"&uri="
							+ sRegInfo.getLegalpersonIdcardImg(), listener2,0, 0);
			// The stored server paths are copied, so the image checks pass unless the user uploads
			// a replacement.
			legalpersonIdcardImg = sRegInfo.getLegalpersonIdcardImg();
			businessLicenseImg = sRegInfo.getBusinessLicenseImg();
			
		}else if(merchantsRegisterType.equals("2")){
			// 个人商家
			topTitleTextview.setText(R.string.pref_title_merchants_register_personal);
			textContactName.setText("联系人姓名");
			textContactIDCardNum.setText("身份证号码");
			linearIsCompany.setVisibility(View.GONE);
			
			edtContactName.setText(sRegInfo.getPersonalName());
			edtContactIDCardNum.setText(sRegInfo.getPersonalIdcard());
			
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageIdcardPic, R.drawable.icon_idcard_pic,
					R.drawable.icon_idcard_pic);
			
			LHApplication.lhApplication.getVolleyTool().getInstance(context).getmImageLoader().get(
					DataManager.VIEWSECRETIMG+"?sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid()+"&type=1&sign="+LanHuoUtil.getSign()+"&uri="
							+ sRegInfo.getPersonalIdcardImg(), listener,0, 0);
			
			// The personal ID path is copied for the same reason.
			personalIdcardImg = sRegInfo.getPersonalIdcardImg();
			// Logs the image URL without the session id and sign.
			LHLogger.i(this, DataManager.VIEWSECRETIMG+"?type=1&uri="+ sRegInfo.getPersonalIdcardImg());
		}
		
		// Coordinates are restored, but editAddsStr is not. On the first submit the address text
		// differs from it, so the geocoder still opens before sending.
		longitude = sRegInfo.getLongitude();
		latitude = sRegInfo.getLatitude();
		
		editShopAdd.setText(sRegInfo.getAddress());
		
		// The codes come back as strings and are parsed to look up the local area rows; a
		// non-numeric code throws here.
		areaProvince = DBUtil.findAreaProvinceByProvinceCode(context, Integer.valueOf(sRegInfo.getProvinceCode()));
		areaCity = DBUtil.findAreaCityByCityCode(context, Integer.valueOf(sRegInfo.getCityCode()));
		areaCounty = DBUtil.findAreaCountyByCountyCode(context, Integer.valueOf(sRegInfo.getCountyCode()));
		
		// The area text uses the same "province/city/county" format as the area panel. The wheel
		// indices are not updated, so the panel still opens at its last confirmed position.
		StringBuffer sb = new StringBuffer();
		sb.append(areaProvince.getProvincename());
		sb.append("/");
		sb.append(areaCity.getCityname());
		sb.append("/");
		sb.append(areaCounty.getCountyname());
		textSelectCity.setText(sb.toString());
	}
	
	
	/**
	 * 绑定返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press (repeat count 0) is handled like the title back button: it closes
		// the screen with no application, otherwise it logs out and restarts.
		boolean isExit = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(loginInfo.getSid() == 0){
				this.finish();
			}else{
				// Clears the login before scheduling the restart, the same as the title button
				// branch.
				LHApplication.lhApplication.getsPReinstall().clearAllLoginInfo();
				
				Intent intent = new Intent(context,WelcomeActivity.class);
				
				/**
				 * PendingIntent这个类用于处理即将发生的意图和动作
				 */
				PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_CANCEL_CURRENT);

				//退出程序
				AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				// WelcomeActivity is scheduled 10 ms ahead, then the app exits.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent);
				LHApplication.getInstance().exit();
			}
		} else {
			// Other keys, and repeated Back presses, go to the default handling and its return
			// value.
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
	
	
}
