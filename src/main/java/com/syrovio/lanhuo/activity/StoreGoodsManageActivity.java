/*
 * Shows a store's product categories in two lists. On creation it injects the views, sets the
 * title, wires the back and add buttons, then sends a GET request carrying the current session id.
 * When the result code is zero, the parent categories fill the left list. Tapping a parent
 * highlights it and shows its child categories in the right list, and tapping a child opens the
 * goods list screen with that child object. The add button opens the barcode scanner screen
 * instead.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.adapter.StoreProductChildCatAdapter;
import com.syrovio.lanhuo.adapter.StoreProductParentCatAdapter;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.StoreProductParentCat;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreProductCat;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_manage)
public class StoreGoodsManageActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener {
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.subListView)
	private ListView subListView;
	@ViewInject(R.id.title_btn_add_product)
	private ImageView addProductButton;
	/**
	 * Holds this activity and is used as the context for the dialog, toasts, adapters and intents.
	 */
	private Context context = this;
	private StoreProductParentCatAdapter myAdapter;
	private StoreProductChildCatAdapter subAdapter;
	GetStoreProductCat getStoreProductCat;
	/**
	 * Starts empty so it is never null before the response arrives, then is replaced by the list
	 * parsed from the response.
	 */
	private List<StoreProductParentCat> groupList = new ArrayList<StoreProductParentCat>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setDatas and setListeners use the annotated view fields, which are assigned nowhere else
		// in this class, so the injection call has to come before them.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
		// Any exception while building or sending the request is printed and the progress dialog
		// removed, and the screen stays open without data.
		try {
			queryStoreProductCat();
		} catch (Exception e) {
			DialogUtil.removeDialog(context);
			e.printStackTrace();
		}
	}

	public void initViews() {

	}

	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_goods_category);
		
		
	}

	public void setListeners() {
		leftButton.setOnClickListener(this);
		// The add-product button is made visible here, before its listener is attached.
		addProductButton.setVisibility(View.VISIBLE);
		addProductButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_btn_add_product:
			Intent intent = new Intent();
			intent.setClass(StoreGoodsManageActivity.this,
					BarcodeScannActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void queryStoreProductCat() {
		// The progress dialog opened here is removed on every path the callback can take: error,
		// poor network, or any parsed response.
		DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
		getStoreProductCat = new GetStoreProductCat();
		// The session id is sent as one "sessid=..." string built from the current login info.
		getStoreProductCat.addParam("sessid="
				+ LHApplication.lhApplication.getsPReinstall()
						.getCurrentLoginInfo().getSessid());
		LHApplication.lhApplication.getVolleyNetworkService()
				.commonRequestVolleyGet(context, getStoreProductCat,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(String string) {
								// The response string is parsed into a new object stored in the
								// same field as the request object, so the Runnable below reads
								// its message from the parsed response.
								getStoreProductCat = new GetStoreProductCat(
										string);
								// Zero means success. Any other code shows the server's message in
								// a 2000 ms toast posted to the UI thread, and the lists are left
								// untouched.
								if (getStoreProductCat.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtil
													.removeDialog(StoreGoodsManageActivity.this.context);
											CustomToast
													.showToast(
															StoreGoodsManageActivity.this.context,
															getStoreProductCat
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									groupList = getStoreProductCat
											.getStoreProductCatList();
									// On a missing or empty list only a toast appears; the left
									// list gets no adapter and the child list stays hidden.
									if (groupList == null || groupList.size() == 0) {
										CustomToast.showToast(context,
												"暂时无数据！", 2000);
									} else {
										myAdapter = new StoreProductParentCatAdapter(
												context, groupList);
										listView.setAdapter(myAdapter);
										// The item listener is set only when there is data, so an
										// empty result leaves the left list unclickable.
										listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View view, int position,
													long arg3) {
												// 根据父类目查询子类目
												final StoreProductParentCat storeProductParentCat = groupList
														.get(position);
												// Recording the selected position and then
												// invalidating the adapter makes the left list
												// redraw. For example, tapping row 2 marks row 2 as
												// highlighted.
												myAdapter
														.setSelectedPosition(position);
												myAdapter
														.notifyDataSetInvalidated();
												// A new child adapter and a new child listener are
												// created on each parent tap, replacing the previous
												// ones.
												subAdapter = new StoreProductChildCatAdapter(
														context,
														groupList
																.get(position)
																.getStoreProductChildCatList());
												subListView
														.setVisibility(View.VISIBLE);
												subListView
														.setAdapter(subAdapter);
												subListView
														.setOnItemClickListener(new AdapterView.OnItemClickListener() {

															@Override
															public void onItemClick(
																	AdapterView<?> arg0,
																	View arg1,
																	int childPosition,
																	long arg3) {
																
																	Intent intent = new Intent(context,StoreGoodsListActivity.class);
			    											                Bundle bundle = new Bundle();
			                                                                // The child object is sent as Serializable under the
			                                                                // key "storeProductChildCat", so the receiving
			                                                                // screen must read that same key and the object must
			                                                                // implement Serializable.
			                                                                bundle.putSerializable("storeProductChildCat", 
			                                                                		storeProductParentCat.getStoreProductChildCatList().get(childPosition));
			    											                intent.putExtras(bundle);
			    											                startActivity(intent);
																
															}
														});
											}

										});
									}

								}
								// Runs after both branches, so the dialog is also dismissed after
								// a successful load or an empty list.
								DialogUtil.removeDialog(context);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled = false;
		// Only the first back-key event finishes the screen. Repeat events from a held key, for
		// example with a repeat count of 3, fall through to the base class handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
			finish();
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, keyEvent);
		return handled;
	}
}
