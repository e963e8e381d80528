/*
 * Welcome screen that shows the app's version name, loads launch ad images into a swipeable pager
 * with dots, and runs an update check before routing the user onward. Several sources post message
 * 0 to the handler: the update result callback and the dialog buttons after 500 ms, the skip image
 * at once, and reaching the last ad page after 2 s. The first message 0 runs AppInitData, whose
 * listener then sends message 1 to route a logged-in user or message 2 to open login. The started
 * flag makes sure only one of these messages 0 starts that work.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.IssueImgData;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.db.DBUtil;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.android.volley.toolbox.ImageLoader;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetIssue;
import com.syrovio.lanhuo.util.AppUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************
* @Package: com.syrovio.lanhuo.activity
* @ClassName: WelcomeActivity
* @Statement: <欢迎页>
 *****************************************************/
@ContentView(R.layout.activity_welcome)
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class WelcomeActivity extends LHBaseActivity
{
	/**
	 * 上下文
	 */
	private Context context = this;

	/**
	 * 显示版本号text
	 */
	@ViewInject(R.id.text_version_code)
	TextView textVersionCode;
	/**
	 * 跳过图片
	 */
	@ViewInject(R.id.image_to_skip)
	ImageView imageToSkip;
	
	/**
	 * 轮播图ViewPager
	 */
	private ViewPager viewPager;
	
	/**
	 * 创建轮播图list
	 */
	private List<RelativeLayout> relativeLayoutViews;
	
	/**
	 * 接口类
	 */
	private GetIssue getIssue;
	
	/**
	 * 启动页图片数据实体类
	 */
	private IssueImgData issueImgData;

	/**
	 * 启动数据已加载（消息0只处理一次）
	 */
	private boolean started = false;
	
	/**
	 * handler
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Message 0 starts initialization, 1 routes a known user by store binding, and 2 opens
			// login; other values are ignored.
			switch (msg.what)
			{
			case 0:
				{
					// Skip, the update answer and the last ad all send this message; only the first loads and routes.
					if (started)
						break;
					// Set before update() so later messages 0 from pending timers, the skip image
					// or the last ad page are dropped, keeping initialization and navigation from
					// running twice.
					started = true;
					new AppInitData(updateListener).update();
					break;
				}
			case 1:
				{
					// The stored login info decides both the push registration account and the
					// next screen.
					LoginInfo loginInfo = LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo();
							
					// The sid is registered as a string, so a user without a store registers as
					// "0"; success or failure is only logged and routing below does not wait for
					// it.
					XGPushManager.registerPush(getApplicationContext(),  ""+loginInfo.getSid(),new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
							LHLogger.i(this,"注册成功，设备token为：" + data);
						}
						@Override
						public void onFail(Object data, int errCode, String msg)
						{
							LHLogger.e(this,"注册失败，错误码：" + errCode + ",错误信息：" + msg);
						}
					});
					// Example: sid 12 with store status 1 goes to the main screen, while sid 12
					// with status 0 or sid 0 goes to merchant registration with the uid.
					if(loginInfo.getSid()==0)//等于0：代表没有绑定门店，跳转到商家注册页
					{
						inMerchantsRegisterTypeActivity(""+loginInfo.getUid());
					}else{
						if(loginInfo.getStoreStatus()==1)//等于1：代表审核通过，跳转到主页
						{
							inMainActivity();
						}else{//不等于1代表审核未通过，跳转到商家注册页
							inMerchantsRegisterTypeActivity(""+loginInfo.getUid());
						}
					}
					break;
				}
			case 2:
				{
					// onActivityResult treats request code 1 as the return from login and sends
					// message 1 then.
					LoginController.login(WelcomeActivity.this, 1);
					break;
				}
			default:
				break;
			}
		}
	};
	
	/**
	 * 创建list取广告图片url
	 */
	private List<IssueImgData> issueImgDataList = new ArrayList<IssueImgData>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Injection must run before textVersionCode and imageToSkip are used below, or those
		// fields are still null.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		// 获取版本号名显示
		textVersionCode.setText("" + AppUtil.getPackageInfo(context).versionName);
		// 请求启动页广告图
		getIssue();
		// 设置wifi更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 友盟设置自动更新
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// 友盟更新回调
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
		{
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
			{
				// Statuses other than 0 to 3 send nothing, so startup then depends on the skip
				// image or the last ad page.
				switch (updateStatus)
				{
				case 0:// 有更新
					LHLogger.i(context, "有更新版本");
					// A version the user chose to ignore earlier gets no dialog; startup continues
					// as if there were no update.
					if (UmengUpdateAgent.isIgnore(context,
							updateInfo))
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								handler.sendEmptyMessage(0);
							}
						}, 500);
						break;
					}
					// Auto popup is turned off above, so the dialog is shown here, and startup
					// continues only from the dialog listener's button handling.
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
					break;
				case 1:// 无更新
					LHLogger.i(context, "没有更新版本");
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							handler.sendEmptyMessage(0);// 检测更新成功判断是否存在user
						}
					}, 500);
					break;
				case 2:// 非wifi
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							handler.sendEmptyMessage(0);// 判断是否存在user
						}
					}, 500);
					break;
				case 3:// 超时
					LHLogger.i(context, "更新超时");
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							handler.sendEmptyMessage(0);// 检测更新超时判断是否存在user
						}
					}, 500);
					break;
				}
			}
		});
		// 友盟使用自动更新
		UmengUpdateAgent.update(context);
		// 友盟更新监听
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener()
		{
			@Override
			public void onClick(int status)
			{
				switch (status)
				{
				// Choosing update continues startup after 500 ms while the download runs; the
				// download listener only logs and toasts, so nothing waits for the download.
				case 5:// 更新
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							handler.sendEmptyMessage(0);// 判断是否存在user
						}
					}, 500);
					// 监听友盟更新下载
					UmengUpdateAgent
							.setDownloadListener(new UmengDownloadListener()
							{
								@Override
								public void OnDownloadStart()
								{
									// 更新开始下载
									LHLogger.i(context, "开始下载");
									// The toast is shown for 500, the same value the other delays
									// here use in milliseconds.
									CustomToast.showToast(context,
											"开始下载...", 500);
								}

								@Override
								public void OnDownloadUpdate(int progress)
								{
									// 更新下载进度
									LHLogger.i(context, "已下载 : "
											+ progress + "%");
								}

								// The end of the download is left unhandled here.
								@Override
								public void OnDownloadEnd(int result,
										String file)
								{
								}
							});
					break;
				// Cancel and ignore both continue startup after 500 ms, like the no-update case.
				case 6:// 取消
					LHLogger.i(context, "取消更新");
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							handler.sendEmptyMessage(0);// 取消更新判断是否存在user
						}
					}, 500);
					break;
				case 7:// 忽略
					LHLogger.i(context, "忽略更新");
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							handler.sendEmptyMessage(0);// 忽略更新判断是否存在user
						}
					}, 500);
					break;
				}
			}
		});
		
		/**
		 * 跳过本次启动按钮
		 */
		imageToSkip.setOnClickListener(new View.OnClickListener()
		{
			// Clicks arriving after startup began are dropped by the started flag.
			@Override
			public void onClick(View v)
			{
				// Sends message 0 at once, without waiting for the update check.
				handler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * <Api: description> 初始化启动页轮播图数据
	 * 
	 * @Doc: more
	 */
	private void initHeaderView()
	{
		// Runs only after the ad response has replaced issueImgDataList, building one page and one
		// dot per image.
		viewPager = (ViewPager) findViewById(R.id.vp);
		final RadioGroup dotGroupButton = (RadioGroup) findViewById(R.id.dotGroupButton);
		relativeLayoutViews = new ArrayList<RelativeLayout>();
		// 循环添加轮播图,点图标
		for (int i = 0; i < issueImgDataList.size(); i++)
		{
			// 图片
			issueImgData = issueImgDataList.get(i);
			// Inflated without a parent because the pager adds each page itself in
			// instantiateItem.
			RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
					.from(context).inflate(R.layout.view_welcome_image,
							null);
			ImageView imageIssuePic = (ImageView) relativeLayout
					.findViewById(R.id.image_issue_pic);
			// 请求图片
			ImageLoader.ImageListener listener = ImageLoader
					.getImageListener(
							imageIssuePic,
							R.drawable.icon_shop_img_default, // 默认加载图片
							R.drawable.icon_shop_img_default); // 错误时加载图片
			// Max width and height of 0 let the image loader keep the image's full size; the
			// default drawable shows while loading and on error.
			LHApplication
					.lhApplication
					.getVolleyTool()
					.getInstance(context)
					.getmImageLoader()
					.get(issueImgData.getImgUrl(), listener, 0, 0);

			// Page i in this list comes from image i, so the adapter and the dot lookup can index
			// both by position.
			relativeLayoutViews.add(relativeLayout);

			// 点按钮
			RadioButton dotButton = new RadioButton(this);
			// Each dot's id equals its page index. This lets check(0) select the first dot and
			// getChildAt(position) find the dot for a page, so dots must be added in page order.
			dotButton.setId(i);

			// Dots wrap their content, but addView below sets each to 48 by 48.
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			dotButton.setLayoutParams(layoutParams);
			dotButton.setPadding(1, 1, 1, 1);
			// 取消背景图
			dotButton.setButtonDrawable(android.R.color.transparent);
			// 设置点按钮背景
			dotButton.setBackgroundResource(R.drawable.dot_bg);
			// 添加点布局并且设置layout大小
			dotGroupButton.addView(dotButton, 48, 48);
			// 默认选中第一个点
			dotGroupButton.check(0);

			// With exactly one image the dots stay hidden; a lone dot would show nothing useful.
			if(issueImgDataList.size()==1)
			{
				dotGroupButton.setVisibility(View.INVISIBLE);
			}
		}

		// 设置数据源
		viewPager.setAdapter(new PagerAdapter()
		{

			// Pages are returned as their own key in instantiateItem, so identity comparison
			// matches a page to its view.
			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			// 删除指定位置的条目
			@Override
			public void destroyItem(View container, int position,
					Object object)
			{
				((ViewPager) container).removeView(relativeLayoutViews
						.get(position));
			}

			// 初始化指定位置的条目
			@Override
			public Object instantiateItem(View container, int position)
			{
				// container是viewpager控件本身
				((ViewPager) container)
						.addView(relativeLayoutViews.get(position));// 添加条目
				return relativeLayoutViews.get(position);// 返回当前条目是显示的内容，不能返回view
			}

			// 返回小条目总个数
			@Override
			public int getCount()
			{
				// The count comes from the image list, which matches relativeLayoutViews since
				// both were filled in the same loop.
				return issueImgDataList.size();
			}
		});

		// 页码选中监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			/**
			 * 页码滚动过程中的回调
			 * 
			 * @param arg0
			 * @param arg1
			 * @param arg2
			 */
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			/**
			 * 当页面被选中的时候的回调
			 * 
			 * @param position
			 */
			@Override
			public void onPageSelected(int position)
			{
				((RadioButton) dotGroupButton.getChildAt(position))
						.setChecked(true);

				//广告到最后一张的时候，延时2秒跳转
				if(position==issueImgDataList.size()-1)
				{
					// Each visit to the last page schedules another message 0; the started flag
					// makes repeats harmless.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
								handler.sendEmptyMessage(0);
						}
					}, 2000);
				}
			}

			/**
			 * 页面滚动状态发生变化时的回调， 即当页面开始滚动， 松手， 滚动结束这三个状态发生变化的时候
			 * 
			 * @param arg0
			 *            0:松手，滚动结束 1：开始滚动 2：滚动结束
			 */
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	/**
	 * <Api: description> 请求广告图
	 * 
	 * @Doc: more
	 */
	private void getIssue()
	{
		// This first instance only describes the request; receiveData replaces it with one built
		// from the response.
		getIssue = new GetIssue();

		Map<String, String> map = new HashMap<String, String>();
		map.put("stype", "1");
		map.put("version", "1.1");
		// The two string pairs become the JSON request body.
		JSONObject jsonObject = new JSONObject(map);

		LHApplication
				.lhApplication
				.getVolleyNetworkService()
				.commonRequestVolleyPost(context, getIssue, jsonObject,
						new VolleyRespCallBack()
						{

							@Override
							public void receiveData(String jsonData)
							{
								// With a null or empty list the method returns before building the
								// pager, so only the update check or skip moves startup on.
								getIssue = new GetIssue(jsonData);
								if (getIssue.getIssueList() == null
										|| getIssue.getIssueList().size() == 0)
								{
									return;
								}

								for (int i = 0; i < getIssue.getIssueList()
										.size(); i++)
								{
									// Every returned issue is stored locally, though only the
									// first one's images are shown.
									DBUtil.addIssue(context, getIssue
											.getIssueList().get(i));
								}

								// Replaces the field the adapter and page listener read, so it
								// must happen before initHeaderView.
								issueImgDataList = getIssue.getIssueList()
										.get(0).getIssueImgDataList();

								initHeaderView();
							}

							// Poor network and errors leave the pager empty and startup to the
							// update flow.
							@Override
							public void poorNet()
							{

							}

							@Override
							public void error(String errorNo)
							{
							}
						});
	}

	/**
	 * <Api: description> 跳转主页功能
	 * 
	 * @Doc: more
	 */
	private void inMainActivity()
	{
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		startActivity(intent);
		// Finishing removes the welcome screen so back does not return to it.
		finish();
	}

	/**
	 * <Api: description> 商家注册第一步
	 * 
	 * @Doc: more
	 */
	private void inMerchantsRegisterTypeActivity(String uid)
	{
		Intent intent = new Intent();
		intent.setClass(context, MerchantsRegisterTypeActivity.class);
		Bundle mBundle = new Bundle();
		// The uid travels as a string extra under "uid".
		mBundle.putString("uid", uid);
		intent.putExtras(mBundle);
		startActivity(intent);
		finish();
	}

	/**
	 * 更新回调
	 */
	AppInitData.UpdateAllListener updateListener = new AppInitData.UpdateAllListener()
	{
		@Override
		public void updateSuccess()
		{
			// A successful init routes the stored user through message 1.
			handler.sendEmptyMessage(1);
		}

		// No message is sent on failure, so no navigation follows from here.
		@Override
		public void updateFailed()
		{
		}

		@Override
		public void noUserInfo()
		{
			// Without stored user info, message 2 opens the login flow.
			handler.sendEmptyMessage(2);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		// Code 1 is the login return; message 1 then routes with whatever login info is stored
		// now.
		case 1:
			// 登陆返回
			handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Only a non-null click result writes order_search_type; otherwise the stored value stays
		// as it was.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			// 判断是否来自信鸽的打开方式
			String customContent = click.getCustomContent();
			// Empty or missing custom content, a missing or null "key" and invalid JSON all store
			// "1". Example: {"key":"3"} stores "3", while {"other":2} stores "1".
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					// 判断是否存在key为key的字段
					if (!obj.isNull("key")) {
						String value = obj.getString("key");
						LHApplication.lhApplication.getsPReinstall().setStringValue("order_search_type", value);
						LHLogger.e(this, "get custom value:" + value);
					} else {
						LHApplication.lhApplication.getsPReinstall().setStringValue("order_search_type", "1");
					}
				} catch (JSONException e) {
					LHApplication.lhApplication.getsPReinstall().setStringValue("order_search_type", "1");
					e.printStackTrace();
				}
			} else {
				LHApplication.lhApplication.getsPReinstall().setStringValue("order_search_type", "1");
			}
		}
	}
}
