/*
 * Lists orders in four tabs picked through a RadioGroup and fetches them from the server one page
 * at a time. onCreate injects the views, restores the tab from the stored "order_search_type"
 * value and wires the listeners. It then either opens ShopSetActivity or queries page 1.
 * queryOrderList replaces orderInfoList and rebuilds the tab's adapter and row listener, while
 * onFooterLoad appends the next page to that same list; both build the request from the static
 * SEARCH_TYPE tab id, currentPage and pageSize. A tapped row opens OrderDetailsActivity, whose
 * return reloads page 1, and the title button opens a search popup that forwards the keyword to
 * OrderByKeywordsActivity.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.adapter.OrderBeConfirmedAdapter;
import com.syrovio.lanhuo.adapter.OrderCompletedAdapter;
import com.syrovio.lanhuo.adapter.OrderUnconfirmedAdapter;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.data.model.OrderInfo;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderList;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.pullview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理-订单
 * 
 * @description_cn 管理-订单管理
 */

@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
@ContentView(R.layout.activity_order_manage)
public class OrderManageActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterLoadListener {
	// Used for both the completed and the cancelled tabs, so it holds whichever of the two was
	// built last.
	private OrderCompletedAdapter orderCompletedAdapter;
	// Adapter for the be-confirmed tab, shown with the delivering title and label.
	private OrderBeConfirmedAdapter orderDeliveryAdapter;
	// Adapter for the unconfirmed tab; rebuilt on every query or page load for that tab.
	private OrderUnconfirmedAdapter orderManageAdapter;

	// Fetched each time the search panel opens and used by that panel's listeners to hide the
	// keyboard.
	private InputMethodManager inputManager;// 软键盘管理类
	// A new popup is built on every panel open; the panel's click and key listeners dismiss
	// whichever popup this field holds at that moment.
	private PopupWindow popupWindowSearch;

	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;

	@ViewInject(R.id.title_btn_search)
	private ImageView searchButton;

	@ViewInject(R.id.title_btn_add_product)
	private ImageView addProductButton;

	// Activity reference used for dialogs, toasts, adapters and intents, including from anonymous
	// callbacks.
	private Context context = this;

	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;

	@ViewInject(R.id.order_management_list)
	private ListView listViewOrderManagement;

	// Rows of the active tab. queryOrderList replaces this reference, onFooterLoad appends to it,
	// and OrderOnItemClickListener indexes into it, so the list behind the adapter and this field
	// must stay the same object.
	private List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();

	/**
	 * Xml
	 */

	@ViewInject(R.id.sort_order_group)
	private RadioGroup mRadioGroup;

	@ViewInject(R.id.radio_btn_order_unconfirmed)
	private RadioButton radioBtnOrderUnconfirmed;

	@ViewInject(R.id.radio_btn_order_be_confirmed)
	private RadioButton radioBtnOrderBeConfirmed;

	@ViewInject(R.id.radio_btn_order_completed)
	private RadioButton radioBtnOrderCompleted;

	@ViewInject(R.id.radio_btn_order_cancelled)
	private RadioButton radioBtnOrderCancelled;

	// Pull down calls onHeaderRefresh, pull up calls onFooterLoad; both listeners are registered
	// in setListeners.
	@ViewInject(R.id.mPullRefreshView)
	private PullToRefreshView pullToRefreshView = null;

	private LoginInfo loginInfo;

	// 1-based page number of the last page requested; reset to DEFAULT_CURRENT_PAGE whenever a tab
	// is reloaded from the start.
	private int currentPage;
	private int pageSize;
	private int DEFAULT_CURRENT_PAGE = 1;
	private int DEFAULT_PAGE_SIZE = 10;
	// Holds the radio button id of the active tab, not a server status; queryOrderList and
	// onFooterLoad map it to status values. Being static, it keeps its value across instances of
	// this activity within the process.
	private static int SEARCH_TYPE = 0;
	// Stored tab code "1" to "4"; null or empty falls back to "1".
	String searchTypeStr = "1";

	// Last order whose row was tapped, set by OrderOnItemClickListener.
	OrderInfo orderInfo = null;
	// Serves first as the request object and is then overwritten with the parsed response inside
	// the callbacks; the header and footer requests share it.
	GetOrderList getOrderList = null;
	// Status bar height, taken when the search panel opens and used only to size the panel's
	// spacer row.
	private int popupLocationOffsetHeight = 0;
	// Holds one page from a footer load before it is appended to orderInfoList.
	List<OrderInfo> newList = new ArrayList<OrderInfo>();

