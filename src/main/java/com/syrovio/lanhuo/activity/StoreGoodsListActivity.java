/*
 * Lists the goods of one store child category in a swipeable list, where each row can be deleted
 * after a confirmation dialog, searched by name from a full-screen popup, or opened for editing.
 * onCreate reads the category from the launching intent and runs the first query. queryGoodsList
 * is the single loader: type 0 loads the category, type 1 searches by name, and type 2 reloads the
 * category after a delete succeeds. Every response rebuilds SlideAdapter over goodsInfoList. Item
 * clicks and deletes index into that same list by row position. Requests go through the
 * application's Volley service, and failure messages are posted back to the UI thread as toasts.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.model.GoodsInfo;
import com.syrovio.lanhuo.data.model.StoreProductChildCat;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.net.volley.BitmapCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.net.volley.uitl.VolleyTool;
import com.syrovio.lanhuo.protocol.volley.interfaces.DeleteStoreGoods;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreGoodsList;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.slideView.SwipeMenu;
import com.syrovio.lanhuo.view.slideView.SwipeMenuCreator;
import com.syrovio.lanhuo.view.slideView.SwipeMenuItem;
import com.syrovio.lanhuo.view.slideView.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 *<br/>类描述: 商家子分类商品列表
 */
@ContentView(R.layout.activity_goods_manage)
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class StoreGoodsListActivity extends LHBaseActivity implements
		BaseActInterface, OnClickListener {

	// Holds the activity itself so the anonymous listeners and callbacks below can pass it to
	// intents, dialogs, toasts and requests.
	private Context context = this;
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.title_btn_add_product)
	private ImageView addProductButton;
	@ViewInject(R.id.title_btn_search)
	private ImageView btnTtitleSearch;
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;

	@ViewInject(R.id.list)
	private SwipeMenuListView mListView;
	// Rows of the latest successful query; item clicks and deletes read it by list position, so it
	// has to line up with what the adapter shows.
	private List<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
	private SlideAdapter slideAdapter;
	// Every query asks for page 1 with up to 100 rows; nothing in this class changes either value.
	private int currentPage = 1;
	private int pageSize = 100;
	// Set from the "storeProductChildCat" extra in onCreate, then forwarded unchanged to the
	// detail and scanner screens; onCreate dereferences it immediately, so a launch without that
	// extra fails there.
	private StoreProductChildCat storeProductChildCat = null;
	private InputMethodManager inputManager;
	private PopupWindow popupWindowSearch;
	// Status bar height in pixels, used as the height of the spacer at the top of the search
	// panel.
	private int popupLocationOffsetHeight = 0;
	// Each request object is replaced by one parsed from the response inside its callback, so
	// after a reply these fields hold the result, not the request.
	GetStoreGoodsList getStoreGoods = null;
	AlertDialog dlgDeleteGoods;
	DeleteStoreGoods deleteStoreGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setDatas and setListeners, because the @ViewInject fields are still null
		// until injection fills them.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
		// The category is read after the listeners are set, which is safe because those listeners
		// only read it when a user acts later.
		storeProductChildCat = (StoreProductChildCat) getIntent()
				.getSerializableExtra("storeProductChildCat");
		// Query type 0 is the initial category load with no name filter.
		queryGoodsList("", storeProductChildCat.getChildCatId() + "",
				currentPage, pageSize, 0);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_goods);

	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		addProductButton.setVisibility(View.VISIBLE);
		addProductButton.setOnClickListener(this);
		btnTtitleSearch.setOnClickListener(this);
		btnTtitleSearch.setVisibility(View.VISIBLE);
		setSwipeMenuCreatorToListView();
	}

	// Converts dp to pixels for the current display and truncates the result, e.g. 90 dp at
	// density 2.0 gives 180 px.
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 设置listview 的滑动菜单 及相关点击事件
	 */
	private void setSwipeMenuCreatorToListView() {
		// Each row's swipe menu gets exactly one red delete item, so 0 is the only menu index the
		// click listener can receive.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.del_icon_normal);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		mListView.setMenuCreator(creator);
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							// 删除
							showDeleteGoodsAlert(position);
							break;
						default:
							break;
						}
					}
				});

		// Opens the goods detail screen in edit mode (goodsDetailType 1) for the tapped row's
		// goodsId, then closes this list.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, GoodsDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("goodsDetailType", 1);// 修改已有商品
				bundle.putString("goodsId", goodsInfoList.get(position)
						.getGoodsId());
				bundle.putSerializable("storeProductChildCat",
						storeProductChildCat);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A second tap in quick succession on any of the three title buttons is dropped.
		if (CommonUtils.isViewFastDoubelClicked(v)) { // 是否快速点击判断，双击响应事件--点就取消了
			// 是快速双击
			return;
		}
		int vId = v.getId();
		if (vId == R.id.title_left_btn) {
			// Only the title back button sets RESULT_OK; the hardware back key in onKeyDown
			// finishes without setting a result.
			setResult(RESULT_OK);
			finish();
		} else if (vId == R.id.title_btn_add_product) {
			Intent intent = new Intent();
			// Adding goods starts at the barcode scanner, which receives the current category;
			// this list closes afterwards.
			intent.setClass(this, BarcodeScannActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("storeProductChildCat", storeProductChildCat);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();

		} else if (vId == R.id.title_btn_search) {
			searchPanle(v);
		}
	}

	/**
	 * 开启搜索面板--用于搜索商品
	 * 
	 * @param view
	 */
	private void searchPanle(View view) {
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		popupLocationOffsetHeight = LanHuoUtil.getStatusBarHeight(context);
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.panel_search, null);
		LinearLayout linearLayout = (LinearLayout) inflate
				.findViewById(R.id.linearLayout_search);

		// The popup covers the whole screen from the top, so this spacer, as tall as the status
		// bar, pushes the search row below it.
		LinearLayout statusBarSpacer = new LinearLayout(context);// popupWindow会遮住根目录title
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				popupLocationOffsetHeight);
		linearLayout.addView(statusBarSpacer, mLayoutParams);

		final EditText editSearchContent = (EditText) inflate
				.findViewById(R.id.edit_search_content);
		editSearchContent.setFocusable(true);
		ImageView titleBtnSearch = (ImageView) inflate
				.findViewById(R.id.title_btn_search);
		titleBtnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				inputManager.hideSoftInputFromWindow(
						editSearchContent.getWindowToken(), 0);
				popupWindowSearch.dismiss();
				// Blank or whitespace-only input only shows a toast. Otherwise a type 1 search
				// runs on the trimmed name, and since type 1 sends no catid, the search is not
				// restricted to this category.
				if (editSearchContent.getText().toString().trim().equals("")) {
					CustomToast.showToast(context, "请输入商品名称！", 2000);
				} else {
					queryGoodsList(editSearchContent.getText().toString()
							.trim(), "", currentPage, pageSize, 1);
				}
			}
		});
		// Tapping the panel's root view hides the keyboard and closes the panel without searching.
		inflate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputManager.hideSoftInputFromWindow(
						editSearchContent.getWindowToken(), 0);
				popupWindowSearch.dismiss();
			}
		});

		// The popup fills the window and is focusable so the text field can take typing and the
		// root can receive key events; the 0x99 alpha background dims the list behind it.
		popupWindowSearch = new PopupWindow(inflate,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindowSearch.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindowSearch.setOutsideTouchable(false);
		popupWindowSearch.setTouchable(true);
		popupWindowSearch.setFocusable(true);
		popupWindowSearch.setBackgroundDrawable(new ColorDrawable(0x99000000));

		inputManager.showSoftInputFromInputMethod(
				editSearchContent.getWindowToken(), 0);
		editSearchContent.setFocusable(true);
		// 设置其他操作信息
		popupWindowSearch.setTouchInterceptor(new OnTouchListener() {

			// Returning false lets every touch reach the popup's own views unchanged.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				return false;
			}
		});
		// The back key closes only the search panel. The root can receive this key only because it
		// is made focusable in touch mode below.
		inflate.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
					popupWindowSearch.dismiss();
					flag = true;
				}
				return flag;
			}
		});
		inflate.setFocusableInTouchMode(true);
		// Anchored through the search button's window and placed at the top edge with no offset.
		popupWindowSearch.showAtLocation(view, Gravity.TOP, 0, 0);

	}

	/**
	 * 弹出删除商品对话框
	 * */
	@SuppressLint("InflateParams")
	private void showDeleteGoodsAlert(final int position) {
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.panel_store_product_cat_delete, null);
		/**
		 * 使用AlertDialog是先把AlertDialog显示出来
		 */
		dlgDeleteGoods = new AlertDialog.Builder(this).create();
		dlgDeleteGoods.setView(inflate);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard.
		dlgDeleteGoods.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlgDeleteGoods.show();
		Window window = dlgDeleteGoods.getWindow();
		window.setContentView(R.layout.panel_store_product_cat_delete);
		TextView deleteGoodsTitle = (TextView) window
				.findViewById(R.id.text_notice_title);
		deleteGoodsTitle.setText("删除商品");
		TextView deleteGoodsContent = (TextView) window
				.findViewById(R.id.text_notice);
		deleteGoodsContent.setText("您即将删除该商品，请注意！");
		Button exitEnsure = (Button) window.findViewById(R.id.btn_exit_ensure);
		// 为确认按钮添加事件,执行删除商品操作
		exitEnsure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The row position captured when the swipe menu was clicked is passed on to the
				// delete request.
				dlgDeleteGoods.cancel();
				deleteStoreGoodsByGoodsId(position);
			}
		});
		Button exitCanel = (Button) window.findViewById(R.id.btn_exit_canel);
		exitCanel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlgDeleteGoods.cancel();
			}
		});
	}

	// Posts the goods id of the row at the given position, with the session id as a parameter. A
	// zero result code triggers a type 2 reload. Any other code shows the server message, and
	// poor-network or error replies produce no feedback.
	private void deleteStoreGoodsByGoodsId(int position) {
		deleteStoreGoods = new DeleteStoreGoods();
		deleteStoreGoods.addParam("sessid="
				+ LHApplication.lhApplication.getsPReinstall()
						.getCurrentLoginInfo().getSessid());
		Map<String, String> map = new HashMap<String, String>();
		// Appending "" ensures the map always gets a String value for the goods id.
		map.put("goodsid", goodsInfoList.get(position).getGoodsId() + "");
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, deleteStoreGoods, jsonObject,
						new VolleyRespCallBack() {
							@Override
							public void receiveData(String jsonData) {
								deleteStoreGoods = new DeleteStoreGoods(
										jsonData);
								if (deleteStoreGoods.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															deleteStoreGoods
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Type 2 reload of the same category; the success
											// toast for the delete is shown only if that reload
											// returns rows.
											queryGoodsList(
													"",
													storeProductChildCat
															.getChildCatId()
															+ "",
													currentPage, pageSize, 2);
										}
									});
								}
							}

							@Override
							public void poorNet() {
							}

							@Override
							public void error(String error) {
							}
						});

	}

	/**
	 * 
	 * 查询商品列表
	 */
	private void queryGoodsList(String goodName, String childCatId, int page,
			int pageSize, final int queryType) {
		DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
		getStoreGoods = new GetStoreGoodsList();
		getStoreGoods.addParam("sessid="
				+ LHApplication.lhApplication.getsPReinstall()
						.getCurrentLoginInfo().getSessid());
		Map<String, String> map = new HashMap<String, String>();
		if (queryType == 0) {
			map.put("catid", childCatId + "");
			map.put("currpage", page + "");
			map.put("pagesize", pageSize + "");
		} else if (queryType == 1) {
			// Types 1 and 2 empty the list the current adapter was built on and refresh it, so old
			// rows disappear while the request is running.
			goodsInfoList.clear();
			if (slideAdapter != null) {
				slideAdapter.notifyDataSetChanged();
			}
			map.put("goods_name", goodName + "");
			map.put("currpage", page + "");
			map.put("pagesize", pageSize + "");
		} else if (queryType == 2) {
			goodsInfoList.clear();
			if (slideAdapter != null) {
				slideAdapter.notifyDataSetChanged();
			}
			map.put("catid", childCatId + "");
			map.put("currpage", page + "");
			map.put("pagesize", pageSize + "");
		}
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, getStoreGoods, jsonObject,
						new VolleyRespCallBack() {
							@Override
							public void receiveData(String jsonData) {
								getStoreGoods = new GetStoreGoodsList(jsonData);
								// A nonzero result code means failure; the dialog is closed and
								// the server's message shown on the UI thread.
								if (getStoreGoods.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtil
													.removeDialog(StoreGoodsListActivity.this);
											CustomToast
													.showToast(
															context,
															getStoreGoods
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									try {
										// The field is replaced by the server's list, and a new
										// adapter is built over it. When the result is null or
										// empty the field becomes an empty list and the old
										// adapter stays, showing whatever its list still holds:
										// nothing after types 1 and 2.
										goodsInfoList = getStoreGoods
												.getGoodsInfoList();
										if (goodsInfoList == null
												|| goodsInfoList.size() == 0) {
											goodsInfoList = new ArrayList<GoodsInfo>();
											CustomToast.showToast(context,
													"无数据，请点击右上角添加商品！", 2000);
										} else {
											if (queryType == 2) {
												CustomToast.showToast(context,
														"删除成功！", 2000);
											}
											slideAdapter = new SlideAdapter(
													context, goodsInfoList);
											mListView.setAdapter(slideAdapter);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// Closes the progress dialog after both success and failure
								// replies; poorNet and error close it too.
								DialogUtil.removeDialog(StoreGoodsListActivity.this);
							}

							@Override
							public void poorNet() {
								DialogUtil.removeDialog(StoreGoodsListActivity.this);
							}

							@Override
							public void error(String error) {
								DialogUtil.removeDialog(StoreGoodsListActivity.this);
							}
						});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 拦截返回键
		// A first back press (repeat count 0) closes the activity and consumes the event; repeats
		// of a held back key and all other keys go to the default handling.
		boolean flag = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@SuppressLint("InflateParams")
	private class SlideAdapter extends BaseAdapter {
		private Context ctx;
		private LayoutInflater inflater;
		private List<GoodsInfo> goodsInfos;
		private RequestQueue queue;
		private ImageLoader imageLoader;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so clearing that list and
		 * calling notifyDataSetChanged empties the rows.
		 */
		SlideAdapter(Context context, List<GoodsInfo> goodsInfolList) {
			ctx = context;
			goodsInfos = goodsInfolList;
			inflater = getLayoutInflater();
			// Each adapter gets its own image cache over the app's shared request queue, and a new
			// adapter is built for every query that returns rows.
			queue = VolleyTool.getInstance(ctx).getmRequestQueue();
			imageLoader = new ImageLoader(queue, new BitmapCache());
		}

		@Override
		public int getCount() {
			return goodsInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			ViewHolder holder;
			// New row views are inflated with no parent, and their child lookups are cached in a
			// ViewHolder stored as the view tag; recycled views reuse that holder.
			if (convertView == null) {
				itemView = inflater.inflate(
						R.layout.activity_goods_manage_list_child_details, null);
				holder = new ViewHolder();
				holder.icon = (NetworkImageView) itemView
						.findViewById(R.id.image_goods_pic_url);
				holder.textGoodsName = (TextView) itemView
						.findViewById(R.id.text_goods_name);
				holder.textGoodsPrice = (TextView) itemView
						.findViewById(R.id.text_goods_price);
				holder.textGoodsSales = (TextView) itemView
						.findViewById(R.id.text_goods_sales);
				itemView.setTag(holder);
			} else {
				holder = (ViewHolder) itemView.getTag();
			}
			final GoodsInfo goodsInfo = goodsInfos.get(position);
			try {
				// The image URL is the site prefix plus the goods' default image path. The
				// placeholder is shown while loading, when loading fails and when there is no image.
				if (goodsInfo.getDefaultImage() != null
						&& !goodsInfo.getDefaultImage().equals("")) {
					holder.icon
							.setDefaultImageResId(R.drawable.icon_default);
					holder.icon
							.setErrorImageResId(R.drawable.icon_default);
					holder.icon.setImageUrl(DataManager.HEADPHOTOSITE
							+ goodsInfo.getDefaultImage(), imageLoader);
				} else {
					holder.icon.setDefaultImageResId(R.drawable.icon_default);
					// Setting a null URL clears any image a recycled row was loading, so that row
					// shows the default icon instead of another goods' picture.
					holder.icon.setImageUrl(null, imageLoader);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.textGoodsName.setText(goodsInfo.getGoodsName());
			// The price is wrapped in a font tag and rendered by Html.fromHtml, e.g. price 9.9
			// shows "价格：" followed by "9.9" in red.
			holder.textGoodsPrice.setText(Html
					.fromHtml("价格：<font color='#cc3333'>"
							+ goodsInfo.getPrice() + "</font>"));
			// Sales count and unit are separated by a space, e.g. 5 and "件" give "销量：5 件".
			holder.textGoodsSales.setText("销量：" + goodsInfo.getSalesNum() + " "
					+ goodsInfo.getUnit());
			return itemView;
		}
	}

	// Caches the four child views of one row so getView does not repeat findViewById when a row
	// view is reused.
	class ViewHolder {
		public NetworkImageView icon;
		public TextView textGoodsName;
		public TextView textGoodsPrice;
		public TextView textGoodsSales;
	}
}
