/*
 * Runs the seller's shop screen. After the layout fields are injected, it loads the shop record
 * over the network, shows the shop name and picture, and downloads that picture to a local file.
 * Taps either open other screens or open a bottom share panel whose buttons use this same onClick.
 * Every share option reads shopInfo, which only a successful load fills, and the Weibo path also
 * needs picPathLocal, which is set when the picture download finishes. Weibo sharing first
 * authorizes through SsoHandler when no token is stored, and onActivityResult passes results back
 * to that handler. Logging out clears login data, schedules a relaunch at WelcomeActivity and
 * exits the app.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.ShopInfo;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.httpClient.HttpDownLoad;
import com.android.volley.toolbox.ImageLoader;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetQrcodeUrl;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetShopInfo;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.util.ShareTool;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.weibo.AccessTokenKeeper;
import com.syrovio.lanhuo.weibo.Status;
import com.syrovio.lanhuo.weibo.StatusList;
import com.syrovio.lanhuo.weibo.StatusesAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Random;

/**
 * The view fields below are assigned only by ViewUtils.inject in onCreate, so no method may touch
 * them before that call.
 */
@ContentView(R.layout.activity_my_shop)
public class MyShopActivity extends LHBaseActivity implements BaseActInterface, android.view.View.OnClickListener {

