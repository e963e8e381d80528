/*
 * Shows the orders that match a search keyword, taken from the launching intent's "SearchContent"
 * extra, in a pull-to-refresh list. onCreate injects the views, registers the activity with the
 * application and loads page 1 through queryOrderList. A header pull resets to page 1 and replaces
 * the list, while a footer pull asks for the next page and appends it to orderInfoList. Both paths
 * post page, pagesize and keyword as JSON with the session id as a parameter, and apply replies
 * through runOnUiThread. currentPage and orderInfoList are shared by both paths, and tapping a row
 * opens OrderDetailsActivity for that order.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.adapter.OrderUnconfirmedAdapter;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.OrderInfo;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderListByKeywords;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.pullview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过关键字查询订单
 */
@ContentView(R.layout.activity_order_by_condition)
public class OrderByKeywordsActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterLoadListener {

	/**
	 * Holds the activity so the anonymous callbacks and the item listener can pass it to dialogs,
	 * toasts, adapters and intents, where a bare this would be the callback.
	 */
	private Context context = this;
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;// 顶部导航条标题
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;// 左边按钮

	// 订单管理
	@ViewInject(R.id.text_customer_orders)
	private TextView textCustomerOrders;
	@ViewInject(R.id.order_management_list)
	private ListView listViewOrderManagement;
	/**
	 * Replaced with a new adapter whenever the rows change, instead of notifying the existing one.
	 */
	private OrderUnconfirmedAdapter orderManageAdapter;
	// 订单列表
	private List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();

	// 下拉刷新上拉加载布局
	@ViewInject(R.id.mPullRefreshView)
	private PullToRefreshView pullToRefreshView = null;
	// 当前页数
	private int currentPage = 1;
	// 页数大小
	private int pageSize = 10;

	// 搜索内容
	private String strSearchContent = "";

	/**
	 * 订单Volley请求
	 */
	GetOrderListByKeywords getOrderList = null;

	/**
	 * Set to the row last tapped, just before its details screen opens.
	 */
	OrderInfo orderInfo = null;// 订单信息类
	/**
	 * Holds the latest footer page; it is cleared before and after each load and set to null on a
	 * failure reply, hence the null checks in onFooterLoad.
	 */
	List<OrderInfo> newList = new ArrayList<OrderInfo>();// 订单信息类集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setDatas and setListeners, because both touch the @ViewInject fields.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);

		strSearchContent = getIntent().getStringExtra("SearchContent");

		initViews();
		setDatas();
		setListeners();

