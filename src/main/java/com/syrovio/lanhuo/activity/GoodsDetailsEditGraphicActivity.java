/*
 * Lets the user build and edit an ordered list of text and image blocks for a goods description,
 * shown in a swipe-to-delete list. When goodsDetailType is 1, the list starts from the
 * "Description4Mobile" extra; otherwise it starts empty. The add buttons append blank entries.
 * Typed text is written back into its entry through a TextWatcher. Tapping an image row remembers
 * its position, offers camera or gallery, sends the picture through CropImageActivity, then
 * uploads the cropped file and stores the server's returned value in that entry. Save returns only
 * entries with a non-empty value, while isHasModify decides whether leaving needs confirmation.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.model.GoodsInfoEdit;
import com.syrovio.lanhuo.data.model.GoodsInfoEditImage;
import com.syrovio.lanhuo.data.model.GoodsInfoEditText;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.httpClient.CustomMultiPartEntity;
import com.syrovio.lanhuo.net.httpClient.HttpUpload;
import com.syrovio.lanhuo.net.httpClient.HttpUploadTask;
import com.android.volley.toolbox.ImageLoader;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.ImageUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.progressBar.CircleProgressBar;
import com.syrovio.lanhuo.view.slideView.SwipeMenu;
import com.syrovio.lanhuo.view.slideView.SwipeMenuCreator;
import com.syrovio.lanhuo.view.slideView.SwipeMenuItem;
import com.syrovio.lanhuo.view.slideView.SwipeMenuListView;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * One OnClickListener (this) serves the title button, the add and save buttons, and the
 * confirm-panel buttons, telling them apart by view id. onCreate drives the BaseActInterface
 * methods in order.
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class GoodsDetailsEditGraphicActivity extends LHBaseActivity implements BaseActInterface, View.OnClickListener {
	// Kept as a field so the anonymous listeners and inner classes can pass the activity as a
	// Context for toasts and the adapter.
	private Context context = this;
	
	// Inflated again each time showNoticeAlert runs, so each confirm panel gets fresh buttons
	// wired to this activity.
	private View alertDialogNotice;// 提示框	
	private Button btnAddText;
	private Button btnAddPic;
	private Button btnSaveTextAndPic;
	private ImageView leftButton;
	private LayoutInflater mInflater;
	private TextView topTitleTextview;
	
	private SwipeMenuListView listViewGoodsEdit;
	private ViewGoodsEditAdapter viewGoodsEditAdapter;
	// Set in doTakePhoto and read again when the CAMERA_WITH_DATA result arrives, because the
	// camera writes the picture into this file rather than returning it in the result intent.
	private File mCurrentPhotoFile;// 照相机拍照得到的文件
	
	private String mFileName;// 图片名称
	private String PHOTO_DIR = null;// 图片存放目录
	// The three request codes let onActivityResult tell gallery, crop and camera results apart;
	// crop is reached from both gallery and camera.
	private static final int CAMERA_CROP_DATA = 3022;// 拍照裁剪图片
	private static final int PHOTO_PICKED_WITH_DATA = 3021;// 从相册选取
	private static final int CAMERA_WITH_DATA = 3023;// 从相机获取
	// 弹出图片选择提示框
	private View mPanelView = null;	
	
	// Image view of the row whose picture is being replaced, set when that row is tapped; it
	// receives the cropped preview and is cleared when the upload ends.
	private ImageView imageBtnGoodsPic;
	//文字、图片编辑状态
	private int goodsDetailType = 0;	
	// TYPE_TEXT and TYPE_IMAGE double as the adapter's view types 0 and 1, so they must stay below
	// TYPE_COUNT.
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_IMAGE = 1;
	
	/**是否有更改**/
	private boolean isHasModify = false;
	//图文集合
	private List<GoodsInfoEdit> goodsInfoEditList = new ArrayList<GoodsInfoEdit>();
	// Filled by the save handler with the entries that have content, then sent back as the result.
	private List<GoodsInfoEdit> list = new ArrayList<GoodsInfoEdit>();
	
	// Scratch reference shared by the add handlers and the crop result branch; it is not tied to
	// any row once those handlers return.
	GoodsInfoEdit goodsInfoEdit = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three calls must run in this order: setDatas writes into topTitleTextview found by
		// initViews, and setListeners builds the adapter over the list that setDatas may replace.
		setContentView(R.layout.activity_goods_edit_graphic);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}
	
	@Override
	public void initViews() {
		mInflater = LayoutInflater.from(this);
		btnAddText = (Button) findViewById(R.id.btn_add_text_box);
		btnAddPic = (Button) findViewById(R.id.btn_add_pic_box);
		btnSaveTextAndPic = (Button) findViewById(R.id.btn_save_text_and_pic);
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		listViewGoodsEdit = (SwipeMenuListView) findViewById(R.id.list_goods_edit);
	}

	@Override
	public void setDatas() {
		// 图片目录
		PHOTO_DIR = LHApplication.lhApplication.getFileManager().getExternalTemp().getAbsolutePath();
		topTitleTextview.setText(R.string.pref_title_goods_edit_graphic);
		// The extra is read as a Serializable and unboxed, so the caller must supply
		// goodsDetailType as an int.
		goodsDetailType = (Integer) getIntent().getSerializableExtra("goodsDetailType");
		
		// Only mode 1 loads existing entries; any other value edits a new, empty description.
		if(goodsDetailType == 1){
			try {
				// Unchecked cast of the serialized list. If it throws, the stack trace is printed
				// and the empty list created at field initialisation stays.
				goodsInfoEditList = (List<GoodsInfoEdit>) getIntent().getSerializableExtra("Description4Mobile");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);		
		// Lets the EditText inside each text row take focus, so the user can type into list rows.
		listViewGoodsEdit.setItemsCanFocus(true);
		// The adapter keeps this same list object, so adds, removals and edits made through
		// goodsInfoEditList show up after notifyDataSetChanged.
		viewGoodsEditAdapter = new ViewGoodsEditAdapter(context, goodsInfoEditList);
		listViewGoodsEdit.setAdapter(viewGoodsEditAdapter);
		setSwipeMenuCreatorToListView();
		btnAddText.setOnClickListener(this);
		btnAddPic.setOnClickListener(this);
		btnSaveTextAndPic.setOnClickListener(this);
	}
	
	// Converts density-independent pixels to pixels for this screen; for example, 90 dp at a
	// density of 2.0 gives 180 px.
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	/**
	 * listView的item滑动删除
	 */
	private void setSwipeMenuCreatorToListView(){
		// Every row gets a menu with a single red delete item, so that item arrives in the click
		// listener as index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
			    // create "delete" item.
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3f,
						0x25)));
				// set width
				deleteItem.setWidth(dp2px(90));
				// set icon
				deleteItem.setIcon(R.drawable.del_icon_normal);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		
		// 设置 creator
		listViewGoodsEdit.setMenuCreator(creator);
		// 设置 item click 监听
		listViewGoodsEdit.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// index is the item's place within the row's swipe menu; only index 0
						// exists, so every menu click deletes.
						switch (index) {
						case 0:
							LHLogger.e(this, "position:" + position + ",index:" + index);
							// Removing shifts later positions down. notifyDataSetChanged rebinds
							// the rows, which refreshes their position tags. A removal counts as
							// a change, so back asks before leaving.
							isHasModify = true;
							goodsInfoEditList.remove(position);
							//通知适配器，发生改变
							listViewGoodsEdit.requestLayout();
							viewGoodsEditAdapter.notifyDataSetChanged();
						case 1:
							break;
						}
					}
		});
	}

	/**
	 * 返回键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking a repeat count of 0 makes holding the back key act once rather than firing
		// finish or the panel repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			//没有更改，则直接退出Activity
			if(!isHasModify){
				finish();				
			}else{
				showNoticeAlert();
			}
			// The key is consumed in both branches, so the system never closes the activity past
			// the unsaved-changes prompt.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Taps repeated on the same view within the helper's fast-click window are ignored, which
		// keeps save from finishing twice and add from appending duplicates.
		if(!CommonUtils.isViewFastDoubelClicked(v)){
			int id = v.getId();
			if (id == R.id.title_left_btn) {
				LHLogger.i(this, "是否更改过：" + isHasModify);
				//没有更改，则直接退出Activity
				if(!isHasModify){
					finish();
				}else{
					showNoticeAlert();
				}
			}else if (id == R.id.btn_add_text_box) {//添加文字编辑框
				isHasModify = true;
				// A new text entry starts with an empty value and type "text"; if it is left
				// empty, save drops it.
				goodsInfoEdit = new GoodsInfoEdit();
				goodsInfoEdit.setCurrentType(TYPE_TEXT);
				GoodsInfoEditText goodsInfoEditText = new GoodsInfoEditText();
				goodsInfoEditText.setValue("");
				goodsInfoEditText.setType("text");
				goodsInfoEdit.setGoodsInfoEditText(goodsInfoEditText);
				
				goodsInfoEditList.add(goodsInfoEdit);
				// 通知适配器，发生改变, 并刷新
				viewGoodsEditAdapter.notifyDataSetChanged();
				// Scrolls to the new last row; with three entries before the tap, the size becomes
				// 4 and the list scrolls to position 3.
				listViewGoodsEdit.smoothScrollToPosition(goodsInfoEditList.size() - 1);
			}else if (id == R.id.btn_add_pic_box) {//添加图片编辑框
				isHasModify = true;
				// The image entry keeps an empty value until an upload succeeds, so an image row
				// that was never uploaded is left out on save.
				goodsInfoEdit = new GoodsInfoEdit();
				goodsInfoEdit.setCurrentType(TYPE_IMAGE);
				GoodsInfoEditImage goodsInfoEditImage = new GoodsInfoEditImage();
				goodsInfoEditImage.setValue("");
				goodsInfoEditImage.setLocalValue("");
				goodsInfoEditImage.setType("img");
				goodsInfoEdit.setGoodsInfoEditImage(goodsInfoEditImage);
				
				goodsInfoEditList.add(goodsInfoEdit);
				// 通知适配器，发生改变, 并刷新
				viewGoodsEditAdapter.notifyDataSetChanged();
				listViewGoodsEdit.setSelection(goodsInfoEditList.size() - 1);
			}else if (id == R.id.btn_save_text_and_pic) {//保存
				// Keeps only entries whose text or uploaded image value is non-empty. For example,
				// text "abc", an empty text, an uploaded image and a never-uploaded image give a
				// result of two entries.
				GoodsInfoEdit obj = null;
				for(int i = 0; i < goodsInfoEditList.size(); i++){
					obj = goodsInfoEditList.get(i);
					if(obj.getCurrentType() == TYPE_TEXT){
						if(obj.getGoodsInfoEditText().getValue() != null && !obj.getGoodsInfoEditText().getValue().equals("")){
							list.add(obj);
						}
					}else if(obj.getCurrentType() == TYPE_IMAGE){
						if(obj.getGoodsInfoEditImage().getValue() != null && !obj.getGoodsInfoEditImage().getValue().equals("")){
							list.add(obj);
						}
					}
				}
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The filtered list goes back under "jsonArray", and goodsDetailType is echoed so
				// the caller knows which mode produced it.
				bundle.putSerializable("jsonArray", (Serializable)list);
				intent.putExtra("goodsDetailType", goodsDetailType);
				intent.putExtras(bundle);	
				setResult(RESULT_OK, intent);
				finish();
			}else if (id == R.id.btn_panel_ok) {
				DialogUtil.removeDialog(v.getContext());
				finish();				
			}else if(id == R.id.btn_panel_cancel){//取消
				DialogUtil.removeDialog(v.getContext());
			}
		}
	}
	
	/**
	 * 展示未保存提示框
	 */
	private void showNoticeAlert() {
		// 通知提示
		alertDialogNotice = mInflater.inflate(R.layout.panel_notice_red_two_btn, null);
		// 标题和内容
		TextView textInfo1 = (TextView) alertDialogNotice.findViewById(R.id.text_info1);
		TextView textInfo2 = (TextView) alertDialogNotice.findViewById(R.id.text_info2);
		// The panel shows one message line, so the second text view is hidden.
		textInfo1.setText("您尚未保存数据,如返回将丢失此次上传的数据,您是否丢弃该数据？");
		textInfo2.setVisibility(View.GONE);
		
		// 确定
		Button btnPanelOk = (Button) alertDialogNotice.findViewById(R.id.btn_panel_ok);
		// Both panel buttons are routed to this activity's onClick, which handles them by id.
		btnPanelOk.setOnClickListener(this);
		
		// 取消
		Button btnPanelCancel = (Button) alertDialogNotice.findViewById(R.id.btn_panel_cancel);
		btnPanelCancel.setOnClickListener(this);
		
		// 显示对话框
		DialogUtil.showDialog(alertDialogNotice, Gravity.CENTER);
	}
	
	/**
	 * 开始拍照
	 */
	private void doPickPhotoAction() {
	    // The camera is offered only when external storage is mounted, because the output file
	    // lives in the external temp directory.
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    	doTakePhoto();
	    }else{
	    	CustomToast.showToast(context, "没有可用的存储卡！", 2000);
	    }
	}
	
	// 拍照获取相片
    protected void doTakePhoto() {
	    try {
	    	// 保存图片的名称
	    	mFileName = System.currentTimeMillis() + ".jpg";
	    	// 保存图片到文件
	    	mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
	    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
	    	// EXTRA_OUTPUT asks the camera to write the full image to mCurrentPhotoFile; the
	    	// result branch then reads that file's path instead of the returned intent data.
	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
	    	startActivityForResult(intent, CAMERA_WITH_DATA);
	    } catch (Exception e) {
	    	CustomToast.showToast(context, "未找到系统相机程序！", 2000);
	    }
    }
    
    /**
	 * 根据图库图片uri获取图片路径
	 * 
	 * @param uri
	 */
	public String getPath(Uri uri) {
		// Only URIs with an authority, such as content URIs, are queried; any other URI gives
		// null, which the caller reports as a file not found.
		if (!isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// managedQuery ties the cursor to the activity's lifecycle. The path is read from the
			// DATA column of the first row.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(columnIndex);
		}
		return null;
	}
    
	public static boolean isEmpty(String str) {
		// Whitespace counts as empty, so "  " and null both return true.
		return str == null || str.trim().length() == 0;
	}

    /**
     * Activity回传值时接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
	    // Cancelled or failed results are ignored and leave the list as it was.
	    if (resultCode == RESULT_OK) {
		    switch (requestCode) {
		    // A gallery pick is resolved to a file path and then sent to the cropper under the
		    // same request code used after the camera.
		    case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
		    	Uri selectedImage = mIntent.getData();
		    	String currentFilePath = getPath(selectedImage);
				if (!isEmpty(currentFilePath)) {
					// 裁剪图片
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					intent.putExtra("isNeedCrop", 1);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					CustomToast.showToast(context, "未在存储卡中找到这个文件！", 2000);
				}
			    break;
		    case CAMERA_CROP_DATA:// 从剪切图片返回的数据
		    	// Any return from cropping counts as a change, even before the upload finishes.
		    	isHasModify = true;//只要从裁剪页面返回，就认定图片是编辑过的
		    	String path = mIntent.getStringExtra("PATH");
		    	LHLogger.i(this, "裁剪后得到的图片的路径是 = " + path);
		    	// The preview is decoded at low quality within 200 by 200 into the image view
		    	// remembered when the row was tapped.
		    	imageBtnGoodsPic.setImageBitmap(ImageUtil.createScaleBitmapLowQuality(path, 200, 200));
		    	// imagePosition was set when the row was tapped, so the list must not be reordered
		    	// between that tap and this result.
		    	goodsInfoEdit = goodsInfoEditList.get(imagePosition);
		    	//设置本地图片路径
		    	goodsInfoEdit.getGoodsInfoEditImage().setLocalValue(path);
		    	goodsInfoEditList.set(imagePosition, goodsInfoEdit);
		    	UploadModel uploadModel = new UploadModel();
		    	uploadModel.filePath = path;
		    	uploadModel.goodsInfoEdit = goodsInfoEdit;
		    	uploadModel.goodsInfoEditImage = goodsInfoEdit.getGoodsInfoEditImage();
				// Only the local path is stored so far; the entry's value is set when
				// MyProgressListener receives the server's reply.
				uploadImageFile(uploadModel);
			    break;
		    // A camera result goes to cropping, and the cropped file then arrives through the
		    // CAMERA_CROP_DATA branch.
		    case CAMERA_WITH_DATA:// 照相机程序返回的,再次调用图片剪辑程序去修剪图片
		    	LHLogger.i(this, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
		    	String currentPhotoPath = mCurrentPhotoFile.getPath();
		    	Intent intent = new Intent(this, CropImageActivity.class);
		    	intent.putExtra("PATH", currentPhotoPath);
			    intent.putExtra("isNeedCrop", 1);
			    startActivityForResult(intent, CAMERA_CROP_DATA);
			    break;
		    }
	    }
    }
	
	/**
	 * 弹出图片裁剪窗口
	 */
	@SuppressLint("InflateParams")
	private void openMageCropping() {
		// 初始化弹出框
		mPanelView = mInflater.inflate(R.layout.panel_image_cropping, null);
		// 拍照上传
		Button btnImageCroppingByCamera = (Button) mPanelView.findViewById(R.id.btn_image_cropping_by_camera);
		// 从相册中选择
		Button btnImageCroppingByGallery = (Button) mPanelView.findViewById(R.id.btn_image_cropping_by_gallery);
		// 取消
		Button btnImageCroppingByCancel = (Button) mPanelView.findViewById(R.id.btn_image_cropping_cancel);
		/*************************** ↓↓↓↓ 相关对话框按钮及响应事件  ↓↓↓↓  ***************************/
		// 拍照上传响应
		btnImageCroppingByCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.removeDialog(v.getContext());
				doPickPhotoAction();
			}
		});

		// 从相册中选择响应
		btnImageCroppingByGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel is closed before the picker starts; if no app can handle the pick, the
				// user is told no photos were found.
				DialogUtil.removeDialog(v.getContext());
				try {
					// Launch picker to choose photo
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setAction(Intent.ACTION_PICK);
						intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					CustomToast.showToast(context, "没有找到照片！", 2000);
				}
			}
		});
		
		// 取消按钮响应事件
		btnImageCroppingByCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.removeDialog(v.getContext());
			}
		});
		/*************************** ↑↑↑↑ 相关对话框按钮及响应事件  ↑↑↑↑  ***************************/
		// 显示对话框
		DialogUtil.showDialog(mPanelView, Gravity.BOTTOM);
	}
	
	// Holds the row's view holder and reads its position tag at click time, so a recycled row
	// reports the entry it currently shows rather than the one it was created for.
	private class OpenMageCroppingListener implements View.OnClickListener {
		private ViewGoodsEditAdapter.ViewHolderImage mViewHolder;

		private OpenMageCroppingListener(ViewGoodsEditAdapter.ViewHolderImage holder) {
			mViewHolder = holder;
		}

		@Override
		public void onClick(View v) {
			// The tag is refreshed by getView on every bind, so this is the row's current list
			// index.
			imagePosition = (Integer) mViewHolder.imageGoodsPic.getTag();
			imageBtnGoodsPic = mViewHolder.imageGoodsPic;
			openMageCropping();
		}
	}

	private int imagePosition;
	private DialogFragment mAlertDialog = null;
	
	// Bundles one upload's file path, target entry, image part and finish listener, so the
	// listener can write the result back to the right objects.
	public class UploadModel {
		public MyProgressListener progressListener;
		public String filePath;
		public GoodsInfoEdit goodsInfoEdit;
		public GoodsInfoEditImage goodsInfoEditImage;
		public byte status;
	}
	
	// Shows a circular progress dialog starting at 0, then posts the file as multipart part
	// "images" to the upload URL with sign and sessid query parameters. The task runs on the
	// application's background task manager, keyed by the file path.
	private void uploadImageFile(UploadModel uploadModel) {
        final View v = LayoutInflater.from(context).inflate(R.layout.progress_bar_circle, null, false);
        final CircleProgressBar mAbProgressBar=(CircleProgressBar) v.findViewById(R.id.circleProgressBar);
        final TextView numberText=(TextView)v.findViewById(R.id.numberText);
        numberText.setText(String.valueOf(0));
        mAbProgressBar.setProgress(0);
        // Kept in a field so either upload listener can dismiss it; both null it after dismissing,
        // so a later callback skips the dismiss.
        mAlertDialog = DialogUtil.showDialog(v, Gravity.CENTER);
		
		CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
		FileBody workFile = new FileBody(new File(uploadModel.filePath));
		multipartEntity.addPart("images", workFile);
		String request = AppConfig.CURRENT_ADDRESS + "/goods/upload_goods_image?sign=" + LanHuoUtil.getSign() + "&sessid=" + 
		LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid();
		LHLogger.i(this, "图片上传url" + AppConfig.CURRENT_ADDRESS + "/goods/upload_goods_image");
		httpUploadFile = new HttpUpload(request, multipartEntity,
			new HttpUpload.UploadProgressListener() {
				@Override
				public void onUploadFinished(byte[] responseData) {}
				@SuppressLint("NewApi") @Override
				public void onUploadExit(int errorNo) {
					if (mAlertDialog != null) {
						mAlertDialog.dismiss();
						mAlertDialog = null;
					}
				}

				@Override
				public void onProgressChanged(final int persent) {
					LHLogger.i("uploadImageFile()", "已上传：" + persent);
					// The view updates are wrapped in runOnUiThread so they run on the main thread
					// whatever thread reports progress.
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
		httpUploadTask.setHttpUploadRunnable(httpUploadFile);
		// The HttpUpload runnable carries the progress listener above, while the task is given
		// MyProgressListener, which handles the response and writes it into the entry.
		httpUploadTask.setUploadProgressListener(new MyProgressListener(uploadModel));
		LHApplication.lhApplication.getBackGroundTaskManager()
				.executeTask(uploadModel.filePath + "", httpUploadTask);
	}
	
	@SuppressLint("NewApi")
	class MyProgressListener implements HttpUpload.UploadProgressListener {

		UploadModel uploadModel;

		public MyProgressListener(UploadModel uploadModel) {
			this.uploadModel = uploadModel;
			// Links the model back to its listener, so the model and listener reference each other
			// for the rest of the upload.
			uploadModel.progressListener = this;
		}

		@Override
		public void onProgressChanged(int persent) {
		}

		@Override
		public void onUploadFinished(byte[] responseData) {
			// Stays "" unless the server reports success, so a failed upload clears the entry's
			// value and save then leaves that image out.
			String imagePicReturnRes = "";
			try {
				String responseJsonString = new String(responseData, "UTF-8");
				LHLogger.i("imagePosition:" + imagePosition, responseJsonString);
				JSONObject responseJsonObj = new JSONObject(responseJsonString);
				// A resultCode of 0 means success, and resultData becomes the image value; any
				// other code shows resultMsg as a toast.
				int resultCode = responseJsonObj.optInt("resultCode");
				if (resultCode != 0) {
					CustomToast.showToast(context, responseJsonObj.optString("resultMsg"), 3000);//提示
				}else{
					imagePicReturnRes = responseJsonObj.optString("resultData");
				}
			} catch (Exception e) {
				CustomToast.showToast(context, "图片上传失败，请重试！", 3000);
				e.printStackTrace();
			}
			uploadModel.goodsInfoEditImage.setValue(imagePicReturnRes);
			// Writes back at the current imagePosition field rather than at a position captured
			// when the upload began.
			goodsInfoEditList.set(imagePosition, uploadModel.goodsInfoEdit);
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
			// Clears the remembered image view so the next image tap sets it afresh.
			imageBtnGoodsPic = null;
		}

		@Override
		public void onUploadExit(int errorNo) {
			// On exit with an error number, the number is only logged and the dialog closed; the
			// entry keeps its previous value.
			LHLogger.i("UploadProgressListener", errorNo + "");
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
			imageBtnGoodsPic = null;
		}
	};
	
	/**
	 * 上传照片
	 */
	HttpUpload httpUploadFile;
	
	@SuppressLint("UseSparseArrays")
	class ViewGoodsEditAdapter extends BaseAdapter {
		/**
		 * Two recycled row layouts, one for text and one for image entries.
		 */
		private final static int TYPE_COUNT = 2;
		private List<GoodsInfoEdit> mData;
		private Context context;
		private int currentType;
		private GoodsInfoEdit cachedItem;
		
		public ViewGoodsEditAdapter(Context mContext,
				List<GoodsInfoEdit> mData) {
			this.mData = mData;
			this.context = mContext;
		}

		@Override
		public int getCount() {
			// A null list is treated as empty.
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is just the position, so ids shift when rows are removed.
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Maps each entry to view type 0 or 1, so ListView reuses text rows only for text
			// entries and image rows only for image entries.
			return mData.get(position).getCurrentType() == TYPE_TEXT ? 0 :
				mData.get(position).getCurrentType() == TYPE_IMAGE ? 1 : 100;
		}
		
        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {		
			// Overwritten on every call; it only picks the branch for this row.
			currentType = getItemViewType(position);
			if(currentType == TYPE_TEXT){
					ViewHolderEdit holder;
					if (convertView == null) {
						holder = new ViewHolderEdit();
						convertView = LayoutInflater.from(context).inflate(R.layout.activity_goods_edit_graphic_text_box_list_item, null);
						holder.editText = (EditText) convertView.findViewById(R.id.edt_text_box);
						// The position tag is set when the view is created and refreshed on every
						// reuse, so the single watcher per view writes to the entry the row
						// currently shows.
						holder.editText.setTag(position);
						// 添加一个文本改变监听器，用来响应对数据的点击修改
						holder.editText.addTextChangedListener(new CustTextWatch(holder) {
							@Override
							public void afterTextChanged(Editable s,
									ViewHolderEdit holder) {
								int position = (Integer) holder.editText.getTag();
								cacheData(s.toString(), position);
							}
						});
						convertView.setTag(holder);
					} else {
						holder = (ViewHolderEdit) convertView.getTag();
						holder.editText.setTag(position);
					}
					// Replaced on every bind; giving any text box focus marks the description as
					// modified.
					holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								isHasModify = true;
							}
						}
					});
					// setText fires the watcher, which writes the same value back through
					// cacheData, so the tag must already hold this position before this line.
					holder.editText.setText(mData.get(position).getGoodsInfoEditText().getValue());
			}else if(currentType == TYPE_IMAGE){
				ViewHolderImage holder;
					if (convertView == null) {
						holder = new ViewHolderImage();
						convertView = LayoutInflater.from(context).inflate(R.layout.activity_goods_edit_graphic_image_box_list_item, null);
						holder.imageGoodsPic = (ImageView) convertView.findViewById(R.id.image_btn_goods_pic);
						holder.imageGoodsPic.setTag(position);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolderImage) convertView.getTag();
						holder.imageGoodsPic.setTag(position);
					}
					try {
						// A new click listener is made per bind, reading the holder's tag when
						// tapped.
						holder.imageGoodsPic.setOnClickListener(new OpenMageCroppingListener(holder));
						String imagePath = mData.get(position).getGoodsInfoEditImage().getValue();						
						ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.imageGoodsPic,
								R.drawable.icon_default, R.drawable.icon_default);
						// Loads the image through Volley's ImageLoader from HEADPHOTOSITE plus the
						// entry's value, capped at 320 by 240, with the default icon shown while
						// loading and on error.
						LHApplication.lhApplication.getVolleyTool().getInstance(context).getmImageLoader()
							.get(DataManager.HEADPHOTOSITE + imagePath, listener, 320, 240);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}					
			return convertView;
		}
		
		/**
		 * 缓存数据到mData
		 * @param text
		 * @param position
		 */
		void cacheData(String text, int position) {
			//只缓存仍在列表范围内的position，列表项被删除后旧的tag可能已越界
			if (position < mData.size()) {
				// The entry is changed in place and set back at the same index, so the list's size
				// and order do not change.
				cachedItem = mData.get(position);
				cachedItem.getGoodsInfoEditText().setValue(text);
				mData.set(position, cachedItem);
			} 
		}
		
		private final class ViewHolderEdit {
			private EditText editText;
		}
		
		private final class ViewHolderImage {
			private ImageView imageGoodsPic;			
		}

		/**
		 * Wraps TextWatcher so the subclass also receives the row's view holder, letting it read
		 * the current position tag; the other two callbacks do nothing.
		 */
		private abstract class CustTextWatch implements TextWatcher {
			private ViewHolderEdit mViewHolder;

			public CustTextWatch(ViewHolderEdit holder) {
				mViewHolder = holder;
			}

			public abstract void afterTextChanged(Editable s,
					ViewHolderEdit holder);

			@Override
			public void afterTextChanged(Editable s) {
				afterTextChanged(s, mViewHolder);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		}
	}
}
