/*
 * Lets a logged-in store edit its shop settings: opening state and hours, icon, delivery range and
 * fees, contacts, province/city/county, address with map coordinates, and a notice. onCreate loads
 * area lists from the local database and calls queryShopInfo(0), which fills the form from the
 * server. Bottom-anchored wheel pickers, the camera and gallery flows and the map screen then
 * change fields and shared state such as isopen, the chosen areas, the coordinates and the
 * uploaded icon path. Saving validates with checkRegAllInfo, goes through the map screen when
 * coordinates are missing or the address changed, then posts with updateStoreSetprofile. That post
 * is followed by queryShopInfo(1), whose success dialog updates the stored login info and closes
 * the screen.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.model.AreaCity;
import com.syrovio.lanhuo.data.model.AreaCounty;
import com.syrovio.lanhuo.data.model.AreaProvince;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.data.model.ShopInfo;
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
import com.syrovio.lanhuo.protocol.volley.interfaces.GetShopInfo;
import com.syrovio.lanhuo.protocol.volley.interfaces.UpdateShopSetInfo;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.util.StrUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.progressBar.CircleProgressBar;
import com.syrovio.lanhuo.view.wheelview.OnWheelChangedListener;
import com.syrovio.lanhuo.view.wheelview.WheelView;
import com.syrovio.lanhuo.view.wheelview.adapter.AreaCityWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.AreaCountyWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.AreaProvinceWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.NumericWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.StringWheelAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 *
 * -门店设置界面-
 *
 */
@ContentView(R.layout.activity_shop_set)
@SuppressLint({ "InflateParams", "NewApi" })
public class ShopSetActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener{
	// Kept as a field so the anonymous listeners and callbacks below can show toasts and dialogs
	// and query the database without reaching for the outer this.
	private Context context  = this;
	
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;////标题
	
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;                       //   上一页


	
	@ViewInject(R.id.btn_business_ing)
	private Button btnBusinessIng;                      // 营业中按钮
	
	@ViewInject(R.id.btn_rest_ing)
	private Button btnRestIng;                          //休息中按钮
	
	@ViewInject(R.id.btn_by_according_business_hours_judgment)
	private Button btnByAccordingBusinessHoursJudgment; // 按营业时间段自动判断
	
	
	@ViewInject(R.id.text_business_start_time)
	private TextView textBusinessStartTime;  //营业开始时间
	
	@ViewInject(R.id.text_business_end_time)
	private TextView textBusinessEndTime;   //营业结束时间
	
	@ViewInject(R.id.text_shop_name)
	private TextView textShopName;          //文本：商店名称
	
	
	@ViewInject(R.id.linear_invoice_content)
	private LinearLayout linearInvoiceContent; //布局：发票内容
	
	
	@ViewInject(R.id.text_invoice_content_add)
	private TextView textInvoiceContentAdd; //文本发票添加
	
	@ViewInject(R.id.listview_set_invoice)
	private ListView  listviewSetInvoice; //listview发票类容
	
	
	@ViewInject(R.id.btn_save_shop_info)
	private TextView btnSaveShopInfo;   //保存商店信息
	
	
	@ViewInject(R.id.image_shop_pic)
	private ImageView imageShopPic;    //设置商店头像
	
	@ViewInject(R.id.text_select_deliveryscope)
	private TextView textSelectDeliveryScope;   //选择配送范围
	
	@ViewInject(R.id.edt_delivery_fee)
	private EditText edtShopDeliveryFee;        //请填写送货费，单位/元

	@ViewInject(R.id.edt_over_delivery)
	private EditText edtShopOverDelivery;  // 访问超过该说送货费金额免费送货，单位/元
	
	
	@ViewInject(R.id.edit_linkman)
	private EditText editShopLinkman; //联系人姓名
	
	
	@ViewInject(R.id.edt_shop_linkman_phone)
	private EditText edtShopLinkmanPhone; //联系人电话



	@ViewInject(R.id.edt_shop_service_phone)
	private EditText edtShopServicePhone; //客服电话

	@ViewInject(R.id.text_select_city)
	private TextView textSelectCity; //所在城市
	
	@ViewInject(R.id.relative_shop_add_map)
	private RelativeLayout relativeShopAddMap; //地图信息内容
	
	

	@ViewInject(R.id.edt_shop_add)
	private EditText edtShopAdd;// 门店地址
	
	@ViewInject(R.id.edt_shop_announcement)
	private EditText edtshopAnnouncement;//门店公告
	
	@ViewInject(R.id.linear_service_date)
	private LinearLayout linearServiceDate;//布局：显示营业时间

	// Sent as "isopen" on save. Each of the three mode buttons sets it in onClick, and loading the
	// shop sets it from the server's value.
	private int isopen = 1;   //店铺营业中状态   0：休息中,1:营业中，2：按营业时间段自动判断
	// Sent as "isseticon" on save. It comes from the loaded shop and becomes 1 once an icon upload
	// returns resultCode 0.
	private int isseticon = 0;
	
	// Holds whichever bottom panel was inflated last (time, delivery range, city or photo source).
	// It is replaced on each opening and not read back later.
	private View mPanelView=null;
	
	// Request codes 3021 to 3023 tell onActivityResult which step returned. The map screen uses
	// the literal 1020 instead.
	private static final int PHOTO_PICKED_WITH_DATA  = 3021;// 从图库选择图片
	private static final int CAMERA_CROP_DATA        = 3022;// 拍照图片裁剪返回
	private static final int CAMERA_WITH_DATA        = 3023;// 相机拍照
	// Directory for camera shots. It is filled in setDatas and must be set before doTakePhoto
	// builds a file in it.
	private String PHOTO_DIR     = null;
	private String mFileName     = null;
	// The file the camera writes into. It is restored in onCreate so the CAMERA_WITH_DATA result
	// can still find it after the activity is recreated.
	private File   mCurrentPhotoFile;
	
	 private boolean isSave = false;   //是否直接保存
	
	/** * 布局填充器 **/   
    public LayoutInflater mInflater; 
    
    
    // Address as last confirmed by the map screen or loaded from the server. Save compares the
    // current address text with it to decide whether the map must be visited again.
    private String editAddsStr   = "";
    // Empty string means no coordinates yet, which makes save open the map screen first. After a
    // load or a map result they hold the text of the coordinates.
    private String latitude      = "";
    private String longitude     = "";
    // Path of the cropped image returned by CropImageActivity. It is decoded into the icon view
    // and then uploaded.
    private String currentFilePathNeedUpload = ""; //设置要上传裁剪的文件路径
	
