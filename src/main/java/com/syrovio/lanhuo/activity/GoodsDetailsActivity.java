/*
 * Lets a store user add or edit one goods record. In mode 0 (add) the form is filled from a
 * barcode lookup; in mode 1 (edit) it is filled from a goods-id lookup. The user picks a two-level
 * category on wheels, sets the on-sale state, attaches a cropped photo and a text-and-image
 * description, and the form is posted to the add or update endpoint. Network replies arrive
 * through VolleyRespCallBack and are moved onto the UI thread before they touch views. The steps
 * share fields such as catid, storeProductChildCat, isPutAway, listDescription4mobile and the
 * uploaded image path, and checkGoodInfo reads them to decide whether a save may be sent.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.model.GoodsInfo;
import com.syrovio.lanhuo.data.model.GoodsInfoEdit;
import com.syrovio.lanhuo.data.model.StoreProductChildCat;
import com.syrovio.lanhuo.data.model.StoreProductParentCat;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.httpClient.CustomMultiPartEntity;
import com.syrovio.lanhuo.net.httpClient.HttpUpload;
import com.syrovio.lanhuo.net.httpClient.HttpUploadTask;
import com.android.volley.toolbox.ImageLoader;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.AddGoods;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreGoodsInfoByBarcode;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreGoodsInfoByGoodsId;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreProductCat;
import com.syrovio.lanhuo.protocol.volley.interfaces.UpdateGoods;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.progressBar.CircleProgressBar;
import com.syrovio.lanhuo.view.wheelview.OnWheelChangedListener;
import com.syrovio.lanhuo.view.wheelview.WheelView;
import com.syrovio.lanhuo.view.wheelview.adapter.StoreProductCatChildWheelAdapter;
import com.syrovio.lanhuo.view.wheelview.adapter.StoreProductCatWheelAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for one goods record. It also serves as the click listener for its own views and for the
 * buttons in the bottom photo-source panel it inflates, so onClick must handle ids from both
 * layouts.
 */
@ContentView(R.layout.activity_goods_details)
@SuppressLint({ "ClickableViewAccessibility", "InflateParams", "NewApi" })
public class GoodsDetailsActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener{

	// Request codes for startActivityForResult. The gallery pick and the camera shot both lead
	// into the crop step, and the crop result leads into the upload. The editor and the barcode
	// scanner use the literal codes 1099 and 1100, which onActivityResult matches directly.
	private final static int CAMERA_CROP_DATA = 3022;
	private final static int CAMERA_WITH_DATA = 3023;
	private final static int PHOTO_PICKED_WITH_DATA = 3021;
	// Held so the anonymous callbacks and runnables below can reach the activity as a Context
	// without qualifying this.
	private Context context=this;
	 private String TAG = GoodsDetailsActivity.class.getName();
	 
	 @ViewInject(R.id.title_left_btn)
	 private ImageView leftButton;
	 @ViewInject(R.id.top_title_textview)
	 private TextView topTitleTextview;
	 
	 @ViewInject(R.id.btn_sell_ing)
	 private Button btnSelling;
	 @ViewInject(R.id.btn_stop_sell)
	 private Button btnStopSell;
	 
	 /**
	  * 当前打开的弹出view
	  */
	 private View mPanelView = null;
	 private LayoutInflater mInflater; //一个在Activity中使用的变量，专门用于加载XML的LayoutInflater变量
	 private AlertDialog alertDialogAddStoreProductCat;
	 private AlertDialog alertDialogOperatingHints;
	 
	 private File mCurrentPhotoFile;//照相机拍照得到的图片
	 private String mFileName;
	 // Directory for camera output, filled in setDatas from the application's external temp
	 // folder; doTakePhoto creates each photo file inside it.
	 private String PHOTO_DIR =null;
	 // Category id sent as "catid". It is written from the category passed in the intent, from a
	 // goods record loaded in edit mode, or from the wheel choice; it keeps 0 if none of these
	 // ran.
	 private int catid;//所属分类的id

	 // Sent to the server as the string "isputaway". The two buttons, setDataInView and the
	 // initial selection in setListeners must be kept in step with this value by hand.
	 private int isPutAway=1;//是否在上架 1上架  0 下架
	 
	 // Read from the launching intent; the editor result handler reads it from the intent again
	 // before deciding between add and update.
	 private int goodsDetailType=0;//进商品详情的类型 0  从通过条码扫描进商品详情  1  从修改进商品详情
	 
	 // Replaced in setDatas by the intent extra, so the empty default only holds until then.
	 private String strBarcodeScannCode="";//条码扫描的编码
	 private String goodsId="";//商品的ID 
	 
	 private GetStoreProductCat getStoreProductCat;
	 
	 @ViewInject(R.id.text_store_cat)
	 private TextView textStoreCat;
	 @ViewInject(R.id.edit_barcodeScann_code)
	 private EditText editBarcodeScannCode;
	 @ViewInject(R.id.edit_goods_name)
	 private EditText editGoodsName;
	 @ViewInject(R.id.edit_goods_price)
	 private EditText editGoodsPrice;
	 @ViewInject(R.id.edit_goods_sizes)
	 private EditText editGoodsSize;
	 @ViewInject(R.id.edit_goods_inventory)
	 private EditText editGoodsInventory;//商品的库存
	 
	 @ViewInject(R.id.btn_save_goods_info)
	 private Button btnSaveGoodsInfo;
	 @ViewInject(R.id.image_btn_goods_pic)
	 private ImageView imageBtnGoodsPic;
	 