		// 按关键字查询订单
		queryOrderList(currentPage, pageSize, strSearchContent);
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_my_customer_order);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void setListeners() {
		// Only the back button is wired here; list item clicks are wired once the first non-empty
		// reply arrives.
		leftButton.setOnClickListener(this);

		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterLoadListener(this);
		pullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		pullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
	}

	@Override
	public void onClick(View v) {
		// A second tap on the same view that CommonUtils counts as a fast double click is ignored.
		if (CommonUtils.isViewFastDoubelClicked(v)) {// 快速双击
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_btn:// 左边返回按钮
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 按关键字查询订单
	 */
	private void queryOrderList(int page, int pageSize, String keyword) {
		// Every outcome removes this dialog: a success reply, a failure reply, error and poorNet.
		DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
		getOrderList = new GetOrderListByKeywords();
		// The session id travels as a separate request parameter, not inside the JSON body.
		getOrderList.addParam("sessid="
				+ LHApplication.lhApplication.getsPReinstall()
						.getCurrentLoginInfo().getSessid());
		Map<String, String> map = new HashMap<String, String>();
		// Numbers are sent as strings, e.g. page 1 becomes "1".
		map.put("page", page + "");
		map.put("pagesize", pageSize + "");
		map.put("keyword", keyword + "");
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyPost(context, getOrderList, jsonObject,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(String jsonData) {
								getOrderList = new GetOrderListByKeywords(
										jsonData);
								// Result code 0 means success; any other code shows the server's
								// getResultMsg as a toast.
								if (getOrderList.getResultCode() == 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Replaces the whole list, so a header refresh drops
											// appended pages; after pages 1 to 3 (30 rows) a
											// refresh leaves the 10 rows of page 1.
											orderInfoList = getOrderList
													.getOrderInfoList();
											if (orderInfoList != null
													&& orderInfoList.size() != 0) {
												// The count is getTotalData from the reply, not the
												// rows shown, so it can read 37 while 10 rows are
												// listed.
												textCustomerOrders
														.setText(Html
																.fromHtml("总共"
																		+ "<font color='#70DB93'>"
																		+ getOrderList
																				.getTotalData()
																		+ "</font>"
																		+ "笔订单"));
												orderManageAdapter = new OrderUnconfirmedAdapter(
														context, orderInfoList);
												listViewOrderManagement
														.setAdapter(orderManageAdapter);
												// The item listener indexes orderInfoList, which is
												// the list this adapter was just built on.
												listViewOrderManagement
														.setOnItemClickListener(new OrderOnItemClickListener());
											} else {
												// An empty reply empties the rows and the count on
												// screen too, so a tap indexes the list shown.
												orderInfoList = new ArrayList<OrderInfo>();
												textCustomerOrders.setText("");
												orderManageAdapter = new OrderUnconfirmedAdapter(
														context, orderInfoList);
												listViewOrderManagement
														.setAdapter(orderManageAdapter);
												CustomToast.showToast(context,
														"暂时无数据！", 2000);
											}
											DialogUtil.removeDialog(context);
										}
									});
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtil.removeDialog(context);
											CustomToast.showToast(context,
													getOrderList.getResultMsg(),
													2000);
										}
									});
								}
							}

							@Override
							public void error(String errorNo) {
								// Network errors only close the dialog; the rows and count on
								// screen stay as they were.
								DialogUtil.removeDialog(context);
							}

							@Override
							public void poorNet() {
								DialogUtil.removeDialog(context);
							}
						});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		queryOrderList(currentPage, pageSize, strSearchContent);
		// The header is finished as soon as the request is sent, not when the reply arrives, so
		// the progress dialog is what stays visible while waiting.
		pullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		try {
			// Guards against the null left by an earlier failure reply.
			if (newList != null) {
				newList.clear();
			}
			DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
			// The page is advanced before the request is built, so the catch block below steps it
			// back when building or sending throws, and each failure reply does too. Example: page
			// 2 loaded, this asks for 3, and on a failure currentPage is 2 again.
			currentPage++;
			getOrderList = new GetOrderListByKeywords();
			getOrderList.addParam("sessid="
					+ LHApplication.lhApplication.getsPReinstall()
							.getCurrentLoginInfo().getSessid());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("page", currentPage + "");
			map.put("pagesize", pageSize + "");
			map.put("keyword", strSearchContent + "");
			JSONObject jsonObject = new JSONObject(map);
			LHApplication.lhApplication.getVolleyNetworkService()
					.commonRequestVolleyPost(context, getOrderList, jsonObject,
							new VolleyRespCallBack() {

								@Override
								public void receiveData(String jsonData) {
									getOrderList = new GetOrderListByKeywords(
											jsonData);
									// Only a code 0 reply keeps the advanced page; every other
									// path below steps currentPage back.
									if (getOrderList.getResultCode() == 0) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												newList = getOrderList
														.getOrderInfoList();
												if (newList != null
														&& newList.size() != 0) {
													// orderInfoList can be null when getOrderInfoList
													// returned null on the first load.
													if (orderInfoList == null) {
														orderInfoList = new ArrayList<OrderInfo>();
													}
													// Appends the new page after the existing rows: 20
													// rows plus a page of 7 gives 27.
													orderInfoList
															.addAll(newList);// 增加新数据
													orderManageAdapter = new OrderUnconfirmedAdapter(
															context,
															orderInfoList);// 更新适配器有两种方法，可以newAdapter，
													// 或者notifyDataSetChanged()
													listViewOrderManagement
															.setAdapter(orderManageAdapter);
													// addAll has already copied the references into
													// orderInfoList, so clearing newList leaves the
													// shown rows intact.
													newList.clear();// 清空这次的请求数据

												} else {
													// An empty page keeps currentPage advanced: if page
													// 4 comes back empty, currentPage stays 4 and the
													// next pull asks for 5.
													CustomToast.showToast(
															context, "没数据了！",
															2000);
												}
												DialogUtil
														.removeDialog(context);
												// The footer is finished on every reply path, so the
												// spinner stops whether or not rows were added.
												pullToRefreshView
														.onFooterLoadFinish();
											}
										});
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												newList = null;
												currentPage--;
												CustomToast.showToast(context,
														getOrderList
																.getResultMsg(),
														2000);
												DialogUtil.removeDialog(context);
												pullToRefreshView
														.onFooterLoadFinish();
											}
										});
									}
								}

								@Override
								public void error(String errorNo) {
									DialogUtil.removeDialog(context);
									currentPage--;
									pullToRefreshView.onFooterLoadFinish();
								}

								@Override
								public void poorNet() {
									DialogUtil.removeDialog(context);
									currentPage--;
									pullToRefreshView.onFooterLoadFinish();
								}
							});
		} catch (Exception e) {
			// Exceptions raised before or while sending also step the page back and stop the
			// footer spinner; the progress dialog is not removed here.
			currentPage--;
			if (newList != null) {
				newList.clear();
			}
			pullToRefreshView.onFooterLoadFinish();
		}
	}

	/**
	 * 订单listview监听
	 */
	class OrderOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position is the row index in orderInfoList, which backs the current adapter.
			orderInfo = orderInfoList.get(position);
			Intent intent = new Intent(context, OrderDetailsActivity.class);
			Bundle bundle = new Bundle();
			// The order id is passed as a string under the "orderId" key.
			bundle.putString("orderId", orderInfo.getOrderId() + "");
			intent.putExtras(bundle);
			startActivity(intent);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