    //上传图片返回的地址
    private String imageShopPicUplaodReturnPath = "";

	
    // Progress dialog shown during an icon upload. Every upload listener dismisses it and sets it
    // to null, so a second listener finding null skips the dismiss.
    private DialogFragment mAlertDialog = null;
    /***上传组件***/
	HttpUpload httpUploadFile;           //上传组件
	
	
	 // Delivery range text without the "000" suffix that is added when saving.
	 private String deliveryscope = "";
	
	 // Wheel indexes from the last OK in the city picker. panleSelectCitys reopens the three
	 // wheels at these positions and reloads the city and county lists to match them.
	 private int leftPosition   = 0;
	 private int middlePosition = 0;
	 private int rightPosition  = 0;
	 
	 
	 
	 // Option lists behind the three city wheels. The wheel change listeners and panleSelectCitys
	 // replace the city and county lists as the province or city changes.
	 private List<AreaProvince> listAreaProvince = null;
	 private List<AreaCity>     listAreaCity     = null;
	 private List<AreaCounty>   listAreaCounty   = null;
	 
	 // Area chosen with the picker's OK button or looked up from the loaded shop's codes. All
	 // three must be non-null for checkRegAllInfo to pass, and save sends their codes.
	 private AreaProvince areaProvince = null;
	 private AreaCity     areaCity     = null;
	 private AreaCounty   areaCounty   = null;
	 