	 // Server-side path of the goods image. An empty string means no image yet, and checkGoodInfo
	 // refuses to save in that case. It is set from a loaded record's default image or from the
	 // "resultData" of a successful upload, and is sent as "default_image".
	 private String imageGoodsPicUplaodReturnPath="";
	 
	 @ViewInject(R.id.btn_goods_edit_graphic)
	 private Button btnGoodsEditGraphic;
	 @ViewInject(R.id.relative_goods_edit_graphic)
	 private RelativeLayout relativeGoodsEditGraphic;
	 @ViewInject(R.id.image_barcode_scanner)
	 private ImageView imageBarcodeScanner;
	 
	 private GoodsInfo goodsInfo;
	 
	 GetStoreGoodsInfoByBarcode getStoreGoodsInfoByBarcode;
	 GetStoreGoodsInfoByGoodsId getStoreGoodsInfoByGoodsId;
	 AddGoods addGoods=null;
	 UpdateGoods updataGoods;
	 
	 /**商品的图文描述*/
	 private ArrayList<GoodsInfoEdit>   listDescription4mobile = new ArrayList<GoodsInfoEdit>();
	 /**选中的商品分类信息*/
	 StoreProductChildCat	storeProductChildCat = null;
	 HttpUpload	httpUploadFile;
	 // Progress dialog for the running image upload. Each upload callback dismisses it and sets it
	 // to null, so whichever callback runs second finds null and does nothing.
	 private DialogFragment mAlertDialog = null;	 
	 
	 // Block kinds returned by GoodsInfoEdit.getCurrentType(). 0 is sent with "type":"text", 1
	 // with "type":"img", and any other kind is left out of the request.
	 private static final int TYPE_TEXT  = 0;
	 private static final int TYPE_IMAGE = 1;
	 
