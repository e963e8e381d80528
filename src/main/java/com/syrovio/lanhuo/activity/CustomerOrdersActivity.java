/*
 * Lists one customer's orders page by page, fetching them with GetOrderListBySidUid posted through
 * the application's Volley service. The uid comes from the Intent, and onCreate loads page 1 as
 * soon as the views are bound. Pulling down resets currentPage to 1 and replaces the list. Pulling
 * up advances the page and appends the new rows. Each reply is parsed in its callback and the
 * screen updates are posted with runOnUiThread. Every callback removes the progress dialog.
 * Tapping a row opens OrderDetailsActivity with that order's id.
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
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderListBySidUid;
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
 * @Title:所有订单 
 * 
 */
@ContentView(R.layout.activity_customer_orders)
public class CustomerOrdersActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener ,PullToRefreshView.OnFooterLoadListener{
	private Context context = this;
	/**
	 * Holds the rows the adapter shows. A page-1 load replaces this list and later pages are
	 * appended to it, so row positions index into it.
	 */
	private List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
	
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.text_customer_orders)
	private TextView textCustomerOrders;
	
	 
	@ViewInject(R.id.order_management_list)
	private ListView listViewOrderManagement;
	private OrderUnconfirmedAdapter orderManageAdapter;
	
	@ViewInject(R.id.mPullRefreshView)
	private PullToRefreshView pullToRefreshView = null;//listview 上下滑动控件
	
	/**
	 * Pages are numbered from 1. pageSize is sent as "pagesize" with each request.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	
	//从列表界面得知数据
	private int uid =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		// Defaults to 0 when no "uid" extra is present, and that 0 is sent unchanged.
		uid = getIntent().getIntExtra("uid", 0);
		
		initViews();
		setDatas();
		setListeners();
		queryOrderList(currentPage, pageSize,uid);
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
		leftButton.setOnClickListener(this);
		
		 pullToRefreshView.setOnHeaderRefreshListener(this);
		 pullToRefreshView.setOnFooterLoadListener(this);
		 pullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		 pullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));//自定义前进progressbar样式
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isViewFastDoubelClicked(v))return;
		
		switch (v.getId()){
		case R.id.title_left_btn:
			finish();
			break;
		
		}
	}
	
	
	/**
	 * Both request paths share this field. The callback reassigns it to the parsed reply before
	 * posting Runnables that read it later on the UI thread.
	 */
	GetOrderListBySidUid getOrderList = null;
	OrderInfo orderInfo = null;
	private void queryOrderList(int page,int pageSize,int uid) {
		// The dialog is shown before sending, and every callback path removes it.
		DialogUtil.showProgressDialog(context,0, "正在查询，请稍候~");
		
		getOrderList = new GetOrderListBySidUid();
		// The session id is added through addParam as a "sessid=" pair, separate from the JSON
		// body.
		getOrderList.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		
		// Every value is sent as a string. For example, page 1 for uid 42 gives
		// {"page":"1","pagesize":"10","uid":"42"}.
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page+"");
		map.put("pagesize", pageSize+"");
		map.put("uid", uid+"");
		JSONObject jsonObject = new JSONObject(map);
		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, getOrderList, jsonObject, new VolleyRespCallBack() {

			@Override
			public void error(String errorNo) {
				DialogUtil.removeDialog(context);
			}

			@Override
			public void poorNet() {
				DialogUtil.removeDialog(context);
			}

			@Override
			public void receiveData(String jsonData) {
				// The reply is parsed into a new object. Any result code other than 0 is treated
				// as a failure and its message is shown in a toast.
				getOrderList = new GetOrderListBySidUid(jsonData);	
				
				if(getOrderList.getResultCode() !=0){
					// Screen work is posted with runOnUiThread, so it runs on the main thread
					// whichever thread delivers the callback.
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.removeDialog(context);
							CustomToast.showToast(context, getOrderList.getResultMsg(), 2000);
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						public void run() {
							orderInfoList  = getOrderList.getOrderInfoList();
							if(orderInfoList !=null && orderInfoList.size() !=0 ){
								// The count shown is the server's total, not the size of this
								// page.
								textCustomerOrders.setText(Html.fromHtml("总共<font color='#70DB93'>"+getOrderList.getTotalData()+"</font>笔订单"));
								orderManageAdapter = new OrderUnconfirmedAdapter(context, orderInfoList);
								listViewOrderManagement.setAdapter(orderManageAdapter);
								// The row listener is attached only when rows arrive.
								listViewOrderManagement.setOnItemClickListener(new OrderOnItemClickListener());
								
							}else{
								// An empty reply empties the rows and the count on screen too, so
								// a tap or a later page works on the list shown.
								orderInfoList = new ArrayList<OrderInfo>();
								textCustomerOrders.setText("");
								orderManageAdapter = new OrderUnconfirmedAdapter(context, orderInfoList);
								listViewOrderManagement.setAdapter(orderManageAdapter);
								CustomToast.showToast(context, "暂时无数据！", 2000);
							}
							
							DialogUtil.removeDialog(context);
						}
					});
					
				}
			}
		});
		
		
	}
	
	/**
	 * 点击下拉刷新回调方法
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The page is reset before the request, so a later pull-up asks for page 2.
		currentPage = 1;
 		queryOrderList(currentPage,pageSize,uid);
 			
			// The header closes right after the request is sent, not when the reply arrives; the
			// progress dialog covers the wait.
			pullToRefreshView.onHeaderRefreshFinish();
	}
	
	List<OrderInfo> newList = new ArrayList<OrderInfo>();
	/**
	 * 点击上拉加载回调方法
	 */
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		try {
			// newList may have been set to null by an earlier load
			newList = new ArrayList<OrderInfo>();
			 DialogUtil.showProgressDialog(context,0, "正在查询，请稍候~");
			
			// The page advances before the request. The catch block steps it back if building or
			// sending the request throws, and each failure reply does too.
			currentPage += 1;
			
			getOrderList = new GetOrderListBySidUid();
			getOrderList.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
			
			// The map type differs from queryOrderList, but the values are still strings, so the
			// JSON body has the same form.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("page", currentPage+"");
			map.put("pagesize", pageSize+"");
			map.put("uid", uid+"");
			JSONObject jsonObject = new JSONObject(map);
			LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context, getOrderList, jsonObject, new VolleyRespCallBack() {

				@Override
				public void error(String errorNo) {
					DialogUtil.removeDialog(context);
					// The page steps back so the next pull-up asks for the same page again. For
					// example, a failed page 3 returns the counter to 2, and the next pull
					// requests 3.
					currentPage -= 1;
					pullToRefreshView.onFooterLoadFinish();
				}

				@Override
				public void poorNet() {
					DialogUtil.removeDialog(context);
					currentPage -= 1;
					pullToRefreshView.onFooterLoadFinish();
				}

				@Override
				public void receiveData(String jsonData) {
					
					getOrderList = new GetOrderListBySidUid(jsonData);
					if(getOrderList.getResultCode() !=0){
						
						runOnUiThread(new Runnable() {						
							public void run() {
								newList = null;
								currentPage -= 1;
								CustomToast.showToast(context, getOrderList.getResultMsg(), 2000);
								DialogUtil.removeDialog(context);
								pullToRefreshView.onFooterLoadFinish();
							}
						});
						
					}else{
						
						runOnUiThread(new Runnable() {						
							public void run() {
								 newList = getOrderList.getOrderInfoList();
								 if(newList != null && newList.size() != 0){
									 // addAll copies the references into orderInfoList, so
									 // clearing newList afterwards leaves the shown rows intact. A
									 // new adapter is then built over the whole list.
									 orderInfoList.addAll(newList);
										orderManageAdapter = new OrderUnconfirmedAdapter(context, orderInfoList);
										listViewOrderManagement.setAdapter(orderManageAdapter);
									 newList.clear();
								 } else {
										// Here the counter is not stepped back. After an empty
										// page 3, the next pull-up asks for page 4.
										CustomToast.showToast(context, "没数据了！", 2000);
								 }
								DialogUtil.removeDialog(context);
								pullToRefreshView.onFooterLoadFinish();
							}
						});
						
					}				
				}
			});
		
			
		}catch(Exception e){
			// This path undoes the page step and closes the footer, but it does not remove the
			// progress dialog.
			currentPage -= 1;
			newList.clear();
			pullToRefreshView.onFooterLoadFinish();
		}
		
	}
	
	class OrderOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			 // The position maps directly into orderInfoList because the current adapter was built
			 // over that same list.
			 orderInfo = orderInfoList.get(position);
			 Intent intent =new Intent(context, OrderDetailsActivity.class);
			Bundle bundle = new Bundle(); 
			// The id is passed as a String under "orderId".
			bundle.putString("orderId", orderInfo.getOrderId()+"");
			intent.putExtras(bundle);
			startActivity(intent);

		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press finishes the screen; repeats from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	
}