	 private LoginInfo loginInfo;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection has to run before initViews and setListeners, because those use the
		// @ViewInject fields, which are empty until ViewUtils.inject binds them to the layout.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		// The login info read here is changed and saved again by the success dialog.
		loginInfo = LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo();
		if (savedInstanceState != null) {
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
		}
		initViews();
		setDatas();
		setListeners();
		// The fetch runs last, so the form it fills already has its listeners and its default
		// button states.
		queryShopInfo(0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlive this activity; onCreate takes the file it writes to back.
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
	}
	@Override
	public void initViews() {
		// Each get(0) needs at least one province in the local database and one city in the first
		// province. These starting lists match the picker's default position 0/0/0.
		mInflater=LayoutInflater.from(this); 
		
		listAreaProvince = DBUtil.queryAreaProvince(context);   //获取省
		listAreaCity     = DBUtil.queryAreaCityByProvincecode(context, listAreaProvince.get(0).getProvincecode());  //获取市
		listAreaCounty   = DBUtil.queryAreaCountyByCitycode(context, listAreaCity.get(0).getCitycode());            //获取区
		
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_shop_set);
		// Camera photos go into the app's external temp directory, and doTakePhoto names each file
		// after the current time.
		PHOTO_DIR = LHApplication.lhApplication.getFileManager().getExternalTemp().getAbsolutePath(); 
		

	}

	@Override
	public void setListeners() {
		// Button selection state and colours set here are only the state before loading.
		// queryShopInfo(0) sets them again from the server's isopen value.
		leftButton.setOnClickListener(this);
		btnBusinessIng.setOnClickListener(this);
		btnBusinessIng.setSelected(false);
		btnBusinessIng.setTextColor(0xffcc3333);
		btnRestIng.setOnClickListener(this);
		btnRestIng.setSelected(false);
		btnRestIng.setTextColor(0xff999999);
		btnByAccordingBusinessHoursJudgment.setOnClickListener(this);
		btnByAccordingBusinessHoursJudgment.setSelected(true);
		btnByAccordingBusinessHoursJudgment.setTextColor(0xff999999);
		
		textBusinessStartTime.setOnClickListener(this);
		textBusinessEndTime.setOnClickListener(this);
		textSelectDeliveryScope.setOnClickListener(this);
		textSelectCity.setOnClickListener(this);
		textInvoiceContentAdd.setOnClickListener(this);
		btnSaveShopInfo.setOnClickListener(this);
		
		// The invoice list starts empty. The add text appends a blank entry, and each row writes
		// its edit back when it loses focus.
		invoiceAdapter = new InvoiceAdapter(context);
		listviewSetInvoice.setAdapter(invoiceAdapter);
		
		imageShopPic.setOnClickListener(this);
		relativeShopAddMap.setOnClickListener(this);
		
		// The opening-hours row is shown only in mode 2, and the mode buttons and the loaded state
		// toggle it.
		linearServiceDate.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// A fast second tap on the same view is dropped before any branch runs, so one tap cannot
		// open two dialogs or start two saves.
		if(CommonUtils.isViewFastDoubelClicked(v)){
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_btn:
			// Leaving by the title button reports RESULT_OK, the same as the back key in
			// onKeyDown.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.relative_shop_add_map:  //公司地图部分
			// The map screen geocodes the typed address inside the chosen city, so both must be
			// present before it is opened.
			if(edtShopAdd.getText().toString().trim().equals("")){
			   CustomToast.showToast(context, "详细地址不能为空！", 2000);
			}else{
			    Intent intent=new Intent();
			    intent.setClass(this,GeoCoderActivity.class);
			    Bundle bundle = new Bundle();
			    bundle.putString("latitude",latitude);
			    bundle.putString("longitude",longitude);
			    bundle.putString("shop_add",edtShopAdd.getText().toString().trim());
			    // areaCity is set either by the city picker or by loading the shop. Opening the
			    // map before either has happened has no city to pass, so a city is asked for.
			    if(areaCity == null){
			    	CustomToast.showToast(context, "请选所在城市！", 2000);
			    	break;
			    }
			    bundle.putString("cityName",areaCity.getCityname());
			    
			    intent.putExtras(bundle);
			    startActivityForResult(intent,1020);
			}
			break;
		case R.id.btn_save_shop_info://保存商店信息
			if(checkRegAllInfo()){
				// Coordinates are re-resolved when there are none yet or when the address text
				// differs from the last confirmed one. The 1020 result then saves only if the map
				// screen returns isSave true. areaCity is non-null here because checkRegAllInfo
				// already required it.
				if(latitude.equals("") || !(edtShopAdd.getText().toString().trim().equals(editAddsStr +""))){
					Intent intent=new Intent();
				    intent.setClass(this,GeoCoderActivity.class);
				    Bundle bundle = new Bundle();
				    bundle.putString("latitude",latitude);
				    bundle.putString("longitude",longitude);
				    bundle.putString("shop_add",edtShopAdd.getText().toString().trim());
				    bundle.putString("cityName",areaCity.getCityname());
				    
				    intent.putExtras(bundle);
				    startActivityForResult(intent,1020);
				}else{
				   updateStoreSetprofile();
				}
			}
			break;
		case R.id.btn_business_ing:  // 营业中按钮
			// The three mode branches keep one button selected with colour 0xffcc3333 and the
			// other two at 0xff999999. Only mode 2 shows the opening-hours row.
			isopen = 1;
			btnBusinessIng.setSelected(true);
			btnBusinessIng.setTextColor(0xffcc3333);
			btnRestIng.setSelected(false);
			btnRestIng.setTextColor(0xff999999);
			btnByAccordingBusinessHoursJudgment.setSelected(false);
			btnByAccordingBusinessHoursJudgment.setTextColor(0xff999999);
			
			linearServiceDate.setVisibility(View.GONE);
			break;
		case R.id.btn_rest_ing: //休息中按钮
			isopen = 0;
			btnRestIng.setSelected(true);
			btnRestIng.setTextColor(0xffcc3333);
			btnBusinessIng.setSelected(false);
			btnBusinessIng.setTextColor(0xff999999);
			btnByAccordingBusinessHoursJudgment.setSelected(false);
			btnByAccordingBusinessHoursJudgment.setTextColor(0xff999999);
			
			linearServiceDate.setVisibility(View.GONE);
			break;
		case R.id.btn_by_according_business_hours_judgment: // 按营业时间段自动判断
			
			isopen = 2;
			btnByAccordingBusinessHoursJudgment.setSelected(true);
			btnByAccordingBusinessHoursJudgment.setTextColor(0xffcc3333);
			btnBusinessIng.setSelected(false);
			btnBusinessIng.setTextColor(0xff999999);
			btnRestIng.setSelected(false);
			btnRestIng.setTextColor(0xff999999);
			
			linearServiceDate.setVisibility(View.VISIBLE);
			break;
			
		case R.id.text_invoice_content_add: //发票类容添加信息
			// A blank entry adds an empty editable row. Its text reaches arr only when that row's
			// edit loses focus.
			invoiceAdapter.arr.add("");
			invoiceAdapter.notifyDataSetChanged();
			break;
		case R.id.text_business_start_time:  //营业开始时间设置
			mPanelView = mInflater.inflate(R.layout.panel_wheelview_two,null);
			
			// The wheels open at the time already shown, or at 0:00 when the text has no colon.
			// For example, "9:30" splits into hour 9 and minute 30, which are also the wheel
			// indexes because both wheels start at 0.
			boolean hasStartTime = textBusinessStartTime.getText().toString().trim().contains(":");
			int defaultHour = 0;
			int defaultMinute = 0;
			if(hasStartTime){
				 defaultHour = Integer.valueOf(textBusinessStartTime.getText().toString().trim().split(":")[0]);
				 defaultMinute = Integer.valueOf(textBusinessStartTime.getText().toString().trim().split(":")[1]);
			}
			initTimeWheelTime(mPanelView,textBusinessStartTime,defaultHour,defaultMinute);
			DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
			break;

		case R.id.text_business_end_time:   //营业结束时间设置
			mPanelView = mInflater.inflate(R.layout.panel_wheelview_two,null);
			boolean hasEndTime = textBusinessEndTime.getText().toString().trim().contains(":");
			int defaultHour2 = 0;
			int defaultMinute2 = 0;
			if(hasEndTime){
				defaultHour2 = Integer.valueOf(textBusinessEndTime.getText().toString().trim().split(":")[0]);
				defaultMinute2 = Integer.valueOf(textBusinessEndTime.getText().toString().trim().split(":")[1]);
			}
			initTimeWheelTime(mPanelView,textBusinessEndTime,defaultHour2,defaultMinute2);
			DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
			break;
		case R.id.text_select_city:   //选城市
			// The three-wheel panel is used for province, city and county. panleSelectCitys wires
			// it and writes the result into textSelectCity.
			mPanelView = mInflater.inflate(R.layout.panel_wheelview_three,null);
			panleSelectCitys(mPanelView,textSelectCity);
			DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
			break;
		case R.id.text_select_deliveryscope:  //配送范围设置
			mPanelView = mInflater.inflate(R.layout.panel_wheelview_one,null);
			initDeliveryWheelTime(mPanelView,textSelectDeliveryScope);
			DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
			break;
		
		case R.id.image_shop_pic:   // 打开裁剪图片   
			openMageCropping(v);
			break;
		case R.id.btn_image_cropping_by_camera:  //点击拍照背景
			// The photo-source panel is closed before the camera or gallery starts.
			DialogUtil.removeDialog(v.getContext());
			doPickPhotoAction();
			break;
			
		case R.id.btn_image_cropping_by_gallery: //点击图库背景
			DialogUtil.removeDialog(v.getContext());
			try{
	             // The intent starts as GET_CONTENT but its action is then replaced with
	             // ACTION_PICK over external images. The picked image comes back under
	             // PHOTO_PICKED_WITH_DATA.
	             Intent intent = new Intent("android.intent.action.GET_CONTENT");
			       intent.setAction(Intent.ACTION_PICK);
			       intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			       intent.setType("image/*");
			       startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		     }catch(ActivityNotFoundException e){
		    	 CustomToast.showToast(context, "没有找到照片！", 2000);
		     }
			break;
		case R.id.btn_image_cropping_cancel:  //点击取消背景
			DialogUtil.removeDialog(v.getContext());
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("InflateParams")
	private void openMageCropping(View v){
		  // The three buttons route back into onClick by their ids (camera, gallery, cancel), so
		  // their handling lives in the main switch.
		  mPanelView=mInflater.inflate(R.layout.panel_image_cropping,null);
		  
		  Button btnImageCroppingByCamera = (Button)mPanelView.findViewById(R.id.btn_image_cropping_by_camera);
		  Button btnImageCroppingByGallery = (Button)mPanelView.findViewById(R.id.btn_image_cropping_by_gallery);
		  Button btnImageCroppingByCancel = (Button)mPanelView.findViewById(R.id.btn_image_cropping_cancel);
		  
		  btnImageCroppingByCamera.setOnClickListener(this);
		  btnImageCroppingByGallery.setOnClickListener(this);
		  btnImageCroppingByCancel.setOnClickListener(this);
		  
		  
		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);  
	}
	
	 private void doPickPhotoAction() { 
		      // Photos are written to external storage, so the camera is launched only when the
		      // state is MEDIA_MOUNTED.
		      String status = Environment.getExternalStorageState(); 
		      if (status.equals(Environment.MEDIA_MOUNTED)) {
		        doTakePhoto();
		     }else {
		    	 CustomToast.showToast(context, "没有可用的存储卡！", 2000);
		     } 
		  } 
		  protected void doTakePhoto() { 
		      try {
		         // A millisecond-timestamp name gives each shot its own file, such as
		         // 1700000000000.jpg.
		         mFileName=System.currentTimeMillis() + ".jpg";
		         mCurrentPhotoFile  = new File(PHOTO_DIR,mFileName);
		         Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		         // EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile. The
		         // CAMERA_WITH_DATA branch then reads that file rather than the returned intent.
		         intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile)); 
		         startActivityForResult(intent, CAMERA_WITH_DATA);
		     }catch (Exception e) {
		    	 CustomToast.showToast(context, "未找到系统相机程序！", 2000);
		     }
		  } 
         @Override 
         protected void onActivityResult(int requestCode, int resultCode,Intent mIntent) {
        	 
        	 // Cancelled or failed results are ignored, and mIntent is not used without RESULT_OK.
        	 // That matters because the camera branch never reads it.
        	 if(resultCode != RESULT_OK){
                 return;
        	  }
              switch(requestCode){
                //得到地址之后跳转的界面！
                case 1020:
                	// The map screen returns the possibly edited address and its coordinates.
                	// Storing the address in editAddsStr makes the next save skip the map when the
                	// text is unchanged.
                	editAddsStr = mIntent.getStringExtra("shop_add");
                	edtShopAdd.setText(editAddsStr);             //修改地址名称
                	latitude = mIntent.getStringExtra("latitude");        //得到相应的纬度
                	longitude = mIntent.getStringExtra("longitude");      //得到相应的经度
                	isSave = mIntent.getBooleanExtra("isSave",false);
                	LHLogger.i(ShopSetActivity.class,"latitude:"+latitude+",longitude:"+longitude);
                	// isSave is set when the map screen was opened from the save button's path, so
                	// the save continues right after the coordinates come back.
                	if(isSave){
                		updateStoreSetprofile();
                	}
                	break;  
                case PHOTO_PICKED_WITH_DATA:
                	Uri uri = mIntent.getData();
                	// A null or blank path, for example from a URI with no authority, gives the
                	// toast instead of starting the cropper.
                	String currentFilePath= getPath(uri);
                	if (!isEmpty(currentFilePath)) {
							Intent intent = new Intent(this,CropImageActivity.class);
							intent.putExtra("PATH", currentFilePath);
							startActivityForResult(intent, CAMERA_CROP_DATA);
					}else{
						CustomToast.showToast(context, "未在存储卡中找到这个文件！", 2000);
					}
                    break;
                case CAMERA_CROP_DATA:
                	currentFilePathNeedUpload = mIntent.getStringExtra("PATH");
                	LHLogger.d(ShopSetActivity.class, "裁剪后得到的图片的路径是 = "+currentFilePathNeedUpload);
                	// The old bitmap is cleared first, so a failed decode does not leave the
                	// previous icon on screen.
                	imageShopPic.setImageBitmap(null);
					try {
						FileInputStream fis = new FileInputStream( currentFilePathNeedUpload );
						imageShopPic.setImageBitmap( BitmapFactory.decodeStream( fis ) );
						fis.close();
						
						// The upload starts as soon as the crop returns, before the user saves.
						// Save then needs the path that the upload returns.
						UploadModel uploadModel = new UploadModel();
						uploadModel.filePath = currentFilePathNeedUpload;
						uploadModel.uploadPercent = 0;
						uploadPhotoFile(uploadModel); //调用上传图片函数
					} catch (IOException e) {
						imageShopPic.setBackgroundResource(R.drawable.icon_idcard_pic);
						e.printStackTrace();
					}
					break;
				case CAMERA_WITH_DATA:
					// The camera result goes through the same crop step as a gallery pick and
					// comes back under CAMERA_CROP_DATA.
					LHLogger.d(ShopSetActivity.class,"将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
					String currentFilePath2 = mCurrentPhotoFile.getPath();
					Intent intent2 = new Intent(this,CropImageActivity.class);
					intent2.putExtra("PATH", currentFilePath2);
					startActivityForResult(intent2, CAMERA_CROP_DATA);
					break;
              }
         }
         // Resolves a content URI to a file path by reading the DATA column of the first row that
         // managedQuery returns. A URI without an authority yields null.
         public  String getPath(Uri uri) {
        	 String path = null;
              if(!isEmpty(uri.getAuthority())){
            	   String[] projection = {MediaStore.Images.Media.DATA};
                   Cursor cursor = managedQuery(uri, projection, null, null, null);
                   int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                   cursor.moveToFirst();
                    path=cursor.getString(column_index);
              }
              return path;
         }
         private void uploadPhotoFile(UploadModel uploadModel) {
 			
    		// A circular progress dialog starts at 0 and is stored in mAlertDialog so the upload
    		// listeners can dismiss it.
    		View v = LayoutInflater.from(context).inflate(R.layout.progress_bar_circle, null,false);
    		final CircleProgressBar mAbProgressBar = (CircleProgressBar)v.findViewById(R.id.circleProgressBar);
    		final TextView numberText = (TextView)v.findViewById(R.id.numberText);
    		numberText.setText(String.valueOf(0));
    		mAbProgressBar.setProgress(0);
    		mAlertDialog = DialogUtil.showDialog(v,Gravity.CENTER);
    		
    		 CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(  
    		           HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8")); 
    		 
    		// The cropped file is sent as the multipart field "seticon", with UTF-8 as the charset
    		// of the entity.
    		FileBody workFile = new FileBody(new File(uploadModel.filePath));
    		 multipartEntity.addPart("seticon", workFile);  
    		 String request = AppConfig.CURRENT_ADDRESS +"/store/upphoto_seticon?sign="+LanHuoUtil.getSign()+"&sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid();
    		 // 只记录地址，不记录签名和会话ID
    		 LHLogger.d(ShopSetActivity.class,AppConfig.CURRENT_ADDRESS +"/store/upphoto_seticon");
			 
    		// This inline listener moves progress numbers onto the UI thread with runOnUiThread
    		// and dismisses the dialog on finish or exit. It does not parse the response.
    		httpUploadFile = new HttpUpload(request, multipartEntity,new HttpUpload.UploadProgressListener() {
    			
    			@Override
    			public void onUploadFinished(byte[] result) {
    				if(mAlertDialog != null){
    					mAlertDialog.dismiss();
    					mAlertDialog = null;
    				}
    			}
    			@Override
    			public void onUploadExit(int errorNo) {
    				if(mAlertDialog != null){
    					mAlertDialog.dismiss();
    					mAlertDialog = null;
    				}
    			}
    			@Override
    			public void onProgressChanged(final int persent) {
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						numberText.setText(String.valueOf(persent));
    						mAbProgressBar.setProgress(persent);
    					}
    				});
    			}
    		});
    		
    		// The task gets both the upload runnable and MyProgressListener, which parses the
    		// response and records the icon path. It is run by the background task manager under
    		// the file path as its key.
    		HttpUploadTask httpUploadTask = new HttpUploadTask();
    		httpUploadTask.setHttpUploadRunnable(httpUploadFile);
    		httpUploadTask.setUploadProgressListener(new MyProgressListener(uploadModel));	
    		LHApplication.lhApplication.getBackGroundTaskManager().executeTask(uploadModel.filePath+"", httpUploadTask);
    	}	  
         
         
         // Treats null and whitespace-only strings alike. For example, "  " counts as empty.
         public static boolean isEmpty(String str) {
         	return str == null || str.trim().length() == 0;
         }
         
         
         // Wires the two-wheel panel for hours 0 to 23 and minutes 0 to 59, each at its default
         // index. OK writes the formatted "hour:minute" into the given text view and closes the
         // panel.
         public void initTimeWheelTime(View mPanelView,final TextView mText,int defaultHour,int defaultMinute){
      		final WheelView mWheelViewHH = (WheelView) mPanelView.findViewById(R.id.wheel_left);
      		final WheelView mWheelViewMM = (WheelView) mPanelView.findViewById(R.id.wheel_right);
      		TextView mTVdesc = (TextView) mPanelView.findViewById(R.id.text_des); // 描述内容
      		mTVdesc.setText("营业时间");
      		Button okBtn = (Button) mPanelView.findViewById(R.id.ok);
      	    
      	    mWheelViewHH.setAdapter(new NumericWheelAdapter(0, 23));
      		mWheelViewHH.setCyclic(false);
      		mWheelViewHH.setLabel("点");
      		mWheelViewHH.setCurrentItem(defaultHour);
      		mWheelViewHH.setVisibleItems(7);

      		mWheelViewMM.setAdapter(new NumericWheelAdapter(0, 59));
      		mWheelViewMM.setCyclic(false);
      		mWheelViewMM.setLabel("分");
      		mWheelViewMM.setCurrentItem(defaultMinute);
      		mWheelViewMM.setVisibleItems(7);
      		
      		okBtn.setOnClickListener(new OnClickListener() {
      			@Override
      			public void onClick(View v) {
      				DialogUtil.removeDialog(v.getContext()); 
      				int hour = mWheelViewHH.getCurrentItem();
      				int minute  =mWheelViewMM.getCurrentItem();
      				// The wheels start at 0, so each index is the hour or minute itself. For
      				// example, indexes 8 and 5 give the string "8:5" before StrUtil.dateTimeFormat
      				// formats it.
      				String val = StrUtil.dateTimeFormat(hour+":"+minute);
      				mText.setText(val);
      		
      			}
      		});
      	}
         
         public void initDeliveryWheelTime(View mPanelView,final TextView mText){
         	 
        	final WheelView mWheelView1 = (WheelView) mPanelView.findViewById(R.id.wheel_one);
		
     		TextView mTVdesc = (TextView) mPanelView.findViewById(R.id.text_des); // 描述内容
     		mTVdesc.setText("送货距离");
         	
     		Button okBtn = (Button) mPanelView.findViewById(R.id.ok);

     		// Entry 0 is a label for "no limit", while entries 1 to 5 are plain numbers of
     		// kilometres as shown by the wheel label.
     		List<String> items = new ArrayList<String>();
     		items.add("0（不限制送货距离）");
     		items.add("1");
     		items.add("2");
     		items.add("3");
     		items.add("4");
     		items.add("5");
     		
     		mWheelView1.setAdapter(new StringWheelAdapter(items));
     		mWheelView1.setCyclic(false);
     		mWheelView1.setLabel("千米");
     		// The wheel opens at index 2, which is "2", and not at the value currently shown.
     		mWheelView1.setCurrentItem(2);
     		mWheelView1.setVisibleItems(7);
         

     		okBtn.setOnClickListener(new OnClickListener() {
     			@Override
     			public void onClick(View v) {
     				DialogUtil.removeDialog(v.getContext()); 
     				int index = mWheelView1.getCurrentItem();
     				// Index 0 stores "0" rather than the label text, so the saved value stays
     				// numeric. Other indexes store their item text, for example index 3 gives "3".
     				if(index==0){
     					deliveryscope = "0";
     				}else{
     					deliveryscope = mWheelView1.getAdapter().getItem(index);
     				}
     				
     				mText.setText(deliveryscope);
     		
     			}
     		});
     }
         /**
          * 创建选择城市框
          * @param v
          */
     	@SuppressLint("InflateParams")
        private void panleSelectCitys(View v,final TextView mText){

     		TextView mTVdesc = (TextView) v.findViewById(R.id.text_des); // 描述内容
     		mTVdesc.setText("所在城市");

     		// The lists follow the last confirmed province and city again, as scrolling a picker
     		// that was closed without OK left them on the province or city it showed.
     		listAreaCity   = DBUtil.queryAreaCityByProvincecode(context, listAreaProvince.get(leftPosition).getProvincecode());
     		listAreaCounty = DBUtil.queryAreaCountyByCitycode(context, listAreaCity.get(middlePosition).getCitycode());
     		final WheelView wheelLeft = (WheelView) v.findViewById(R.id.wheel_left);
     		wheelLeft.setVisibleItems(7);
     		wheelLeft.setCyclic(false);
             
     		wheelLeft.setAdapter(new AreaProvinceWheelAdapter(listAreaProvince));
     		wheelLeft.setCurrentItem(leftPosition);
     		
             final WheelView wheelMiddle = (WheelView) v.findViewById(R.id.wheel_middle);
             wheelMiddle.setVisibleItems(7);
             wheelMiddle.setCyclic(false);
             
             wheelMiddle.setAdapter(new AreaCityWheelAdapter(listAreaCity));
             wheelMiddle.setCurrentItem(middlePosition);
             
             final WheelView wheelRight = (WheelView) v.findViewById(R.id.wheel_right);
             wheelRight.setVisibleItems(7);
             wheelRight.setCyclic(false);
             
             wheelRight.setAdapter(new AreaCountyWheelAdapter(listAreaCounty));
             wheelRight.setCurrentItem(rightPosition);
    		 // Changing the province reloads its cities and resets the city and county wheels to
    		 // 0, so the counties come from the new province's first city.
    		 wheelLeft.addChangingListener(new OnWheelChangedListener() {
     	            @Override
     	            public void onChanged(WheelView wheel, int oldValue, int newValue) {
     	            	listAreaCity   =  DBUtil.queryAreaCityByProvincecode(context, listAreaProvince.get(newValue).getProvincecode());
     	            	wheelMiddle.setAdapter(new AreaCityWheelAdapter(listAreaCity));
     	            	wheelMiddle.setCurrentItem(0);
     	            	listAreaCounty = DBUtil.queryAreaCountyByCitycode(context, listAreaCity.get(0).getCitycode());
     	            	wheelRight.setAdapter(new AreaCountyWheelAdapter(listAreaCounty));
     	            	wheelRight.setCurrentItem(0);
     	            }
    		 });
    		 // Changing the city reloads only the counties and puts the county wheel back to 0.
    		 wheelMiddle.addChangingListener(new OnWheelChangedListener() {
	            @Override
	            public void onChanged(WheelView wheel, int oldValue, int newValue) {
	            	listAreaCounty = DBUtil.queryAreaCountyByCitycode(context, listAreaCity.get(newValue).getCitycode());
	            	wheelRight.setAdapter(new AreaCountyWheelAdapter(listAreaCounty));
	            	wheelRight.setCurrentItem(0);
	            }
	           });
             Button  leftBtn = (Button)v.findViewById(R.id.ok);
             
             leftBtn.setOnClickListener(new OnClickListener() {
 			public void onClick(View v) {
               try {
						// The positions are saved on OK so the next opening starts here. The three
						// area fields come from the current lists, which the change listeners keep
						// in step with the wheels.
						leftPosition   = wheelLeft.getCurrentItem();
						middlePosition = wheelMiddle.getCurrentItem();
						rightPosition  = wheelRight.getCurrentItem();
						areaProvince = listAreaProvince.get(leftPosition);
	                    areaCity     = listAreaCity.get(middlePosition);
	                    areaCounty   = listAreaCounty.get(rightPosition);
	                    StringBuffer sb = new StringBuffer();
	                    sb.append(areaProvince.getProvincename());
	                    sb.append("/");
	                    sb.append(areaCity.getCityname());
	                    sb.append("/");
	                    sb.append(areaCounty.getCountyname());
	                    // The text shown is "province/city/county", for example "A/B/C" for names
	                    // A, B and C.
	                    textSelectCity.setText(sb.toString());
	                    
	                    DialogUtil.removeDialog(v.getContext());  
               } catch (Exception e) {
					e.printStackTrace();
				}
				}
             });
     	}
     	
     	
     	private InvoiceAdapter invoiceAdapter;
     	// Backs the list of invoice content lines. arr is the data; the add text in onClick
     	// appends to it, and each row edits or deletes its own entry.
     	class InvoiceAdapter extends BaseAdapter {
     		private Context context;
     		private LayoutInflater inflater;
     		public ArrayList<String> arr;

     		public InvoiceAdapter(Context context) {
     			this.context = context;
     			this.inflater = LayoutInflater.from(context);
     			arr = new ArrayList<String>();
     		}

     		public int getCount() {
     			return arr.size();
     		}

     		public Object getItem(int arg0) {
     			return arg0;
     		}

     		public long getItemId(int arg0) {
     			return arg0;
     		}

     		/**
     		 * Rows are reused through convertView, so the text and both listeners are set again on
     		 * every bind for the current position.
     		 */
     		public View getView(final int position, View view, ViewGroup arg2) {
     			
     			
     			if (view == null) {
     				 view = inflater.inflate(R.layout.activity_shop_set_invoice_list_deatil, null);
                 }
     			
     			final EditText edit = (EditText) view.findViewById(R.id.edt_invoice_content_add);
                edit.setText(arr.get(position));
     			
                TextView del = (TextView) view.findViewById(R.id.text_invoice_delete);
                
                edit.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The edit is copied into arr only when focus leaves the row. Text still
					// focused when the list changes is not kept.
					if(!hasFocus){
						try {
							arr.set(position, edit.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
     			del.setOnClickListener(new OnClickListener() {
     				public void onClick(View arg0) {
     					// Removes by the position captured at bind time, then refreshes so the
     					// following rows rebind with their new positions.
     					arr.remove(position);
     					invoiceAdapter.notifyDataSetChanged();
     				}
     			});

     			return view;
     		}

     	}
     	
     	
     	
  /**
     * 查询商店信息
     * @param type 0：填充界面，1：提示保存成功
     */
    
    ShopInfo shopInfo = null;
    GetShopInfo getShopInfo = null;
    UpdateShopSetInfo updateShopSetInfo = null;
    // Fetches the current shop with the session id. type 0 fills the form, and type 1, used after
    // a save, only shows the success dialog. The progress dialog is removed on every outcome of
    // the callback.
    private void queryShopInfo(final int type) {
    	DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
		getShopInfo = new GetShopInfo();
		getShopInfo.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context, getShopInfo, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String jsonData) { 
				// The field is replaced with the parsed response, which the runnables below read
				// on the UI thread.
				getShopInfo = new GetShopInfo(jsonData);
				if (getShopInfo.getResultCode() != 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.removeDialog( context);
							CustomToast.showToast( context, getShopInfo.getResultMsg(),2000);
						}
					});
				} else {
					runOnUiThread(new Runnable() {  
						@Override
						public void run() {
							try {
								shopInfo = getShopInfo.getShopInfo();
								if(type == 0){
									/**销售状态**/
									if(shopInfo.getIsopen() ==0){
										isopen = 0;
										btnRestIng.setSelected(true);
										btnRestIng.setTextColor(0xffcc3333);
										btnBusinessIng.setSelected(false);
										btnBusinessIng.setTextColor(0xff999999);
										btnByAccordingBusinessHoursJudgment.setSelected(false);
										btnByAccordingBusinessHoursJudgment.setTextColor(0xff999999);
										
										linearServiceDate.setVisibility(View.GONE);
									}else if(shopInfo.getIsopen() == 1){
										isopen = 1;
										btnBusinessIng.setSelected(true);
										btnBusinessIng.setTextColor(0xffcc3333);
										btnRestIng.setSelected(false);
										btnRestIng.setTextColor(0xff999999);
										btnByAccordingBusinessHoursJudgment.setSelected(false);
										btnByAccordingBusinessHoursJudgment.setTextColor(0xff999999);
										
										linearServiceDate.setVisibility(View.GONE);
									}else if(shopInfo.getIsopen() == 2){
										isopen = 2;
										btnByAccordingBusinessHoursJudgment.setSelected(true);
										btnByAccordingBusinessHoursJudgment.setTextColor(0xffcc3333);
										btnBusinessIng.setSelected(false);
										btnBusinessIng.setTextColor(0xff999999);
										btnRestIng.setSelected(false);
										btnRestIng.setTextColor(0xff999999);
										
										linearServiceDate.setVisibility(View.VISIBLE);
									}
									
									textBusinessStartTime.setText(shopInfo.getOpentime()+"");
									textBusinessEndTime.setText(shopInfo.getClosetime()+"");
									
									
									/**商店名称**/
									textShopName.setText(shopInfo.getStorename()+"");
									
									/**商店图标**/
									imageShopPicUplaodReturnPath = shopInfo.getAvatar_large();
									// A non-empty icon path loaded here already passes the icon
									// check in checkRegAllInfo, so an existing shop can save
									// without uploading again.
									isseticon = shopInfo.getIsseticon();
									if(!imageShopPicUplaodReturnPath.equals("")){
										// Volley's ImageLoader shows the default shop image while
										// loading and on error. The random query part makes the
										// URL differ between loads, so an image cached under an
										// earlier URL is not reused.
										ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageShopPic,R.drawable.icon_shop_img_default, R.drawable.icon_shop_img_default);
										LHApplication.lhApplication.getVolleyTool().getInstance(context).getmImageLoader().get(DataManager.STOREPHOTOSITE+imageShopPicUplaodReturnPath+"?"+new Random().nextInt(2000)+1, listener,0, 0);
									}
									  /**配送范围**/
									  if(shopInfo.getDeliveryscope()==0){
										  textSelectDeliveryScope.setText("0");
									  }else{
										  // Drops the last three characters, the reverse of the
										  // "000" that save appends. For example, a stored 3000
										  // shows as "3".
										  deliveryscope = (shopInfo.getDeliveryscope()+"").substring(0,(shopInfo.getDeliveryscope()+"").length()-3);
										  textSelectDeliveryScope.setText(deliveryscope+"");
									  }
									   
									  /***送货费****/
									  edtShopDeliveryFee.setText(shopInfo.getDeliveryfee()+"");
									  
									  /**免配送费金额*****/
									   edtShopOverDelivery.setText(shopInfo.getMinfreedelivery()+"");
									   
									   /**门店公告***/
									   edtshopAnnouncement.setText(shopInfo.getShopInfoProfile().getShopnotice()+"");
									   
									   /**客服电话**/
									   edtShopServicePhone.setText(shopInfo.getShopInfoProfile().getServicephone()+"");
									   
									   /**所在城市*/
								 
									   areaProvince = DBUtil.findAreaProvinceByProvinceCode(context, shopInfo.getProvincecode());
									   // The shop's codes are turned into area records, so the
									   // city check and the map screen work without opening the
									   // picker.
									   areaCity     = DBUtil.findAreaCityByCityCode(context, shopInfo.getCitycode());
									   areaCounty   = DBUtil.findAreaCountyByCountyCode(context, shopInfo.getCountycode());
									   textSelectCity.setText(areaProvince.getProvincename()+"/"+areaCity.getCityname()+"/"+areaCounty.getCountyname());
									   
									   /***详细地址*/
									   editAddsStr = shopInfo.getShopInfoProfile().getAddress();
									   // Setting editAddsStr to the loaded address lets a save
									   // with the address unchanged skip the map screen when
									   // coordinates exist.
									   edtShopAdd.setText(editAddsStr);
									   
									   /**联系人信息*/
									   editShopLinkman.setText(shopInfo.getShopInfoProfile().getLinkman()+"");
									   edtShopLinkmanPhone.setText(shopInfo.getShopInfoProfile().getLinkman_phone()+"");
									   
									   /***经纬度***/
									   longitude = shopInfo.getLongitude()+"";
									   latitude  = shopInfo.getLatitude()+"";
								}else if(type == 1){
									// Passes the server's isopen and setting flag on to the
									// dialog, which writes them into the stored login info.
									showDialogShopSetSuccess(shopInfo.getIsopen(),shopInfo.getIsSetting());
								}
								
								DialogUtil.removeDialog( context);
							
							} catch (Exception e) {
								DialogUtil.removeDialog( context);
								e.printStackTrace();
							}
						}
					});
				}
			}
			@Override
			public void error(String result) {
				DialogUtil.removeDialog(context);
			}

			@Override
			public void poorNet() {
				DialogUtil.removeDialog(context);
			}
		});
	}
    
    
    /**
     * 商店设置信息验证
     */
    private boolean checkRegAllInfo(){
    	// Shows one toast for the first failing check and returns false. It returns true only when
    	// every check that applies passes.
    	boolean isCheckSuccess = false;
    	// In auto-judge mode (2) the opening hours are checked first. The profile fields below are
    	// checked in every mode, as every save sends them.
    	if(isopen == 2){
    		if(!textBusinessStartTime.getText().toString().trim().contains(":")){
    			CustomToast.showToast(context, "请选择开始营业时间！", 2000);  
    		}else if(!textBusinessEndTime.getText().toString().trim().contains(":")){
    			CustomToast.showToast(context, "请选择结束营业时间！", 2000);   //结束营业时间！
    		}else{
    			// Times are compared as numbers with the colon removed. For example, "8:30" and
    			// "22:00" become 830 and 2200, and since 830 < 2200 the check passes, while a
    			// start equal to or after the end fails.
    			String timeStart = textBusinessStartTime.getText().toString().trim().replace(":", "");
    			String timeEnd = textBusinessEndTime.getText().toString().trim().replace(":", "");
    			if(Integer.valueOf(timeStart)>=Integer.valueOf(timeEnd)){
    				 CustomToast.showToast(context, "营业时间设置错误！", 2000);
    			}else{
    				isCheckSuccess = true;
    			}
    		}
    	}
    	// This block runs in modes 0 and 1, or in mode 2 only after the hours passed. The flag is
    	// reset so the profile checks alone decide the result.
    	if(isopen != 2 || isCheckSuccess){
    		isCheckSuccess = false;
    		// The icon path must come either from loading the shop or from a successful upload in
    		// MyProgressListener.
    		if(imageShopPicUplaodReturnPath.equals("")){
    			CustomToast.showToast(context, "请上传商店图标！", 2000);  
    		}else if(edtShopDeliveryFee.getText().toString().trim().equals("")){
    			CustomToast.showToast(context, "请填写送货费！", 2000);
    		}else if(edtShopOverDelivery.getText().toString().trim().equals("")){
    			CustomToast.showToast(context, "请填写免配送费金额！", 2000);
    		}else if(editShopLinkman.getText().toString().trim().equals("")){
    			CustomToast.showToast(context, "请填写联系人姓名！", 2000);
    		}else if(edtShopLinkmanPhone.getText().toString().trim().equals("")){
    			CustomToast.showToast(context, "请填写联系电话！", 2000);
    		}else if(edtShopServicePhone.getText().toString().trim().equals("")){
    			CustomToast.showToast(context, "请填写联系电话！", 2000);
    		}else if(areaProvince == null || areaCounty ==null || areaCity == null){
    			CustomToast.showToast(context, "请选所在城市！", 2000);
    		}else if(edtShopAdd.getText().toString().trim().equals("")){
    			CustomToast.showToast(context, "请填写详细地址！", 2000);
    		}else{
    			isCheckSuccess = true;
    		}
    	}
    	return isCheckSuccess;
    }
    
    
    
    
    
    /**
     * 提交商店信息设置
     */
    private void updateStoreSetprofile(){
    	// Every field goes into one JSON body, and the session id is added as a request parameter.
    	// The area fields are used directly, which relies on checkRegAllInfo having required them.
    	DialogUtil.showProgressDialog(context, 0, "正在提交，请稍候~");
		updateShopSetInfo = new UpdateShopSetInfo();
		updateShopSetInfo.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());

		 Map<String, String> map = new HashMap<String, String>();   //键值对
		 map.put("isseticon",isseticon+"");
		 map.put("opentime",textBusinessStartTime.getText().toString().trim());
		 map.put("closetime",textBusinessEndTime.getText().toString().trim());
		 map.put("isopen",isopen+"");
		 
		 // "0" means no limit and is sent as is. Any other range gets "000" appended, for example
		 // "3" is sent as "3000", and loading drops those three characters again.
		 if(textSelectDeliveryScope.getText().toString().trim().equals("0")){
			 map.put("deliveryscope","0");
		 }else{
			 map.put("deliveryscope",textSelectDeliveryScope.getText().toString().trim()+"000");
		 }
		 
		 map.put("deliveryfee",edtShopDeliveryFee.getText().toString().trim());
		 map.put("minfreedelivery",edtShopOverDelivery.getText().toString().trim());
		 map.put("provincecode",areaProvince.getProvincecode()+"");
		 map.put("citycode",areaCity.getCitycode()+"");
		 map.put("countycode",areaCounty.getCountycode()+"");
		 map.put("address",edtShopAdd.getText().toString().trim()+"");
		 map.put("longitude",longitude+"");
		 map.put("latitude",latitude+"");
		 map.put("servicephone",edtShopServicePhone.getText().toString().trim());
		 map.put("linkman",editShopLinkman.getText().toString().trim());
		 map.put("linkman_phone",edtShopLinkmanPhone.getText().toString().trim());
		 map.put("shopnotice",edtshopAnnouncement.getText().toString().trim());
		
		JSONObject jsonObject = new JSONObject(map);
			
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, updateShopSetInfo, jsonObject, new VolleyRespCallBack() {
			@Override
			public void receiveData(final String jsonData) { 
				// A resultCode other than 0 shows the server's message. Success also requires
				// resultMsg "ok" before the shop is fetched again with type 1.
				updateShopSetInfo = new UpdateShopSetInfo(jsonData);
				if (updateShopSetInfo.getResultCode() != 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.removeDialog( context);
							CustomToast.showToast( context, updateShopSetInfo.getResultMsg(),2000);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject jsonObject = new JSONObject(jsonData);
								if(jsonObject.optString("resultMsg").equals("ok")){
								  	DialogUtil.removeDialog( context);
								  	queryShopInfo(1);
								}
							} catch(Exception e){
								DialogUtil.removeDialog( context);
								e.printStackTrace();
							}
						}
					});
				}
			}
			@Override
			public void error(String result) {
				DialogUtil.removeDialog(context);
			}

			@Override
			public void poorNet() {
				DialogUtil.removeDialog(context);
			}
		});
	}
    /***
     * 上传图片功能 -Start-
     */
    class MyProgressListener implements HttpUpload.UploadProgressListener{
    	UploadModel uploadModel;
    	
    	public MyProgressListener(UploadModel uploadModel){
    		this.uploadModel = uploadModel;
    		this.uploadModel.progressListener = this;
    	}

		@Override
		public void onProgressChanged(int persent) {
			uploadModel.uploadPercent = persent;
		}

		@Override
		public void onUploadFinished(byte[] result) {
			try {
				// The response is read as UTF-8 JSON. Any parse error is only printed, and the
				// dialog below is still dismissed.
				String jsonData = new String(result, "UTF-8");
				LHLogger.d(ShopSetActivity.class, jsonData);
	 
				JSONObject jsonObject = new JSONObject(jsonData);
				int resultCode = jsonObject.optInt("resultCode");
				if (resultCode != 0) {
					CustomToast.showToast(context, jsonObject.optString("resultMsg"), 3000);
				} else {
					 // resultData becomes the icon path required by checkRegAllInfo, and isseticon
					 // is set to 1 so the next save reports a set icon.
					 imageShopPicUplaodReturnPath = jsonObject.optString("resultData");
					 isseticon = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
    		
			if(mAlertDialog != null){
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}

		@Override
		public void onUploadExit(int errorNo) {
			if(mAlertDialog != null){
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}
    }
    
    // Per-upload state handed to the task. filePath picks the file, uploadPercent tracks progress
    // and progressListener points back at its listener.
    public class UploadModel {
		public byte status;
		public int uploadPercent;
		public String filePath;
		public MyProgressListener progressListener;
	}
    
    /**
     * 上传图片功能 -End-
     */
    
    
    private AlertDialog alertDialogupdateStoreSetProfileSuccess ;
	 /*
	   * 修改成功提示框
	   */
    private void showDialogShopSetSuccess(final int isOpen,final int isSetting) {
		// The dialog cannot be cancelled by touching outside or pressing back, so its button is
		// the only way out. That makes it run the login-info update and finish.
		alertDialogupdateStoreSetProfileSuccess = new AlertDialog.Builder(this).create();
		alertDialogupdateStoreSetProfileSuccess.setCanceledOnTouchOutside(false);
		alertDialogupdateStoreSetProfileSuccess.setCancelable(false);
		alertDialogupdateStoreSetProfileSuccess.show();
		Window window = alertDialogupdateStoreSetProfileSuccess.getWindow();
		window.setContentView(R.layout.panel_modify_pwd_success);
		TextView text_prompt1 = (TextView) window.findViewById(R.id.text_prompt1);
		text_prompt1.setText("修改成功");
		TextView text_prompt2 = (TextView) window.findViewById(R.id.text_prompt2);
		text_prompt2.setVisibility(View.GONE);
		TextView text_modify_pwd = (TextView) window.findViewById(R.id.text_modify_pwd);
		text_modify_pwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    alertDialogupdateStoreSetProfileSuccess.dismiss();
			    
			    // issetting is checked before it is overwritten, so a shop saving its settings for
			    // the first time (issetting 0) opens the help page with actionDemo. A shop already
			    // set up returns RESULT_OK. The updated login info is then saved and the screen
			    // closes.
			    loginInfo.setIsopen(isOpen);
			    if(loginInfo.getIssetting()==0){
			    	Intent intent = new Intent();
			    	intent.setClass(context, AboutAndHelpActivity.class);
					intent.putExtra("webViewType", "help");
					intent.putExtra("actionDemo", true);
					startActivity(intent);
			    }else{
			       setResult(RESULT_OK);
			    }
			    loginInfo.setIssetting(isSetting);
			    LHApplication.lhApplication.getsPReinstall().saveCurrentLoginInfo(loginInfo);
			    finish();
			}
		});
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press counts, so repeats from holding the key do not
		// call finish again. It reports RESULT_OK like the title button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