	// setDatas must run before setListeners, so the radio button it checks does not fire the group
	// listener and start a second query.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setDatas and setListeners, which dereference the injected views.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);

		initViews();
		setDatas();
		setListeners();

		// If the login info reports getIssetting() == 0, no orders are loaded here;
		// ShopSetActivity returns with request code 2 and onActivityResult decides whether to load
		// or finish.
		loginInfo = LHApplication.lhApplication.getsPReinstall()
				.getCurrentLoginInfo();
		if (loginInfo.getIssetting() == 0) {
			Intent intent = new Intent(context, ShopSetActivity.class);
			startActivityForResult(intent, 2);
		} else {
			// 查询订单
			queryOrderList(currentPage, pageSize, SEARCH_TYPE);
		}

	}

	// Left empty; views come from ViewUtils.inject.
	@Override
	public void initViews() {

	}

	// Sets the paging defaults and selects the starting tab. A stored code other than "1" to "4"
	// checks no button and leaves SEARCH_TYPE at its previous static value, which the first query
	// then uses.
	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_order_unconfirmed);
		currentPage = DEFAULT_CURRENT_PAGE;
		pageSize = DEFAULT_PAGE_SIZE;
		searchTypeStr = LHApplication.lhApplication.getsPReinstall()
				.getStringValue("order_search_type");
		if (searchTypeStr == null || "".equals(searchTypeStr)) {
			searchTypeStr = "1";
		}
		LHLogger.e(OrderManageActivity.this, "searchTypeStr:" + searchTypeStr);
		// For "1" the title keeps the unconfirmed text set above; the other codes overwrite it.
		if (searchTypeStr.equals("1")) {
			SEARCH_TYPE = R.id.radio_btn_order_unconfirmed;
			radioBtnOrderUnconfirmed.setChecked(true);
		} else if (searchTypeStr.equals("2")) {
			SEARCH_TYPE = R.id.radio_btn_order_be_confirmed;
			topTitleTextview.setText(R.string.pref_title_order_deliverying);
			radioBtnOrderBeConfirmed.setChecked(true);
		} else if (searchTypeStr.equals("3")) {
			SEARCH_TYPE = R.id.radio_btn_order_completed;
			topTitleTextview.setText(R.string.pref_title_order_completed);
			radioBtnOrderCompleted.setChecked(true);
		} else if (searchTypeStr.equals("4")) {
			SEARCH_TYPE = R.id.radio_btn_order_cancelled;
			topTitleTextview.setText(R.string.pref_title_order_cancelled);
			radioBtnOrderCancelled.setChecked(true);
		}
	}

	// The visible title action is addProductButton, drawn with the search selector and routed to
	// the search panel by onClick; searchButton and leftButton get listeners but are hidden.
	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(this);
		addProductButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.INVISIBLE);
		addProductButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		addProductButton
				.setBackgroundResource(R.drawable.selector_btn_search);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterLoadListener(this);
		// 下拉刷新可以改变刷新圆圈的颜色
		pullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		pullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

		// Each tab switch resets paging to page 1 with 10 rows, updates the title, stores the tab
		// id in SEARCH_TYPE and reloads. Clearing orderInfoList only matters until the response
		// replaces the reference.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {

				case R.id.radio_btn_order_unconfirmed:
					currentPage = DEFAULT_CURRENT_PAGE;
					pageSize = DEFAULT_PAGE_SIZE;
					topTitleTextview.setText(R.string.pref_title_order_unconfirmed);
					SEARCH_TYPE = R.id.radio_btn_order_unconfirmed;
					orderInfoList.clear();
					queryOrderList(currentPage, pageSize, SEARCH_TYPE);
					break;

				case R.id.radio_btn_order_be_confirmed:
					currentPage = DEFAULT_CURRENT_PAGE;
					pageSize = DEFAULT_PAGE_SIZE;
					topTitleTextview.setText(R.string.pref_title_order_deliverying);
					SEARCH_TYPE = R.id.radio_btn_order_be_confirmed;
					orderInfoList.clear();
					queryOrderList(currentPage, pageSize, SEARCH_TYPE);
					break;

				case R.id.radio_btn_order_completed:
					currentPage = DEFAULT_CURRENT_PAGE;
					pageSize = DEFAULT_PAGE_SIZE;
					topTitleTextview.setText(R.string.pref_title_order_completed);
					SEARCH_TYPE = R.id.radio_btn_order_completed;
					orderInfoList.clear();
					queryOrderList(currentPage, pageSize, SEARCH_TYPE);
					break;

				case R.id.radio_btn_order_cancelled:
					currentPage = DEFAULT_CURRENT_PAGE;
					pageSize = DEFAULT_PAGE_SIZE;
					topTitleTextview.setText(R.string.pref_title_order_cancelled);
					SEARCH_TYPE = R.id.radio_btn_order_cancelled;
					orderInfoList.clear();
					queryOrderList(currentPage, pageSize, SEARCH_TYPE);
					break;

				}
			}
		});

	}

	// 查询订单
	private void queryOrderList(final int page, final int pageSize,
			final int status) {

		// Showing the progress dialog can throw here, and that is ignored so the request is still
		// sent.
		try {
			DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
		} catch (Exception e) {
		}

		// The session id is read from the current login info on every call and added to the
		// request through addParam, apart from the JSON body.
		getOrderList = new GetOrderList();
		getOrderList.addParam("sessid="
				+ LHApplication.lhApplication.getsPReinstall()
						.getCurrentLoginInfo().getSessid());
		// page and pagesize go in as strings. For example, the cancelled tab on page 1 produces a
		// body with page "1", pagesize "10" and status [3,-1].
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page + "");
		map.put("pagesize", pageSize + "");
		// Each tab id maps to its status array: unconfirmed [0], be-confirmed [1], completed
		// [100], cancelled [3,-1]. SEARCH_TYPE is also set so later footer loads stay on this tab.
		// An id matching none of the four adds no status key.
		if (status == R.id.radio_btn_order_unconfirmed) {
			SEARCH_TYPE = R.id.radio_btn_order_unconfirmed;
			JSONArray searchStatus = new JSONArray();
			try {
				searchStatus.put(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("status", searchStatus);
		} else if (status == R.id.radio_btn_order_be_confirmed) {
			SEARCH_TYPE = R.id.radio_btn_order_be_confirmed;
			JSONArray searchStatus = new JSONArray();
			try {
				searchStatus.put(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("status", searchStatus);
		} else if (status == R.id.radio_btn_order_completed) {
			SEARCH_TYPE = R.id.radio_btn_order_completed;
			JSONArray searchStatus = new JSONArray();
			try {
				searchStatus.put(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("status", searchStatus);
		} else if (status == R.id.radio_btn_order_cancelled) {
			SEARCH_TYPE = R.id.radio_btn_order_cancelled;
			JSONArray searchStatus = new JSONArray();
			try {
				searchStatus.put(3);
				searchStatus.put(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("status", searchStatus);
		}
		JSONObject jsonObject = new JSONObject(map);
		LHLogger.i(this, jsonObject.toString());

		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, getOrderList, jsonObject,
						new VolleyRespCallBack() {

							// The response is parsed into a fresh GetOrderList. Any nonzero result
							// code only removes the dialog and shows the server message, leaving
							// the current list and adapter in place.
							@Override
							public void receiveData(String json) {
								getOrderList = new GetOrderList(json);
								if (getOrderList.getResultCode() != 0) {
									// UI work is posted to the main thread because this callback
									// uses runOnUiThread to touch views.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtil.removeDialog(context);
											CustomToast.showToast(context,
													getOrderList.getResultMsg(),
													2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtil.removeDialog(context);
											orderInfoList = null;
											// The server's list becomes the tab's backing list
											// directly, so later footer loads append to it.
											orderInfoList = getOrderList
													.getOrderInfoList();
											// A null or empty page installs an empty list and
											// adapter, resets the tab label without a count, and
											// returns before the counting branch below.
											if (orderInfoList == null
													|| orderInfoList.size() == 0) {
												CustomToast.showToast(context,
														"暂时无数据！", 2000);
												orderInfoList = new ArrayList<OrderInfo>();
												if (status == R.id.radio_btn_order_unconfirmed) {
													radioBtnOrderUnconfirmed.setText("未确认");
													orderManageAdapter = new OrderUnconfirmedAdapter(
															context,
															orderInfoList);
													listViewOrderManagement
															.setAdapter(orderManageAdapter);
													listViewOrderManagement
															.setOnItemClickListener(new OrderOnItemClickListener(
																	R.id.radio_btn_order_unconfirmed));
												} else if (status == R.id.radio_btn_order_be_confirmed) {
													radioBtnOrderBeConfirmed
															.setText("送货中");
													orderDeliveryAdapter = new OrderBeConfirmedAdapter(
															context,
															orderInfoList);
													listViewOrderManagement
															.setAdapter(orderDeliveryAdapter);
													listViewOrderManagement
															.setOnItemClickListener(new OrderOnItemClickListener(
																	R.id.radio_btn_order_be_confirmed));
												} else if (status == R.id.radio_btn_order_completed) {
													radioBtnOrderCompleted
															.setText("已完成");
													orderCompletedAdapter = new OrderCompletedAdapter(
															context,
															orderInfoList);
													listViewOrderManagement
															.setAdapter(orderCompletedAdapter);
													listViewOrderManagement
															.setOnItemClickListener(new OrderOnItemClickListener(
																	R.id.radio_btn_order_completed));
												} else if (status == R.id.radio_btn_order_cancelled) {
													radioBtnOrderCancelled
															.setText("已取消");
													orderCompletedAdapter = new OrderCompletedAdapter(
															context,
															orderInfoList);
													listViewOrderManagement
															.setAdapter(orderCompletedAdapter);
													listViewOrderManagement
															.setOnItemClickListener(new OrderOnItemClickListener(
																	R.id.radio_btn_order_cancelled));
												}
												return;
											}
											// 未确认
											if (status == R.id.radio_btn_order_unconfirmed) {
												radioBtnOrderUnconfirmed
														.setText("未确认("
																+ getOrderList
																		.getTotalData()
																+ ")");
												orderManageAdapter = new OrderUnconfirmedAdapter(
														context, orderInfoList);
												listViewOrderManagement
														.setAdapter(orderManageAdapter);
												listViewOrderManagement
														.setOnItemClickListener(new OrderOnItemClickListener(
																R.id.radio_btn_order_unconfirmed));
											} else if (status == R.id.radio_btn_order_be_confirmed) {
												radioBtnOrderBeConfirmed
														.setText("送货中("
																+ getOrderList
																		.getTotalData()
																+ ")");
												orderDeliveryAdapter = new OrderBeConfirmedAdapter(
														context, orderInfoList);
												listViewOrderManagement
														.setAdapter(orderDeliveryAdapter);
												listViewOrderManagement
														.setOnItemClickListener(new OrderOnItemClickListener(
																R.id.radio_btn_order_be_confirmed));
											} else if (status == R.id.radio_btn_order_completed) {
												radioBtnOrderCompleted
														.setText("已完成("
																+ getOrderList
																		.getTotalData()
																+ ")");
												orderCompletedAdapter = new OrderCompletedAdapter(
														context, orderInfoList);
												listViewOrderManagement
														.setAdapter(orderCompletedAdapter);
												listViewOrderManagement
														.setOnItemClickListener(new OrderOnItemClickListener(
																R.id.radio_btn_order_completed));
											} else if (status == R.id.radio_btn_order_cancelled) {
												radioBtnOrderCancelled
														.setText("已取消("
																+ getOrderList
																		.getTotalData()
																+ ")");
												orderCompletedAdapter = new OrderCompletedAdapter(
														context, orderInfoList);
												listViewOrderManagement
														.setAdapter(orderCompletedAdapter);
												listViewOrderManagement
														.setOnItemClickListener(new OrderOnItemClickListener(
																R.id.radio_btn_order_cancelled));
											}

										}
									});
								}
							}

							// Only the dialog is removed; the list, labels and adapter from the
							// previous load stay as they were.
							@Override
							public void error(String error_no) {
								DialogUtil.removeDialog(context);
							}

							@Override
							public void poorNet() {
								DialogUtil.removeDialog(context);
								orderInfoList = new ArrayList<OrderInfo>();
								// 未确认
								if (status == R.id.radio_btn_order_unconfirmed) {
									radioBtnOrderUnconfirmed.setText("未确认");
									orderManageAdapter = new OrderUnconfirmedAdapter(
											context, orderInfoList);
									listViewOrderManagement
											.setAdapter(orderManageAdapter);
									listViewOrderManagement
											.setOnItemClickListener(new OrderOnItemClickListener(
													R.id.radio_btn_order_unconfirmed));
								} else if (status == R.id.radio_btn_order_be_confirmed) {
									radioBtnOrderBeConfirmed.setText("送货中");
									orderDeliveryAdapter = new OrderBeConfirmedAdapter(
											context, orderInfoList);
									listViewOrderManagement
											.setAdapter(orderDeliveryAdapter);
									listViewOrderManagement
											.setOnItemClickListener(new OrderOnItemClickListener(
													R.id.radio_btn_order_be_confirmed));
								} else if (status == R.id.radio_btn_order_completed) {
									radioBtnOrderCompleted.setText("已完成");
									orderCompletedAdapter = new OrderCompletedAdapter(
											context, orderInfoList);
									listViewOrderManagement
											.setAdapter(orderCompletedAdapter);
									listViewOrderManagement
											.setOnItemClickListener(new OrderOnItemClickListener(
													R.id.radio_btn_order_completed));
								} else if (status == R.id.radio_btn_order_cancelled) {
									radioBtnOrderCancelled.setText("已取消");
									orderCompletedAdapter = new OrderCompletedAdapter(
											context, orderInfoList);
									listViewOrderManagement
											.setAdapter(orderCompletedAdapter);
									listViewOrderManagement
											.setOnItemClickListener(new OrderOnItemClickListener(
													R.id.radio_btn_order_cancelled));
								}
							}
						});
	}

	// Opens OrderDetailsActivity for the tapped row with request code 1. It passes the order id as
	// a string and the tab's radio id as "radioType". The row is looked up by position in
	// orderInfoList at click time, so that field must be the same list the current adapter was
	// built from.
	class OrderOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Tab id forwarded to OrderDetailsActivity and returned through onActivityResult.
		 */
		private int radioType;

		private OrderOnItemClickListener(int radioType) {
			this.radioType = radioType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			orderInfo = orderInfoList.get(position);
			Intent intent = new Intent(context, OrderDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderInfo.getOrderId() + "");
			// Only the four tab ids are forwarded; any other radioType adds no "radioType" extra,
			// and onActivityResult then reads 0.
			if (radioType == R.id.radio_btn_order_completed) {
				bundle.putInt("radioType", R.id.radio_btn_order_completed);
			} else if (radioType == R.id.radio_btn_order_be_confirmed) {
				bundle.putInt("radioType", R.id.radio_btn_order_be_confirmed);
			} else if (radioType == R.id.radio_btn_order_unconfirmed) {
				bundle.putInt("radioType", R.id.radio_btn_order_unconfirmed);
			} else if (radioType == R.id.radio_btn_order_cancelled) {
				bundle.putInt("radioType", R.id.radio_btn_order_cancelled);
			}
			intent.putExtras(bundle);
			// Request code 1 is handled in onActivityResult, which reloads page 1 of the returned
			// tab.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view in quick succession are dropped before the switch.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		switch (v.getId()) {
		// This is the visible title button, drawn as search in setListeners; no other id is
		// handled.
		case R.id.title_btn_add_product:
			searchPanle(v);
			break;
		}
	}

	/**
	 * 订单搜索
	 */
	private void searchPanle(View v) {
		inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		popupLocationOffsetHeight = LanHuoUtil.getStatusBarHeight(context);
		View view = LayoutInflater.from(context).inflate(R.layout.panel_search,
				null);

		LinearLayout linear = (LinearLayout) view
				.findViewById(R.id.linearLayout_search);
		// Appends a full-width child as tall as the status bar to linearLayout_search.
		LinearLayout btnContent = new LinearLayout(context);
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				popupLocationOffsetHeight);
		linear.addView(btnContent, paramsLeft);

		TextView topTiTextView = (TextView) view
				.findViewById(R.id.top_title_textview);
		topTiTextView.setText("查找");

		final EditText editSearchContent = (EditText) view
				.findViewById(R.id.edit_search_content);
		editSearchContent.setHint("订单号(完整)、收货人和电话(模糊)");
		editSearchContent.setFocusable(true);
		ImageView btnSearch = (ImageView) view
				.findViewById(R.id.title_btn_search);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputManager.hideSoftInputFromWindow(
						editSearchContent.getWindowToken(), 0);
				popupWindowSearch.dismiss();

				// The popup is already dismissed, so an empty or blank entry shows a toast and the
				// user has to reopen the panel. Otherwise the trimmed text goes to
				// OrderByKeywordsActivity as "SearchContent", with no result expected.
				if (editSearchContent.getText().toString().trim().equals("")) {
					CustomToast.showToast(context, "请输入搜索内容！", 2000);
					return;
				}
				Intent intent = new Intent(context,
						OrderByKeywordsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("SearchContent", editSearchContent.getText()
						.toString().trim()
						+ "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Taps that reach the root view, outside its clickable children, close the panel.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputManager.hideSoftInputFromWindow(
						editSearchContent.getWindowToken(), 0);
				popupWindowSearch.dismiss();

			}
		});

		popupWindowSearch = new PopupWindow(view,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// INPUT_METHOD_NEEDED together with setFocusable(true) lets the EditText inside the popup
		// receive focus and keyboard input.
		popupWindowSearch.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindowSearch.setOutsideTouchable(false);
		popupWindowSearch.setTouchable(true);
		popupWindowSearch.setFocusable(true);
		popupWindowSearch.setBackgroundDrawable(new ColorDrawable(
				0x99000000));

		inputManager.showSoftInputFromInputMethod(
				editSearchContent.getWindowToken(), 0);

		editSearchContent.setFocusable(true);

		// Returning false leaves every touch to the popup's normal handling.
		popupWindowSearch.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// The popup is focusable, so key events reach its root view; focusable-in-touch-mode is
		// set below so the root can take focus and receive the back key.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindowSearch.dismiss();
					isHandled = true;
				}
				return isHandled;
			}
		});

		view.setFocusableInTouchMode(true);

		// Anchored at the top with no offset; since the popup is MATCH_PARENT in both directions
		// it covers the window.
		popupWindowSearch.showAtLocation(v, Gravity.TOP, 0, 0);// 显示PopupWindow
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported unhandled without calling super, so the superclass back handling is
		// skipped on this screen; the popup's own key listener handles back while it is open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 刷新触发
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts at page 1 on the current tab but keeps pageSize. The header is finished right
		// after the request is sent, without waiting for its callback; the progress dialog covers
		// the wait.
		currentPage = DEFAULT_CURRENT_PAGE;
		queryOrderList(currentPage, pageSize, SEARCH_TYPE);
		pullToRefreshView.onHeaderRefreshFinish();
	}

	/**
	 * pulltorefreshview 设置下拉触发逻辑事件 加载更多
	 */
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		try {
			DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
			// newList can be null here after an earlier failing result code set it to null.
			if (newList != null) {
				newList.clear();
			}
			// The page is advanced before the request. A failure steps it back: an exception thrown
			// while building or sending it (the catch below), an error callback or a failing result
			// code. Example: with page 1 loaded, a pull-up requests page 2, and on success the list
			// holds up to 20 rows.
			currentPage = currentPage + 1;
			getOrderList = new GetOrderList();
			getOrderList.addParam("sessid="
					+ LHApplication.lhApplication.getsPReinstall()
							.getCurrentLoginInfo().getSessid());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("page", currentPage + "");
			map.put("pagesize", pageSize + "");
			// Same tab-to-status mapping as queryOrderList, read from SEARCH_TYPE rather than a
			// parameter.
			if (SEARCH_TYPE == R.id.radio_btn_order_unconfirmed) {
				JSONArray searchStatus = new JSONArray();
				try {
					searchStatus.put(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put("status", searchStatus);
			} else if (SEARCH_TYPE == R.id.radio_btn_order_be_confirmed) {
				JSONArray searchStatus = new JSONArray();
				try {
					searchStatus.put(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put("status", searchStatus);
			} else if (SEARCH_TYPE == R.id.radio_btn_order_completed) {
				JSONArray searchStatus = new JSONArray();
				try {
					searchStatus.put(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put("status", searchStatus);
			} else if (SEARCH_TYPE == R.id.radio_btn_order_cancelled) {
				JSONArray searchStatus = new JSONArray();
				try {
					searchStatus.put(3);
					searchStatus.put(-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put("status", searchStatus);
			}
			JSONObject jsonObject = new JSONObject(map);
			LHApplication.lhApplication
					.getVolleyNetworkService()
					.commonRequestVolleyPost(context, getOrderList,
							jsonObject, new VolleyRespCallBack() {

								@Override
								public void receiveData(String json) {
									DialogUtil.removeDialog(context);
									getOrderList = new GetOrderList(json);
									// On a nonzero result code the page counter steps back, so the
									// next pull-up asks for the same page again; the footer is
									// finished on the UI thread.
									if (getOrderList.getResultCode() != 0) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												newList = null;
												currentPage = currentPage - 1;
												CustomToast
														.showToast(
																context,
																getOrderList.getResultMsg(),
																2000);
												pullToRefreshView
														.onFooterLoadFinish();
											}
										});
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The row listener installed by queryOrderList is
												// kept, and it still works because it reads the
												// orderInfoList field, which now holds the appended
												// rows.
												newList = getOrderList
														.getOrderInfoList();
												if (newList == null
														|| newList.size() == 0) {
													// An empty page only shows a toast; orderInfoList
													// and the adapter stay unchanged.
													CustomToast.showToast(
															context, "没数据了！",
															2000);
												} else {
													orderInfoList
															.addAll(newList);
													// 未确认
													if (SEARCH_TYPE == R.id.radio_btn_order_unconfirmed) {
														radioBtnOrderUnconfirmed
																.setText("未确认("
																		+ getOrderList
																				.getTotalData()
																		+ ")");
														orderManageAdapter = new OrderUnconfirmedAdapter(
																context,
																orderInfoList);
														listViewOrderManagement
																.setAdapter(orderManageAdapter);
													} else if (SEARCH_TYPE == R.id.radio_btn_order_be_confirmed) {
														radioBtnOrderBeConfirmed
																.setText("送货中("
																		+ getOrderList
																				.getTotalData()
																		+ ")");
														orderDeliveryAdapter = new OrderBeConfirmedAdapter(
																context,
																orderInfoList);
														listViewOrderManagement
																.setAdapter(orderDeliveryAdapter);
													} else if (SEARCH_TYPE == R.id.radio_btn_order_completed) {
														radioBtnOrderCompleted
																.setText("已完成("
																		+ getOrderList
																				.getTotalData()
																		+ ")");
														orderCompletedAdapter = new OrderCompletedAdapter(
																context,
																orderInfoList);
														listViewOrderManagement
																.setAdapter(orderCompletedAdapter);
													} else if (SEARCH_TYPE == R.id.radio_btn_order_cancelled) {
														radioBtnOrderCancelled
																.setText("已取消("
																		+ getOrderList
																				.getTotalData()
																		+ ")");
														orderCompletedAdapter = new OrderCompletedAdapter(
																context,
																orderInfoList);
														listViewOrderManagement
																.setAdapter(orderCompletedAdapter);
													}
													// Clearing newList after addAll leaves the appended
													// rows in orderInfoList. The next load reuses this
													// field.
													newList.clear();
												}
												// Runs for both the empty and the non-empty page, so
												// the footer never stays in its loading state after
												// a successful response.
												pullToRefreshView
														.onFooterLoadFinish();
											}
										});
									}
								}

								// The increment made before the request is undone, keeping
								// currentPage equal to the last page actually loaded.
								@Override
								public void error(String error_no) {
									DialogUtil.removeDialog(context);
									currentPage = currentPage - 1;
									pullToRefreshView.onFooterLoadFinish();
								}

								@Override
								public void poorNet() {
									DialogUtil.removeDialog(context);
									currentPage = currentPage - 1;
									pullToRefreshView.onFooterLoadFinish();
								}
							});
		} catch (Exception e) {
			DialogUtil.removeDialog(context);
			currentPage = currentPage - 1;
			if (newList != null) {
				newList.clear();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			// The detail screen's returned radioType selects which tab reloads from page 1; the
			// radio buttons and title are not changed here.
			SEARCH_TYPE = data.getIntExtra("radioType", 0);
			LHLogger.i(this, SEARCH_TYPE + "");
			currentPage = DEFAULT_CURRENT_PAGE;
			pageSize = DEFAULT_PAGE_SIZE;
			queryOrderList(currentPage, pageSize, SEARCH_TYPE);
			break;

		case 2:
			// The login info is read again after ShopSetActivity. If getIssetting() is still 0
			// this screen closes; otherwise the unconfirmed tab loads from page 1.
			loginInfo = LHApplication.lhApplication.getsPReinstall()
					.getCurrentLoginInfo();
			if (loginInfo.getIssetting() == 0) {
				finish();
			} else {
				SEARCH_TYPE = R.id.radio_btn_order_unconfirmed;
				LHLogger.i(this, SEARCH_TYPE + "");
				currentPage = DEFAULT_CURRENT_PAGE;
				pageSize = DEFAULT_PAGE_SIZE;
				queryOrderList(currentPage, pageSize, SEARCH_TYPE);
			}
			break;

		default:
			break;
		}

	}

}