	/**
	 * Points at the activity itself, so anonymous callbacks can pass it for toasts and requests
	 * where their own this would be the callback object.
	 */
	private Context context = this;
	/**
	 * Set in setDatas and used by the logout dialog to clear stored login info.
	 */
	private SPReinstall spReinstall;
	@ViewInject(R.id.image_to_share)
	private ImageView imageToShare;
	@ViewInject(R.id.image_to_preview)
	private ImageView imageToPreview;
	@ViewInject(R.id.iv_user_head_bei)
	private ImageView ivUserHeadBei;
	@ViewInject(R.id.text_shop_name)
	private TextView textShopName;
	
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.title_btn_add_product)
	private ImageView addProductButton;
	@ViewInject(R.id.title_btn_search)
	private ImageView searchButton;
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.product_manage_relativeLayout)
	private RelativeLayout relatProductManage;
	@ViewInject(R.id.product_classification_manage_relativeLayout)
	private RelativeLayout relatProductClassificationManage;
	@ViewInject(R.id.my_customer_relativeLayout)
	private RelativeLayout relatMyCustomer;
	@ViewInject(R.id.statistical_relativeLayout)
	private RelativeLayout relatStatistical;
	@ViewInject(R.id.shop_set_relativeLayout)
	private RelativeLayout relatShopSet;
	@ViewInject(R.id.help_relativeLayout)
	private RelativeLayout relatShopHelp;
	@ViewInject(R.id.about_relativeLayout)
	private RelativeLayout relatAbout;
	@ViewInject(R.id.btn_login_out)
	private Button btnLoginOut;
	
	/**
	 * 腾讯
	 */
	private Tencent mTencent;
	/**
	 * Created in setDatas only when the WeChat package is found, otherwise it stays null; the
	 * WeChat share cases check installation again before passing it on.
	 */
	private IWXAPI weixinApi;
	private LayoutInflater mInflater;
	/**
	 * Inflated anew on each openPanelOfShare call, so every panel has fresh views wired to this
	 * activity's onClick.
	 */
	private View mPanelView = null;
	
	private IWeiboShareAPI mWeiboShareAPI = null;
	/** 当前 Token 信息 */
    private Oauth2AccessToken mAccessToken;
    /**
     * Rebuilt before each upload with whatever access token is current at that moment.
     */
    private StatusesAPI mStatusesAPI;
    /**
     * Receives Weibo API replies and tells them apart by how the JSON text starts: a status list,
     * a single posted status (reported as a successful share), or anything else, which is shown to
     * the user as it is.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                LHLogger.i(this,response);
                if (response.startsWith("{\"statuses\"")) {
                    // 调用 StatusList#parse 解析字符串成微博列表对象
                    StatusList statuses = StatusList.parse(response);
                    // Only logs when the list is non-empty; an empty or unparsable list is
                    // silently ignored.
                    if (statuses != null && statuses.total_number > 0) {
                    	LHLogger.i(this, "获取微博信息流成功, 条数: " + statuses.statusList.size());
                    }
                } else if (response.startsWith("{\"created_at\"")) {
                    // 调用 Status#parse 解析字符串成微博对象
                    Status status = Status.parse(response);
                    CustomToast.showToast(context, "微博分享成功!",
							2000);
                    LHLogger.i(this, "发送一送微博成功, id = " + status.id);
                } else {
                	CustomToast.showToast(context, response,
							2000);
                	LHLogger.i(this, response);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Transport or API failures only produce a failure toast; nothing is retried.
            LHLogger.i(this, e.getMessage());
            CustomToast.showToast(context, "微博分享失败！",
					2000);
        }
    };
	private GetQrcodeUrl getQrcodeUrl;
	
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	
	/**
	 * Stays null until getPhotoImage's download finishes. Weibo sharing refuses to run while it is
	 * null, and the WeChat cases pass it on as it stands.
	 */
	private String picPathLocal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
		if(LanHuoUtil.isNetworkAvailable(context)){
			queryShopInfo();
		}
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void setDatas() {
		mInflater = LayoutInflater.from(this);
		spReinstall = LHApplication.lhApplication.getsPReinstall();
		topTitleTextview.setText(R.string.pref_title_my_shop);
		/**
		 * 	腾讯初始化
		 */
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		/**
		 * 微信初始化
		 */
		if(checkWXisInstalled()){
			weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID",
					false);
			weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
		}
		
		/**
		 * 	新浪微博初始化
		 */
		initSinaWeibo();
	}
	
	/**
	 * Treats WeChat as installed exactly when getPackageInfo finds its package;
	 * NameNotFoundException leaves the result false.
	 */
	private boolean checkWXisInstalled(){
		PackageManager pm = this.getPackageManager();
		boolean isInstalledwx = false;
		try {
			// 能取到微信的包信息即视为已安装
			pm.getPackageInfo("com.tencent.mm", PackageManager.GET_INSTRUMENTATION);
			isInstalledwx = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return isInstalledwx;
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		// The left button is hidden and the search button made INVISIBLE, which keeps its layout
		// space while blocking taps.
		leftButton.setVisibility(View.GONE);
		addProductButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.INVISIBLE);
		
		addProductButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		relatProductManage.setOnClickListener(this);
		relatProductClassificationManage.setOnClickListener(this);
		relatMyCustomer.setOnClickListener(this);
		relatStatistical.setOnClickListener(this);
		relatShopSet.setOnClickListener(this);
		relatShopHelp.setOnClickListener(this);
		relatAbout.setOnClickListener(this);
		btnLoginOut.setOnClickListener(this);
		imageToShare.setOnClickListener(this);
		imageToPreview.setOnClickListener(this);
		
	}
	
	/**
     * 初始化新浪微博授权
     */
    private void initSinaWeibo() {
    	// The same app key, redirect URL and scope string are built again in shareToSinaWeibo; a
    	// change to one should be matched in the other.
    	mAuthInfo= new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(MyShopActivity.this, mAuthInfo);

    }
    
    /**
     * 	判断token是否过期
     */
    public boolean isSessionValid(String token, long expires_time) {
		// An empty token is never valid, and expires_time 0 means no expiry. For example, a token
		// "abc" with 0 gives true, and the same token with a time one second in the past gives
		// false.
		return !TextUtils.isEmpty(token)
				&& (expires_time == 0 || (System.currentTimeMillis() < expires_time));
	}
	
    /**
     * 	将类值填充
     */
    private TextObject getTextObj() {
    	TextObject textObj = new TextObject();
	    // Needs a loaded shopInfo; a store "A" with notice "B" gives "商铺名：A，公告：B".
	    textObj.text = "商铺名："+shopInfo.getStorename()+"，公告："+shopInfo.getShopInfoProfile().getShopnotice();
	    return textObj;
    }
    
    /**
	 * 将shopimage值填充到bitmap中
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// Uses whatever bitmap the header image currently shows, either the loaded shop picture or
		// the default icon set by the image listener.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) this.ivUserHeadBei.getDrawable();
		imageObject.setImageObject(bitmapDrawable.getBitmap());
	    	
	    	
	    return imageObject;
	}
	
	private WebpageObject getWebpageObj() {
        // Any exception, such as a missing picture file, is caught and printed, so the object can
        // come back only partly filled.
        WebpageObject mediaObject = new WebpageObject();
        try {
	        mediaObject.identify = Utility.generateGUID();
	        mediaObject.title = shopInfo.getStorename();
	        mediaObject.description = shopInfo.getShopInfoProfile().getShopnotice();

	        // 设置缩略图
	        FileInputStream fis = new FileInputStream(picPathLocal);  
	       
	        mediaObject.setThumbImage(BitmapFactory.decodeStream(fis));

	        // The same store link, ending in the shop's sid, is built in every share path of this
	        // activity.
	        mediaObject.actionUrl = "http://wx.shop.example/store/"+shopInfo.getSid();
	        mediaObject.defaultText = shopInfo.getShopInfoProfile().getShopnotice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaObject;
    }
	
	private SendMultiMessageToWeiboRequest shareToSinaWeiboData() {
		// 用transaction唯一标识一个请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();  // 初始化微博的分享消息
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        weiboMessage.mediaObject = getWebpageObj();

        // The current time in milliseconds serves as the transaction id of this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        return request;
	}
    
    /**
     * 通过微博分享接口发送分享请求
     */
    private void shareToSinaWeibo(String token){
    	AuthInfo mAuthInfo= new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    	mWeiboShareAPI.sendRequest(MyShopActivity.this, shareToSinaWeiboData(), mAuthInfo, token, new WeiboAuthListener() {
	        
	        @Override
	        public void onWeiboException( WeiboException arg0 ) {
	        }
	        
	        @Override
	        public void onComplete( Bundle bundle ) {
	            // The token from a completed authorization is only parsed and logged here; it is
	            // not stored.
	            Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
	            LHLogger.i(this, "onAuthorizeComplete session valid = " + newToken.isSessionValid());
	        }
	        
	        @Override
	        public void onCancel() {
	        }
	    });
    }
    
	@Override
	public void onClick(View v) {
		// Clicks that the guard reports as fast repeats are dropped entirely, including the share
		// panel buttons.
		if (!CommonUtils.isViewFastDoubelClicked(v)) {
			switch (v.getId()) {
				case R.id.my_customer_relativeLayout:
					Intent customerIntent = new Intent();
					customerIntent.setClass(this,MyCustomerActivity.class);
					startActivity(customerIntent);
					break;
				case R.id.product_manage_relativeLayout:
					Intent manageIntent = new Intent();
					manageIntent.setClass(this,StoreGoodsManageActivity.class);
					startActivity(manageIntent);
					break;
				case R.id.product_classification_manage_relativeLayout:
					Intent categroyManageIntent = new Intent();
					categroyManageIntent.setClass(this,StoreProductCatActivity.class);
					startActivity(categroyManageIntent);
					break;
				case R.id.shop_set_relativeLayout:
					Intent shopSetIntent = new Intent();
					shopSetIntent.setClass(this,SettingActivity.class);
					// Request code 1020 makes onActivityResult reload the shop after settings
					// return RESULT_OK.
					startActivityForResult(shopSetIntent,1020);
					break;
				case R.id.statistical_relativeLayout:
					Intent statisticIntent = new Intent();
					statisticIntent.setClass(this,StatisticsActivity.class);
					startActivity(statisticIntent);
					break;	
				case R.id.title_btn_add_product:
					Intent addShopIntent = new Intent();
					addShopIntent.setClass(this,BarcodeScannActivity.class);
					startActivity(addShopIntent);
					break;	
				case R.id.help_relativeLayout:
					Intent helpIntent = new Intent();
					helpIntent.setClass(this,AboutAndHelpActivity.class);
					// AboutAndHelpActivity is opened for help, about and shop preview, differing
					// only in the webViewType extra.
					helpIntent.putExtra("webViewType", "help");
					startActivity(helpIntent);
					break;
				case R.id.about_relativeLayout:
					Intent aboutIntent = new Intent();
					aboutIntent.setClass(this,AboutAndHelpActivity.class);
					aboutIntent.putExtra("webViewType", "about");
					startActivity(aboutIntent);
					break;
				case R.id.btn_login_out:
					showExitAppAlert();
					break;
				case R.id.image_to_share:
					// shopInfo is null until the network load succeeds; blocking the panel here
					// keeps every share case below from reading a null shopInfo.
					if (shopInfo == null) {
						CustomToast.showToast(context, "店铺信息尚未获取，请稍后再试！", 2000);
						break;
					}
					openPanelOfShare();
					break;
				case R.id.image_to_preview:
					Intent previewIntent = new Intent();
					previewIntent.setClass(this,AboutAndHelpActivity.class);
					previewIntent.putExtra("webViewType", "shopPreview");
					startActivity(previewIntent);
					break;
				// Each share case removes the panel dialog first. All of them read shopInfo, which
				// is set only after queryShopInfo succeeds, so the panel opens only then.
				case R.id.image_share_by_weixin:
					DialogUtil.removeDialog(context);
					if(checkWXisInstalled()){
						// This case and the next differ only in the boolean third argument given
						// to ShareTool.weiXinShare.
						ShareTool.weiXinShare(context, weixinApi, true,shopInfo.getStorename(), shopInfo.getShopInfoProfile().getShopnotice(), picPathLocal,"http://wx.shop.example/store/"+shopInfo.getSid());
					}else{
						CustomToast.showToast(context, "当前手机未安装微信！",
								2000);
					}
					break;	
				case R.id.image_share_by_pengyou:
					DialogUtil.removeDialog(context);
					if(checkWXisInstalled()){
						ShareTool.weiXinShare(context, weixinApi, false,shopInfo.getStorename(), shopInfo.getShopInfoProfile().getShopnotice(), picPathLocal,"http://wx.shop.example/store/"+shopInfo.getSid());
					}else{
						CustomToast.showToast(context, "当前手机未安装微信！",
								2000);
					}
					break;	
				case R.id.image_share_by_weibo:
					DialogUtil.removeDialog(context);
					// Reads the token kept by AccessTokenKeeper; an empty token starts SSO
					// authorization, and AuthListener then uploads once a valid token arrives.
					mAccessToken = AccessTokenKeeper.readAccessToken(this);
					if(mAccessToken.getToken()==null || "".equals(mAccessToken.getToken())){
						mSsoHandler.authorize(new AuthListener());
					}else if(picPathLocal == null){
						CustomToast.showToast(context, "店铺图片尚未下载完成，请稍后再试！", 2000);
					}else{
						// 已保存 Oauth2AccessToken 时直接分享
						mStatusesAPI = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", mAccessToken);
						FileInputStream fis;
						try {
							fis = new FileInputStream(picPathLocal);
							// Posts one status with the picture decoded from the downloaded file,
							// for example "商铺名：A，公告：B，店铺地址：" followed by the store link for sid
							// 12. The reply is handled by mListener.
							mStatusesAPI.upload("商铺名："+shopInfo.getStorename()+"，公告："+shopInfo.getShopInfoProfile().getShopnotice()+"，店铺地址：http://wx.shop.example/store/"+shopInfo.getSid(), BitmapFactory.decodeStream(fis), null, null, mListener);
							
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					break;	
				case R.id.image_share_by_qq:
					DialogUtil.removeDialog(context);
					Bundle params = new Bundle();
					params.putInt("req_type", 1);
					params.putString("title", shopInfo.getStorename());
					params.putString("summary", shopInfo.getShopInfoProfile().getShopnotice());
					params.putString("targetUrl", "http://wx.shop.example/store/"+shopInfo.getSid());
					// The query string is the random number followed by the digit 1 as text, so a
					// draw of 37 gives "?371", and each share asks for a URL that usually differs.
					params.putString("imageUrl", DataManager.STOREPHOTOSITE+shopInfo.getAvatar_large()+"?"+new Random().nextInt(2000)+1);
					//共有属性
					params.putString("appName", "懒货卖家版");//标识该消息的来源应用名称
					mTencent.shareToQQ(this, params, new IUiListener() {
						@Override
						public void onError( UiError e ) {
							LHLogger.i(this,  "qq分享失败:" + e.errorDetail);
							CustomToast.showToast(context, "QQ分享失败！",
									2000); 
						}
						@Override
						public void onComplete( Object arg0 ) {							
							LHLogger.i(this,  "qq分享成功:" + arg0.toString());
							CustomToast.showToast(context, "QQ分享成功！",
									2000); 
						}
						@Override
						public void onCancel() {
							LHLogger.i(this,  "qq分享取消");
							CustomToast.showToast(context, "QQ分享取消！",
									2000); 
						}
					});
					break;	
				case R.id.image_share_by_copy_url:
					DialogUtil.removeDialog(context);
					// Copies the store name, two spaces and the store link, for example "A  "
					// followed by the link for sid 12.
					copyToClipboard(context, shopInfo.getStorename()+"  "+"http://wx.shop.example/store/"+shopInfo.getSid());
					CustomToast.showToast(context, "已成功复制！",
							2000); 
					
					break;	
				case R.id.text_cacenl:
					DialogUtil.removeDialog(context);
					break;	
				default:
					break;
			}
		}
	}
	
	@SuppressLint("NewApi")
	public static void copyToClipboard(Context context, String text) {
		// Above Honeycomb the text is set as a ClipData with a null label; on Honeycomb and older,
		// setText is used.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = ClipData.newPlainText(null, text); // 第一个参数为label的名称，可以设置为空
			clipboard.setPrimaryClip(clip);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}
	}
	
	GetShopInfo getShopInfo = null;
	ShopInfo shopInfo = null;
	/**
	 * Sends the current session id to the shop info endpoint. On success it fills shopInfo, shows
	 * the name and picture, and starts the picture download. It is called from onCreate and again
	 * after the settings screen returns OK.
	 */
	private void queryShopInfo(){ 
		getShopInfo = new GetShopInfo();
		getShopInfo.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context,getShopInfo, new VolleyRespCallBack() {
			
			@Override
			public void receiveData(final String jsonData) {
				// The request object is replaced by one built from the reply, which is then read
				// for the result code and the shop data.
				getShopInfo = new GetShopInfo(jsonData);
				// A non-zero result code leaves the screen and shopInfo unchanged.
				if (getShopInfo.getResultCode() != 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
						}
					});
				} else {
					// View updates and the shopInfo assignment are posted to the UI thread, so the
					// click handlers and views see them there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An exception here is only printed, so shopInfo may already be set
							// while the name or download step did not run.
							try {
								shopInfo = getShopInfo.getShopInfo();
								ImageLoader.ImageListener listener = ImageLoader.getImageListener(ivUserHeadBei,
									R.drawable.icon_shop_img_default, R.drawable.icon_shop_img_default);
								LHApplication.lhApplication.getVolleyTool()
										.getInstance(context).getmImageLoader()
										.get(DataManager.STOREPHOTOSITE+shopInfo.getAvatar_large()+"?"+new Random().nextInt(2000)+1, listener,
												0, 0);
								textShopName.setText(shopInfo.getStorename()+"");
								getPhotoImage(shopInfo);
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
	
	/**
	 * Downloads the shop picture under a name based on the sid. When it finishes, picPathLocal is
	 * built from the download directory, not from the file argument; sid 12 gives that directory
	 * plus "/12.jpg". Errors and progress are ignored, so picPathLocal stays null if the download
	 * fails.
	 */
	private void getPhotoImage(final ShopInfo shopInfo){
		LHApplication.lhApplication.getFileManager().getShopPhoto(context,DataManager.STOREPHOTOSITE+shopInfo.getAvatar_large()+"?"+new Random().nextInt(2000)+1,shopInfo.getSid()+"", new HttpDownLoad.HttpRespProgressCallBack() {

			@Override
			public void bufferReady(Context context, File f) {
			}

			@Override
			public void downFilished(Context context, File f) {
				picPathLocal = LHApplication.lhApplication.getFileManager().getExternalImageDownloadDir().getAbsolutePath() + File.separator + shopInfo.getSid()+".jpg" ;
				LHLogger.i(this, "picPathLocal:"+picPathLocal);
			}

			@Override
			public void downRefresh(Context context, File f, int downper) {
			}

			@Override
			public void error(int event) {
			}
		});
	}
	
	@SuppressLint("InflateParams")
	private void openPanelOfShare() {
		// Inflated without a parent, so the layout's root parameters do not apply until DialogUtil
		// hosts the view.
		mPanelView = mInflater.inflate(R.layout.panel_share, null);

		ImageView imageShareByWeixin = (ImageView) mPanelView
				.findViewById(R.id.image_share_by_weixin);
		ImageView imageShareByPengyou = (ImageView) mPanelView
				.findViewById(R.id.image_share_by_pengyou);
		ImageView imageShareByWeibo = (ImageView) mPanelView
				.findViewById(R.id.image_share_by_weibo);
		ImageView imageShareByQQ = (ImageView) mPanelView
				.findViewById(R.id.image_share_by_qq);
		ImageView imageShareByCopyUrl = (ImageView) mPanelView
				.findViewById(R.id.image_share_by_copy_url);
		TextView textCacenl = (TextView) mPanelView
				.findViewById(R.id.text_cacenl);

		imageShareByWeixin.setOnClickListener(this);
		imageShareByPengyou.setOnClickListener(this);
		imageShareByWeibo.setOnClickListener(this);
		imageShareByQQ.setOnClickListener(this);
		imageShareByCopyUrl.setOnClickListener(this);
		textCacenl.setOnClickListener(this);

		// Shown full width at the bottom; each panel button removes it through
		// DialogUtil.removeDialog before doing its work.
		DialogUtil.showFullWidthDialog(mPanelView, Gravity.BOTTOM);
	}
	
	private void showExitAppAlert() {
		// The dialog is shown before setContentView, because its window takes the custom layout
		// only after show, and the buttons are then found in that window.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.panel_exit);
		TextView exitname = (TextView) window.findViewById(R.id.text_info);
		exitname.setText("您想退出当前账号？");
		Button ok = (Button) window.findViewById(R.id.btn_exit_ensure);
		ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login info is cleared before the relaunch is scheduled and the app exits.
				spReinstall.clearAllLoginInfo();
				
				Intent intent = new Intent(context,WelcomeActivity.class);
		          // The alarm fires 10 ms from now and starts WelcomeActivity again after
		          // LHApplication.exit has closed the running activities.
		          PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,Intent.FLAG_ACTIVITY_NEW_TASK);
		          AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		          mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent); // 10毫秒钟后重启应用
		          LHApplication.getInstance().exit();
			}
		});

		Button cancel = (Button) window.findViewById(R.id.btn_exit_canel);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// Every result is first passed to the Weibo SSO handler so that a returning authorization
		// reaches AuthListener; the settings result is then handled by its own code.
		if (mSsoHandler != null) {
			LHLogger.i(this,  "新浪分享调用--->mSsoHandler != null");
            mSsoHandler.authorizeCallBack(requestCode, resultCode, mIntent);
        }else{
        	LHLogger.i(this,  "新浪分享调用--->mSsoHandler == null");
        }
		
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1020:
					if(LanHuoUtil.isNetworkAvailable(context)){
						queryShopInfo();
					}
					break;
				default:
					break;
			}

		}
	}
	
	//按键监听
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		// Returning false for back without calling super skips the base class's back handling, so
  		// the back key does not close this screen.
  		switch (keyCode) {
  		case KeyEvent.KEYCODE_BACK:
  			return false;
  		}
  		return super.onKeyDown(keyCode, event);
  	}
	
	/**
	 * Requests the shop's QR code URL with the session id and only logs either the URL or the
	 * failure message.
	 */
	private void queryQrcodeUrl(){ 
		getQrcodeUrl = new GetQrcodeUrl();
		getQrcodeUrl.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context,getQrcodeUrl, new VolleyRespCallBack() {
			
				@Override
				public void receiveData(final String jsonData) {
					getQrcodeUrl = new GetQrcodeUrl(jsonData);
					if (getQrcodeUrl.getResultCode() != 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LHLogger.i(this,  "二维码地址获取失败："+getQrcodeUrl.getResultMsg());
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LHLogger.i(this,  "二维码地址："+getQrcodeUrl.getQrcodeUrl());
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
	 * Completes Weibo authorization. It stores a valid token, then posts the same status that the
	 * direct share path in onClick posts. Cancellation, failure and an invalid token all clear the
	 * saved "weibo_token" value and show a toast.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
            	String token = values.getString("access_token");
                 String expires_in = values.getString("expires_in");
             String uid  = values.getString("uid");
                
                // expires_in is in seconds and is turned into an absolute time in milliseconds:
                // "7200" gives now plus 7,200,000 ms.
                long expires_time = System.currentTimeMillis() + Long.parseLong(expires_in) * 1000;
                LHLogger.i(this, "新浪回调接口--->expires_in："+expires_in+"；uid："+uid+"；expires_time："+expires_time);
                if(isSessionValid(token, expires_time)){
                	// The token string is kept in SPReinstall under "weibo_token" as well as
                	// through AccessTokenKeeper.
                	LHApplication.lhApplication.getsPReinstall().setStringValue("weibo_token", token);
                	 // 保存 Token 到 SharedPreferences
                    AccessTokenKeeper.writeAccessToken(MyShopActivity.this, mAccessToken);
                    // Reading the token back right after writing it means the upload below uses
                    // the copy that onClick will find next time.
                    mAccessToken = AccessTokenKeeper.readAccessToken(context);
                    // Authorization can finish before the picture download; in that case the token
                    // stays saved, and the user shares again later without logging in.
                    if (picPathLocal == null) {
                        CustomToast.showToast(context, "店铺图片尚未下载完成，请稍后再试！", 2000);
                        return;
                    }
                    FileInputStream fis;
					try {
						fis = new FileInputStream(picPathLocal);
	                    mStatusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", mAccessToken);
				        mStatusesAPI.upload("商铺名："+shopInfo.getStorename()+"，公告："+shopInfo.getShopInfoProfile().getShopnotice()+"，店铺地址：http://wx.shop.example/store/"+shopInfo.getSid(), BitmapFactory.decodeStream(fis), null, null, mListener);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
			        
                }
            } else {
                // With an invalid session, the returned code, if any, is added to the logged
                // message.
                String code = values.getString("code");
                String message = "登录异常";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                LHApplication.lhApplication.getsPReinstall().setStringValue("weibo_token", "");
		  		LHLogger.i(this, "登录异常-->"+message);
		  		CustomToast.showToast(getApplicationContext(), "微博登录异常 ", 2000);
            }
		}

		@Override
		public void onCancel() {
			// Clearing the stored token means the next Weibo share goes through authorization
			// again.
			LHApplication.lhApplication.getsPReinstall().setStringValue("weibo_token", "");
	  		LHLogger.i(this, "微博登录取消");
	  		CustomToast.showToast(getApplicationContext(), "微博登录取消", 2000);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LHApplication.lhApplication.getsPReinstall().setStringValue("weibo_token", "");
	  		LHLogger.i(this, "微博登录异常: " + e.getMessage());
			CustomToast.showToast(getApplicationContext(), "微博登录异常: " + e.getMessage(), 2000);
		}

	}
		
}