	// Order matters: ViewUtils.inject fills the annotated view fields, and setDatas and
	// setListeners write to those views. The photo file is restored after setup because only the
	// camera and crop path read it.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
		// The camera may outlive this activity; the file it writes to comes back with the state.
		if (savedInstanceState != null) {
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
		}
	}

	// Keeps the camera target file across recreation so the camera result can still find the image
	// it wrote.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
	}

	@Override
	public void initViews() {
		mInflater = LayoutInflater.from(this);
	}

	@Override
	public void setDatas() {
		PHOTO_DIR = LHApplication.lhApplication.getFileManager().getExternalTemp().getAbsolutePath();//需要先初始化LHApplication在使用，
		
		// A missing extra gives 0, so the screen falls back to add mode.
		goodsDetailType=getIntent().getIntExtra("goodsDetailType", 0);
		strBarcodeScannCode=getIntent().getStringExtra("barcodeScannCode");
		storeProductChildCat=(StoreProductChildCat) getIntent().getSerializableExtra("storeProductChildCat");
		goodsId=getIntent().getStringExtra("goodsId");
		
		LHLogger.d(TAG, "goodsDetailType-->"+goodsDetailType);
		LHLogger.d(TAG, "strBarcodeScannCode-->"+strBarcodeScannCode);
		LHLogger.d(TAG, "goodsId-->"+goodsId);
		
		// Add mode with a scanned code pre-fills the barcode field and looks the goods up by
		// barcode. Edit mode loads the full record by id. Both lookups finish asynchronously,
		// after the rest of this method has run.
		if(goodsDetailType==0){
			if(!"".equals(strBarcodeScannCode)){
				editBarcodeScannCode.setText(strBarcodeScannCode);
				queryStoreGoodsByBarcode(strBarcodeScannCode);
			}
		}else if(goodsDetailType==1){
			queryStoreGoodsByGoodsId(goodsId);
		}
		
		// When the intent carries no category, the first statement throws and the catch skips the
		// rest. The category label and catid then stay unset, and the barcode field keeps whatever
		// text it already had.
		try {
	    	textStoreCat.setText(storeProductChildCat.getParentCatName()+"/"+storeProductChildCat.getChildCatName());
	    	catid=storeProductChildCat.getChildCatId();
			editBarcodeScannCode.setText(getIntent().getStringExtra("barcodeScannCode"));
		} catch (Exception e) {
		}
		
		topTitleTextview.setText(R.string.pref_title_goods_details);
	}

	// Besides wiring clicks, this preselects "on sale" to match the default isPutAway of 1;
	// setDataInView may change the selection once a record loads.
	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		btnSelling.setOnClickListener(this);
		btnStopSell.setOnClickListener(this);
		
		/** 初时化数据 */
		btnSelling.setSelected(true);
		btnStopSell.setSelected(false);
		btnSelling.setTextColor(0xffcc3333);
		btnStopSell.setTextColor(0xff999999);
		
		textStoreCat.setOnClickListener(this);
		btnSaveGoodsInfo.setOnClickListener(this);
		
		imageBtnGoodsPic.setOnClickListener(this);
		btnGoodsEditGraphic.setOnClickListener(this);
		imageBarcodeScanner.setOnClickListener(this);	
	}
	
	// Copies a looked-up record into the form. isByGoodsId true (edit) also takes the record's
	// category, description blocks and on-sale state. False (barcode lookup) keeps the category
	// from the intent and forces "on sale". Any exception is printed and the form may end up
	// partly filled.
	private void setDataInView(boolean isByGoodsId, GoodsInfo goodsInfo){
		try {
			// Set before the image request so that, even if loading fails, saving still sends the
			// record's existing image path.
			imageGoodsPicUplaodReturnPath=goodsInfo.getDefaultImage();
			
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageBtnGoodsPic, R.drawable.icon_default, R.drawable.icon_default);  
			// The image URL is the server prefix plus the stored path. The default icon shows
			// while loading and on error, and the bitmap is requested at most 320 by 240.
			LHApplication.lhApplication.getVolleyTool().getInstance(context).getmImageLoader().get(DataManager.HEADPHOTOSITE + imageGoodsPicUplaodReturnPath, listener, 320, 240);
			
			// Concatenating with "" turns non-String fields such as the price into text; a null
			// field would show as the word null.
			editBarcodeScannCode.setText(goodsInfo.getBarcode()+"");
			editGoodsName.setText(goodsInfo.getGoodsName()+"");
			editGoodsPrice.setText(goodsInfo.getPrice()+"");
			editGoodsSize.setText(goodsInfo.getGoodsSize()+"");
			
			/**
			 * 1. 为true时（按商品ID查询），使用商品已有的分类、图文描述和上架状态
			 * 2. 为false时（按条码查询），默认上架
			 * **/
			if(isByGoodsId){
				catid = goodsInfo.getCatid();
				// The server's list replaces the local one, so in edit mode the editor starts from
				// the saved description.
				listDescription4mobile=(ArrayList<GoodsInfoEdit>) goodsInfo.getDescription4Mobile();//本地数据
				
				isPutAway = goodsInfo.getIsPutAway();
				// Values other than 0 or 1 leave the buttons as they were, while isPutAway still
				// holds the server value and is sent back unchanged.
				if(isPutAway == 0){	// 下架
					btnStopSell.setSelected(true);
					btnSelling.setSelected(false);
					btnStopSell.setTextColor(0xffcc3333);//下架
					btnSelling.setTextColor(0xff999999);
				}else if(isPutAway == 1){ // 上架
					btnSelling.setSelected(true);
					btnStopSell.setSelected(false);
					btnSelling.setTextColor(0xffcc3333);//上架
					btnStopSell.setTextColor(0xff999999);
				}
				
			}else{ //默认上架状态
				isPutAway = 1;
				btnSelling.setSelected(true);
				btnStopSell.setSelected(false);
				btnSelling.setTextColor(0xffcc3333);//上架
				btnStopSell.setTextColor(0xff999999);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if( !CommonUtils.isViewFastDoubelClicked(v)){
			int id = v.getId();
			if (id == R.id.title_left_btn) {
				// In edit mode the goods list is restarted with the current category before this
				// screen closes; in add mode the screen just finishes. The back key does the same.
				if(goodsDetailType==1){
					Intent intent = new Intent(context, StoreGoodsListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("storeProductChildCat",storeProductChildCat);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				GoodsDetailsActivity.this.finish();
			} else if (id == R.id.text_store_cat) {//商品分类
				queryStoreProductCat(v);
			} else if (id == R.id.btn_sell_ing) {//上架
				/** 这里做个临时变量，由于前台显示会变 */
				isPutAway = 1;
				btnSelling.setSelected(true);
				btnStopSell.setSelected(false);
				btnSelling.setTextColor(0xffcc3333);
				btnStopSell.setTextColor(0xff999999);
			} else if (id == R.id.btn_stop_sell) {//下架
				/** 这里做个临时变量，由于前台显示会变 */
				isPutAway = 0;
				btnStopSell.setSelected(true);
				btnSelling.setSelected(false);
				btnStopSell.setTextColor(0xffcc3333);
				btnSelling.setTextColor(0xff999999);
			} else if (id == R.id.image_btn_goods_pic) {//商品图片裁剪
				openMageCropping(v);
			} else if (id == R.id.btn_image_cropping_by_camera) { // 拍照
				// The photo-source panel is closed before the camera starts so it is not left open
				// behind the camera screen.
				DialogUtil.removeDialog(v.getContext());
				doPickPhotoAction();
			} else if (id == R.id.btn_image_cropping_by_gallery) { // 相册
				DialogUtil.removeDialog(v.getContext());
				try {
					// The action given to the constructor is replaced by ACTION_PICK on the next
					// line. The result returns as PHOTO_PICKED_WITH_DATA and is turned into a file
					// path by getPath.
					Intent intent = new Intent("android.intent.action.GET_CONTENT");
					intent.setAction(Intent.ACTION_PICK);
					intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException ex) {
					CustomToast.showToast(context, "没有找到照片！", 2000);
				}
			} else if (id == R.id.btn_image_cropping_cancel) { // 取消
				DialogUtil.removeDialog(v.getContext());
			} else if (id == R.id.btn_save_goods_info) {//商品保存信息
				 // Add mode with no description blocks asks first whether to add some; add mode
				 // with blocks saves at once. Edit mode always updates, even with an empty
				 // description.
				 if(checkGoodInfo()){	
					if(  goodsDetailType == 0){
						/**
						 * 商品没有这描述 信息，需要弹出对话框来做选择
						 **/
						if(listDescription4mobile== null || listDescription4mobile.size() == 0){
							showIsAddGraghicAlert();
						}else{
							addGoodInfo();
						}
					}else{
						updataGoodInfo();
					} 
				}
			} else if (id == R.id.btn_goods_edit_graphic) {//图文编辑
				 // The editor opens only after basic validation passes. In edit mode it receives
				 // the current blocks; in add mode it starts empty.
				 if(checkGoodInfo()){
					Intent intent = new Intent();
					intent.setClass(context, GoodsDetailsEditGraphicActivity.class);
					intent.putExtra("goodsDetailType", goodsDetailType);
					if(goodsDetailType == 1){
						intent.putExtra("Description4Mobile", listDescription4mobile);
					}
					startActivityForResult(intent, 1099);
				 }
			} else if (id == R.id.image_barcode_scanner) {//条码扫描器
				// The scanner is told through "comeType" that it was opened from this screen, and
				// its code comes back under request code 1100.
				Intent intent = new Intent();
				intent.setClass(context, BarcodeScannActivity.class);
				intent.putExtra("comeType", true);
				startActivityForResult(intent, 1100);
			}
		}
	}
	
	
	/**
	 * 商品添加或修改成功的提示
	 * 
	 * @param hintsType
	 *            1 添加成功  2 修改成功
	 */
	private void showDialogGoodsSaveSuccess(int hintsType) {
		alertDialogOperatingHints = new AlertDialog.Builder(this).create();
		alertDialogOperatingHints.setCanceledOnTouchOutside(false);
		alertDialogOperatingHints.setCancelable(false);
		alertDialogOperatingHints.show();
		Window window = alertDialogOperatingHints.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.panel_modify_pwd_success);
		TextView textPrompt1 = (TextView) window.findViewById(R.id.text_prompt1);
		textPrompt1.setVisibility(View.GONE);
		TextView textPrompt2 = (TextView) window.findViewById(R.id.text_prompt2);
		if(hintsType==1){
			textPrompt2.setText("商品添加成功！");
		}
		else if(hintsType==2){
			textPrompt2.setText("商品修改成功！");
		}
		TextView textModifyPwd = (TextView) window.findViewById(R.id.text_modify_pwd);
		textModifyPwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialogOperatingHints.dismiss();
				Intent intent = new Intent(context, StoreGoodsListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("storeProductChildCat",storeProductChildCat);
				intent.putExtras(bundle);
				startActivity(intent);
				GoodsDetailsActivity.this.finish();
			} 
		});
	}
	
	/**
	 * 是否添加图文的提示
	 */
	private void showIsAddGraghicAlert(){

		// 创建提示对话框
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.panel_exit);
		TextView textInfo = (TextView) window.findViewById(R.id.text_info);
		textInfo.setText("确定不需要添加详细信息？");
	
		Button ok = (Button) window.findViewById(R.id.btn_exit_ensure);
		ok.setText("不需要");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				addGoodInfo();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_exit_canel);
		cancel.setText("去添加");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				Intent intent = new Intent();
				intent.setClass(context, GoodsDetailsEditGraphicActivity.class);
				intent.putExtra("goodsDetailType", goodsDetailType);
				startActivityForResult(intent, 1099);
			}
		});
	}
	
	
	/**
	 * 添加到哪个分类下
	 * 
	 */
	private void queryStoreProductCat(final View v) {
		getStoreProductCat = new GetStoreProductCat();
		getStoreProductCat.addParam("sessid="+ LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context, getStoreProductCat, new VolleyRespCallBack() {

			@Override
			public void receiveData(String jsonData) {
				// The raw reply is parsed into a new request object that replaces the field, and
				// the result code and list are read from it.
				getStoreProductCat = new GetStoreProductCat(jsonData);
				if (getStoreProductCat.getResultCode() != 0) {
					
					runOnUiThread(new Runnable() {
						public void run() {				
							CustomToast.showToast(context,getStoreProductCat.getResultMsg(), 2000);
						}
					});
				} else {
					List<StoreProductParentCat> storeProductParentCatList = getStoreProductCat.getStoreProductCatList();
					// No categories at all shows the "add a category first" dialog (type 1)
					// instead of the wheels.
					if (storeProductParentCatList == null || storeProductParentCatList.size() == 0) {
						showDialogAddStoreProductCat(1);
						return;
					} else {
						List<StoreProductParentCat> sParentCats=new ArrayList<StoreProductParentCat>();
						// Keeps only parents with at least one child, so every wheel entry has a
						// usable right-hand list. For example, three parents with 2, 0 and 1
						// children give two entries.
						for(int i=0;i<storeProductParentCatList.size(); i++){
							if( storeProductParentCatList.get(i).getStoreProductChildCatList() == null
									|| storeProductParentCatList.get(i).getStoreProductChildCatList().size() == 0)
								continue;
							sParentCats.add(storeProductParentCatList.get(i));
						}
						
						/**如果所有分类里都没有二级分类，就提醒用户先添加二级分类**/
						if(sParentCats == null || sParentCats.size() == 0){							
							showDialogAddStoreProductCat(2);
							return;
						}
						panleStoreProductCat(sParentCats);
					}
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
	 * 
	 * 提示需要先添加商品分类
	 * 
	 * @param type
	 *            1 暂无分类数据  其他 分类下没有二级分类
	 */
	private void showDialogAddStoreProductCat(int type) {
		alertDialogAddStoreProductCat = new AlertDialog.Builder(this).create();
		alertDialogAddStoreProductCat.setCanceledOnTouchOutside(false);
		alertDialogAddStoreProductCat.show();
		Window window = alertDialogAddStoreProductCat.getWindow();
		//设置窗口的内容页面
		window.setContentView(R.layout.panel_notice_red);
		TextView textInfo1 = (TextView) window.findViewById(R.id.text_info1);
		if(1 == type){
			textInfo1.setText("当前暂无分类数据，需先添加！");	
		}else{
			textInfo1.setText("分类下必须包含二级分类，需要添加！");	
		}
		
		TextView textInfo2 = (TextView) window.findViewById(R.id.text_info2);
		textInfo2.setVisibility(View.GONE);
		TextView textModifyPwd = (TextView) window.findViewById(R.id.text_notice_know);
		textModifyPwd.setText("去添加");
		textModifyPwd.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v){
				alertDialogAddStoreProductCat.dismiss();
				Intent intent = new Intent(context, StoreProductCatActivity.class);
				startActivity(intent);
			}
		});
	}

	/** 初时化分类信息Wheelview */
	private void panleStoreProductCat(final List<StoreProductParentCat> groupList) {
		// 定初化数据空间(打开wheelview的布局)
		mPanelView = mInflater.inflate(R.layout.panel_wheelview_two, null);
		// 设置标题
		TextView textDes = (TextView) mPanelView.findViewById(R.id.text_des);
		textDes.setText("商品分类选择");

		// 构造wheel左控件
		Button leftBtn;

		final WheelView wheelLeft = (WheelView) mPanelView.findViewById(R.id.wheel_left);
		wheelLeft.setVisibleItems(7);
		wheelLeft.setCyclic(false); // 不循环滚动
		wheelLeft.setAdapter(new StoreProductCatWheelAdapter(groupList));
		final WheelView wheelRight = (WheelView) mPanelView.findViewById(R.id.wheel_right);
		wheelRight.setVisibleItems(7);
		wheelRight.setCyclic(false); // 不循环滚动
		// Starts with the first parent's children, because the left wheel starts on item 0.
		wheelRight.setAdapter(new StoreProductCatChildWheelAdapter(groupList.get(0).getStoreProductChildCatList()));
		wheelLeft.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// Each parent change rebuilds the right list and resets it to 0. Without the
				// reset, an index from a longer list could point past the end of a shorter one.
				wheelRight.setAdapter(new StoreProductCatChildWheelAdapter(groupList.get(newValue).getStoreProductChildCatList()));
				wheelRight.setCurrentItem(0);
			}
		});

		/** 构造wheel的ok控件 */
		leftBtn = (Button) mPanelView.findViewById(R.id.ok);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogUtil.removeDialog(v.getContext());
				int leftPosition = wheelLeft.getCurrentItem();// Wheel左边选中项
				String vLeft = groupList.get(leftPosition).getParentCatName();
				
				// The chosen child becomes the record's category, which is what checkGoodInfo
				// requires and what catid is sent from.
				storeProductChildCat = groupList.get(leftPosition).getStoreProductChildCatList().get(wheelRight.getCurrentItem());
				/** 赋值到所属分类的ID **/				
				catid = storeProductChildCat.getChildCatId();
				/** 多级分类的显示 格式 >>>>>  两级分类**/				
				textStoreCat.setText(vLeft +"/"+ storeProductChildCat.getChildCatName());
			}
		});
		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}

	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() {
		// 有SD卡时才拍照
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			CustomToast.showToast(context, "没有可用的存储卡！", 2000);
		}
	}

	protected void doTakePhoto() {
		try {
			// A millisecond timestamp gives each shot a new file name in PHOTO_DIR.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to this file, which is why the
			// camera result handler reads mCurrentPhotoFile and not the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			CustomToast.showToast(context, "未找到系统相机程序！", 2000);
		}
	}
	
	/**
	 * 根据URI获取图片文件的路径
	 * 
	 * @param uri
	 * @return
	 */
	public String getPath(Uri uri) {
		String path = null;
		if (!isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}
	
	// Null, "" and whitespace-only strings all count as empty.
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			
				case CAMERA_WITH_DATA: // 相机返回的结果
					// mCurrentPhotoFile was set in doTakePhoto before the camera started (and kept
					// in the saved state), and the camera wrote the image to it through EXTRA_OUTPUT.
					LHLogger.d("AddPhotoActivity.class", "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
					String currentFilePath = mCurrentPhotoFile.getPath();
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
					break;
				case CAMERA_CROP_DATA: // 因为剪切而返回的结果
					// The crop step returns the path of the cropped file. It is decoded into the
					// preview and then uploaded; the returned server path only becomes available
					// when the upload finishes.
					String path = mIntent.getStringExtra("PATH");
					LHLogger.d("AddPhotoActivity.class", "裁剪后得到的图片的路径是 = " + path);
					imageBtnGoodsPic.setImageBitmap(null);
					try {
						FileInputStream fis = new FileInputStream(path);
						imageBtnGoodsPic.setImageBitmap(BitmapFactory.decodeStream(fis));
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
						
					// The model carries the path and progress for this one upload and is the key
					// data shared with MyProgressListener.
					UploadModel uploadModel= new UploadModel();
					uploadModel.filePath = path;
					uploadModel.uploadPercent = 0;
					uploadImageFile(uploadModel);
					break;
				case PHOTO_PICKED_WITH_DATA: // 图库返回的结果
					Uri uri = mIntent.getData();
					// Gallery picks join the camera path here: once a file path is found, the same
					// crop screen and crop result handling are used.
					currentFilePath = getPath(uri);
					if (!isEmpty(currentFilePath)) {
						intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("PATH", currentFilePath);
						startActivityForResult(intent, CAMERA_CROP_DATA);
					} else {
						CustomToast.showToast(context, "未在存储卡中找到这个文件！", 2000);
					}
					break;
				// An empty returned list is replaced with a fresh one and nothing is saved. A
				// non-empty list saves at once, adding or updating according to the mode. Any
				// exception, for example a missing extra, is printed and no save is sent.
				case 1099: // 图文编辑返回的结果
					try{
						listDescription4mobile=(ArrayList<GoodsInfoEdit>)mIntent.getSerializableExtra("jsonArray");
						if(listDescription4mobile.size() == 0){
							listDescription4mobile=new ArrayList<GoodsInfoEdit>();
						}else{
							goodsDetailType=(Integer)getIntent().getSerializableExtra("goodsDetailType");
							if(goodsDetailType == 0){
								addGoodInfo();
							}else if(goodsDetailType == 1){
								updataGoodInfo();
							}
						}
						
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				case 1100: // 条码扫描返回的结果
					// The scanned code only fills the field; no lookup runs here, unlike the scan
					// passed in at launch.
					editBarcodeScannCode.setText(mIntent.getStringExtra("barcodeScannCode"));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 设置显示图片的view
	 * 
	 * @param v
	 */
	@SuppressLint("InflateParams") private void openMageCropping(View v) {
		mPanelView = mInflater.inflate(R.layout.panel_image_cropping, null);
		/*
		 * 根据id在布局中找到控件对象
		 */
		Button btnImageCroppingByCamera = (Button) mPanelView.findViewById(R.id.btn_image_cropping_by_camera);
		Button btnImageCroppingByGallery = (Button) mPanelView.findViewById(R.id.btn_image_cropping_by_gallery);
		Button btnImageCroppingByCancel = (Button) mPanelView.findViewById(R.id.btn_image_cropping_cancel);
		/*
		 * 绑定事件
		 */
		btnImageCroppingByCamera.setOnClickListener(this);
		btnImageCroppingByGallery.setOnClickListener(this);
		btnImageCroppingByCancel.setOnClickListener(this);
		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}
	
	/**
	 * 上传商品图片，上传过程中显示进度对话框
	 * 
	 * @param uploadModel  要上传的图片文件信息
	 */
	private void uploadImageFile(final UploadModel uploadModel)
	{
		
		View v = LayoutInflater.from(context).inflate(
				R.layout.progress_bar_circle, null, false);
		// 圆形进度条
	    final CircleProgressBar  	mAbProgressBar = (CircleProgressBar ) v.findViewById(R.id.circleProgressBar);		    
	    final TextView				numberText = (TextView) v.findViewById(R.id.numberText);	    
		numberText.setText( String.valueOf( 0 ) );
		mAbProgressBar.setProgress(0);
		mAlertDialog = DialogUtil.showDialog(v, Gravity.CENTER);
		
		CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
		
		/** 图片文件的添加 **/
		FileBody workFile = new FileBody(new File(uploadModel.filePath));
		multipartEntity.addPart("images", workFile);
		
		String request =  AppConfig.CURRENT_ADDRESS +"/goods/upload_goods_image?sign=" + LanHuoUtil.getSign() + "&sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid();
		// This listener only drives the on-screen percentage and closes the dialog. Parsing the
		// reply is left to MyProgressListener, which is attached to the task below.
		this.httpUploadFile = new HttpUpload(request, multipartEntity,
				new HttpUpload.UploadProgressListener() {

					@Override
					public void onUploadFinished(byte[] results) {
					
						if(mAlertDialog != null){
							mAlertDialog.dismiss();
							mAlertDialog = null;
						}
					}

					@Override
					public void onUploadExit(int customErrNo) {
						
						if(mAlertDialog != null){
							mAlertDialog.dismiss();
							mAlertDialog = null;
						}
					}

					@Override
					public void onProgressChanged(final int persent) {
				
						// Progress arrives off the UI thread, so the number and the bar are
						// updated through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {						
								numberText.setText(String.valueOf(persent));
								mAbProgressBar.setProgress(persent);
							}
						});
					}
					
				});
		
		HttpUploadTask httpUploadTask = new HttpUploadTask();
		httpUploadTask.setHttpUploadRunnable(this.httpUploadFile);
		httpUploadTask.setUploadProgressListener(new MyProgressListener(uploadModel));
		LHApplication.lhApplication.getBackGroundTaskManager().executeTask(uploadModel.filePath + "", httpUploadTask);	
	}
	
	// Task-level listener for one upload. On finish it decodes the reply as UTF-8 JSON. resultCode
	// 0 stores "resultData" as the image path; any other code shows "resultMsg". A parse failure
	// is printed and the image path keeps its old value.
	class MyProgressListener implements HttpUpload.UploadProgressListener{
		
		UploadModel uploadModel;
		public MyProgressListener(UploadModel uploadModel){
			this.uploadModel = uploadModel;
			// Links the model back to its listener so the model holds the percentage and its
			// observer together.
			uploadModel.progressListener = this;
		}

		@Override
		public void onUploadFinished(byte[] results) {
			
			String jsonData;
			try {
				jsonData = new String(results, "UTF-8");
			
				JSONObject jsonObject = new JSONObject(jsonData);
				int resultCode = jsonObject.optInt("resultCode");
				if (resultCode != 0) {
					CustomToast.showToast(context, jsonObject.optString("resultMsg"), 3000);
				} else {
					imageGoodsPicUplaodReturnPath=jsonObject.optString("resultData"); 
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			// Whichever upload listener finishes first closes the dialog; the null check makes the
			// second one do nothing.
			if(mAlertDialog != null){
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}

		@Override
		public void onUploadExit(int customErrNo) {
			
			if(mAlertDialog != null){
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}

		@Override
		public void onProgressChanged(int persent) {
			uploadModel.uploadPercent = persent;
		}
	}
	
	// Per-upload state: the local file, the last reported percentage (0 to 100 as reported by the
	// upload), and the listener watching it.
	public class UploadModel
	{
		public String filePath;
		public int uploadPercent;
		public MyProgressListener progressListener;
		public byte status;
	}
	
	
	
	/**
	 * 添加商品时，我们需要判断数据是否填写完整
	 * 
	 * @return 返回的布尔是  ，true则说明都填写完整了，否则，给予提示
	 */
	private boolean checkGoodInfo(){
		boolean result = false;
		if(storeProductChildCat == null){
			CustomToast.showToast(GoodsDetailsActivity.this, "请选择商品分类！", 2000);
		}else if(editGoodsName.getText().toString().trim().equals("")){
			CustomToast.showToast(GoodsDetailsActivity.this, "请输入商品名称！", 2000);
		}else if(imageGoodsPicUplaodReturnPath.equals("")){
			CustomToast.showToast(GoodsDetailsActivity.this, "请先上传商品图片！", 2000);
		}else if(editGoodsPrice.getText().toString().trim().equals("")){
			CustomToast.showToast(GoodsDetailsActivity.this, "请输入商品价格！", 2000);
		}else if(editGoodsSize.getText().toString().trim().equals("")){
			CustomToast.showToast(GoodsDetailsActivity.this, "请输入商品规格！", 2000);
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * 查询商品信息ById
	 * 
	 * @param goodsId
	 */
	private void queryStoreGoodsByGoodsId(String goodsId) {
		/** 显示更新对话框 **/
		DialogUtil.showProgressDialog(context, 0, "查询商品，请稍候~");
		getStoreGoodsInfoByGoodsId = new GetStoreGoodsInfoByGoodsId();
		getStoreGoodsInfoByGoodsId.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsid", goodsId);
		JSONObject jsonObject = new JSONObject(map);
		
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, getStoreGoodsInfoByGoodsId, jsonObject,
				new VolleyRespCallBack() {
					@Override
					public void receiveData(String jsonData) {
						getStoreGoodsInfoByGoodsId = new GetStoreGoodsInfoByGoodsId(jsonData);
						if (getStoreGoodsInfoByGoodsId.getResultCode() != 0) {
							runOnUiThread(new Runnable() {
								public void run() {	
									/** 消除更新对话框 **/
									DialogUtil.removeDialog(context);
									CustomToast.showToast(context,getStoreGoodsInfoByGoodsId.getResultMsg(), 2000);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {		
									/** 消除更新对话框 **/
									DialogUtil.removeDialog(context);									
									// The record is kept in the goodsInfo field as well as shown
									// in the form.
									goodsInfo = getStoreGoodsInfoByGoodsId.getGoodsInfo();
									if(goodsInfo != null){	
										setDataInView(true,goodsInfo);										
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
	 * 查询商品信息ByBarCode
	 * 
	 * @param barcode
	 */
	private void queryStoreGoodsByBarcode(String barcode) {
		/** 显示更新对话框 **/
		DialogUtil.showProgressDialog(context, 0, "查询商品，请稍候~");
		getStoreGoodsInfoByBarcode = new GetStoreGoodsInfoByBarcode();
		getStoreGoodsInfoByBarcode.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("barcode", barcode);
		JSONObject jsonObject = new JSONObject(map);
		
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, getStoreGoodsInfoByBarcode, jsonObject,
				new VolleyRespCallBack() {
					@Override
					public void receiveData(String jsonData) {
						getStoreGoodsInfoByBarcode = new GetStoreGoodsInfoByBarcode(jsonData);
						if (getStoreGoodsInfoByBarcode.getResultCode() != 0) {
							runOnUiThread(new Runnable() {
								public void run() {	
									/** 消除更新对话框 **/
									DialogUtil.removeDialog(context);
									CustomToast.showToast(context,getStoreGoodsInfoByBarcode.getResultMsg(), 2000);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {		
									/** 消除更新对话框 **/
									DialogUtil.removeDialog(context);									
									goodsInfo = getStoreGoodsInfoByBarcode.getGoodsInfo();
									if(goodsInfo != null){	
										setDataInView(false,goodsInfo);										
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
	 * 添加商品
	 * 
	 */
	private void addGoodInfo(){
		/** 显示更新对话框 **/
		DialogUtil.showProgressDialog(context, 0, "正在添加商品，请稍候~");
		addGoods  = new AddGoods();
		addGoods.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		
		Map<String, Object> map = new HashMap<String, Object>();	
		map.put("catid", catid+"");
		map.put("barcode", editBarcodeScannCode.getText().toString().trim());
		map.put("goods_name", editGoodsName.getText().toString().trim());
		map.put("default_image" , imageGoodsPicUplaodReturnPath);
		map.put("price", editGoodsPrice.getText().toString().trim());
		map.put("g_size", editGoodsSize.getText().toString().trim());
		map.put("isputaway", isPutAway+"");
		
		/****构建详情json格式***/
		JSONArray jsonArray = new JSONArray();	
		
		// Keeps the block order. For example, a text block "Fresh" followed by an image block
		// "a.jpg" becomes [{"type":"text","value":"Fresh"},{"type":"img","value":"a.jpg"}].
		for(int i=0;i < listDescription4mobile.size();i++){
			GoodsInfoEdit  goodsInfoEdit = listDescription4mobile.get(i);
			if(goodsInfoEdit.getCurrentType() == TYPE_TEXT ){
				Map<String, String> mapDescription4mobile = new HashMap<String, String>();	
				mapDescription4mobile.put("type", "text" );
				mapDescription4mobile.put("value", goodsInfoEdit.getGoodsInfoEditText().getValue());
				jsonArray.put(new JSONObject(mapDescription4mobile));
			}else if(goodsInfoEdit.getCurrentType() == TYPE_IMAGE ){
				Map<String, String> mapDescription4mobile = new HashMap<String, String>();	
				mapDescription4mobile.put("type", "img" );
				mapDescription4mobile.put("value", goodsInfoEdit.getGoodsInfoEditImage().getValue());
				jsonArray.put(new JSONObject(mapDescription4mobile));
			}
		}
		// The JSONArray goes into the map as an object, so the request body nests it as an array
		// and not as a string.
		map.put("description4mobile",jsonArray);	
		JSONObject jsonObject = new JSONObject(map);
			
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, addGoods, jsonObject,
				new VolleyRespCallBack() {
					@Override
					public void receiveData(final String jsonData) {
						addGoods = new AddGoods(jsonData);
						if (addGoods.getResultCode() != 0) {
							runOnUiThread(new Runnable() {
								public void run() {	
									/** 消除更新对话框 **/
									DialogUtil.removeDialog(context);
									CustomToast.showToast(context,addGoods.getResultMsg(), 2000);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {		
									
									try {
										JSONObject jsonObject;
										// The raw reply is parsed again to read the new goods id
										// from "resultData".
										jsonObject = new JSONObject(jsonData);
										JSONObject result = jsonObject.getJSONObject("resultData");
										/** 消除更新对话框 **/
										DialogUtil.removeDialog(context);
										// An empty id closes the progress dialog without the
										// success dialog, so the user stays on the form.
										if(!result.optString("goodsid").equals("")){
											goodsId = result.optString("goodsid");
											showDialogGoodsSaveSuccess(1);
										}
									} catch (Exception e) {
										/** 消除更新对话框 **/
										DialogUtil.removeDialog(context);
										e.printStackTrace();
									}	
									
									
								}
							});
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
	 * 修改商品
	 * 
	 */
	private void updataGoodInfo(){
		/** 显示更新对话框 **/
		DialogUtil.showProgressDialog(context, 0, "正在修改商品，请稍候~");
		updataGoods  = new UpdateGoods();
		updataGoods.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		
		Map<String, Object> map = new HashMap<String, Object>();	
		map.put("goodsid", goodsId);
		map.put("catid", catid+"");
		map.put("barcode", editBarcodeScannCode.getText().toString().trim());
		map.put("goods_name", editGoodsName.getText().toString().trim());
		map.put("default_image" , imageGoodsPicUplaodReturnPath);
		map.put("price", editGoodsPrice.getText().toString().trim());
		map.put("g_size", editGoodsSize.getText().toString().trim());
		map.put("isputaway", isPutAway+"");
		
		/****构建详情json格式***/
		JSONArray jsonArray = new JSONArray();	
		
		for(int i=0;i < listDescription4mobile.size();i++){
			GoodsInfoEdit  goodsInfoEdit = listDescription4mobile.get(i);
			if(goodsInfoEdit.getCurrentType() == TYPE_TEXT ){
				Map<String, String> mapDescription4mobile = new HashMap<String, String>();	
				mapDescription4mobile.put("type", "text" );
				mapDescription4mobile.put("value", goodsInfoEdit.getGoodsInfoEditText().getValue());
				jsonArray.put(new JSONObject(mapDescription4mobile));
			}else if(goodsInfoEdit.getCurrentType() == TYPE_IMAGE ){
				Map<String, String> mapDescription4mobile = new HashMap<String, String>();	
				mapDescription4mobile.put("type", "img" );
				mapDescription4mobile.put("value", goodsInfoEdit.getGoodsInfoEditImage().getValue());
				jsonArray.put(new JSONObject(mapDescription4mobile));
			}
		}
		map.put("description4mobile",jsonArray);	
		JSONObject jsonObject = new JSONObject(map);
			
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, updataGoods, jsonObject,
				new VolleyRespCallBack() {
					@Override
					public void receiveData(String jsonData) {
						updataGoods = new UpdateGoods(jsonData);
						if (updataGoods.getResultCode() != 0) {
							runOnUiThread(new Runnable() {
								public void run() {	
									/** 消除更新对话框 **/
									DialogUtil.removeDialog(context);
									CustomToast.showToast(context,updataGoods.getResultMsg(), 2000);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {		
									/** 消除更新对话框 **/
									DialogUtil.removeDialog(context);
									try {
										showDialogGoodsSaveSuccess(2);
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							});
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
	 
	
	// Only the first back event is handled, ignoring key repeats. It does the same as the
	// title-bar back button and consumes the key so the default back handling does not also finish
	// the screen.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(goodsDetailType==1){
				Intent intent = new Intent(context, StoreGoodsListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("storeProductChildCat",storeProductChildCat);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			GoodsDetailsActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
