/*
 * Manages a store's two-level product categories: it loads parent categories with their child
 * lists from the server, shows them fully expanded, and offers dialogs to add, rename and delete.
 * Every request sends the current login's session id as a "sessid=" parameter through the
 * application's Volley service, and add, rename and delete each run a fresh query on success. The
 * query replaces storeProductParentCatList and rebuilds the adapter from it, and the add dialog's
 * parent spinner is built from that same list. The add dialog's spinner writes its choice into
 * spCat, which addStoreProductCat then reads as the parent id. A non-zero result code is shown as
 * a toast with the reply's message, and the poor-network and error callbacks do nothing.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.StoreProductChildCat;
import com.syrovio.lanhuo.data.model.StoreProductParentCat;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.AddStoreProductCat;
import com.syrovio.lanhuo.protocol.volley.interfaces.DeleteStoreProductCat;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreProductCat;
import com.syrovio.lanhuo.protocol.volley.interfaces.UpdateStoreProductCat;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The layout comes from ContentView and the fields from ViewInject, both filled by
 * ViewUtils.inject in onCreate. The BaseActInterface hooks initViews, setDatas and setListeners
 * are called there in that order.
 */
@ContentView(R.layout.activity_store_product_cat)
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class StoreProductCatActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener {

	// Refers to this activity, so toasts, inflaters and requests started from callbacks and dialog
	// listeners still have a Context.
	private Context context = this;

	@ViewInject(R.id.listview_goods_class_manage)
	private ListView listView;
	@ViewInject(R.id.relative_add_goods_class)
	private RelativeLayout relativeAddGoodsClass;

	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;

	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;

	// Holds the parent categories from the last successful query, each with its child list. It
	// starts empty, so the add dialog works before any reply, and each query replaces it rather
	// than editing it.
	private List<StoreProductParentCat> storeProductParentCatList = new ArrayList<StoreProductParentCat>();

	// Reset to an id-0 entry whenever the add dialog opens and then overwritten by the spinner
	// selection. addStoreProductCat reads its id as the parentid, so it is only meaningful after
	// that dialog has been shown.
	private StoreProductParentCat spCat = null;

	/** 更新商店分类对话框 */
	AlertDialog dlgUpdateStoreCat;
	/** 删除商店分类对话框 */
	AlertDialog dlgDeleteStoreCat;
	/** 添加商店分类对话框 */
	AlertDialog dlgAddStoreCat;

	@ViewInject(R.id.expendlist_store_product_cat)
	private ExpandableListView expendlistStoreProductCat;

	// Set only when a query returns a non-empty list; its list is the same object as
	// storeProductParentCatList.
	private StoreProductCatExpandableListViewAdapter storeProductCatAdapter;

	// Each request field is first built empty to send, then replaced inside the callback by one
	// parsed from the reply, which the toast runnables read for the message.
	GetStoreProductCat getStoreProductCat;
	AddStoreProductCat addStoreProductCat;
	UpdateStoreProductCat updateStoreProductCat;
	DeleteStoreProductCat deleteStoreProductCat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the three hooks, since setDatas and setListeners use the injected views,
		// which are null until injection.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();

		// The first load runs only after the listeners are in place; until it answers, the list
		// shows nothing.
		queryStoreProductCat();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_classification_manage);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		relativeAddGoodsClass.setOnClickListener(this);
		// Removing the group indicator hides the expand arrow, which fits groups that are kept
		// permanently expanded after each load.
		expendlistStoreProductCat.setGroupIndicator(null);
	}

	@Override
	public void onClick(View v) {
		// Ignores a repeated click that arrives too soon on the same view, so a double tap does
		// not open two add dialogs or finish twice.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}

		switch (v.getId()) {
		case R.id.title_left_btn:// 界面左侧返回按钮
			StoreProductCatActivity.this.finish();
			break;

		case R.id.relative_add_goods_class:// 添加商品分类-弹出添加框
			// The add dialog is offered only with a network, since confirming it sends a request
			// at once; without a network a toast shows for 3000 ms instead.
			if (LanHuoUtil.isNetworkAvailable(context)) {
				showAddStoreCatAlert();
			} else {
				CustomToast.showToast(context, "网络不给力，请检查后重试！",
						3000);
			}
			break;

		default:
			break;
		}
	}

	// Fetches the category tree with a GET and rebuilds the list from the reply. It is called on
	// start and again after each successful add, rename or delete, so the screen always shows the
	// server's state.
	private void queryStoreProductCat() {
		// 获取登陆信息
		getStoreProductCat = new GetStoreProductCat();
		String sessid = LHApplication.lhApplication.getsPReinstall()
				.getCurrentLoginInfo().getSessid();
		getStoreProductCat.addParam("sessid=" + sessid);
		LHApplication.lhApplication
				.getVolleyNetworkService()
				.commonRequestVolleyGet(context, getStoreProductCat,
						new VolleyRespCallBack() {

							@Override
							public void receiveData(String data) {
								getStoreProductCat = new GetStoreProductCat(
										data);
								// A non-zero result code means the server refused the request; its
								// message is shown on the UI thread and the current list stays as
								// it was.
								if (getStoreProductCat.getResultCode() != 0) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															getStoreProductCat
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									// The field is replaced before the empty check. After a null
									// or empty reply it is an empty list, the add dialog offers
									// only the id-0 entry, and the list on screen is emptied, so a
									// deleted last category does not stay shown.
									storeProductParentCatList = getStoreProductCat
											.getStoreProductCatList();
									if (storeProductParentCatList == null
											|| storeProductParentCatList.size() == 0) {
										storeProductParentCatList = new ArrayList<StoreProductParentCat>();
										expendlistStoreProductCat.setAdapter(new StoreProductCatExpandableListViewAdapter(
												context, storeProductParentCatList));
										CustomToast.showToast(context,
												"暂时无商店类型数据！", 2000);
										return;
									}
									// A new adapter is built on each load instead of notifying the
									// old one, so the view always reads the newly replaced list.
									storeProductCatAdapter = new StoreProductCatExpandableListViewAdapter(
											context, storeProductParentCatList);
									expendlistStoreProductCat
											.setAdapter(storeProductCatAdapter);
									// Expands every group, so with three parent categories groups
									// 0, 1 and 2 all show their children.
									for (int i = 0; i < storeProductParentCatList
											.size(); i++) {
										expendlistStoreProductCat
												.expandGroup(i);
									}
									// 分组点击不收起
									expendlistStoreProductCat
											.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

												@Override
												public boolean onGroupClick(
														ExpandableListView parent,
														View v,
														int groupPosition,
														long id) {
													// Returning true consumes the group click, so a
													// tapped group neither collapses nor expands.
													return true;
												}
											});
								}
							}

							@Override
							public void poorNet() {

							}

							@Override
							public void error(String errorNo) {
							}
						});

	}

	// Presents parent categories as groups and their child categories as children. Ids are plain
	// positions and hasStableIds is false, because the data is replaced wholesale after each
	// reload.
	public class StoreProductCatExpandableListViewAdapter extends
			BaseExpandableListAdapter {

		private List<StoreProductParentCat> list;
		private LayoutInflater mInflater;
		private Context ctx = null;

		public StoreProductCatExpandableListViewAdapter(Context context,
				List<StoreProductParentCat> list) {
			ctx = context;
			mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Any exception, such as a null child list, makes the count 0, so a parent without
			// children still shows as a group row.
			int i = 0;
			try {
				i = list.get(groupPosition).getStoreProductChildCatList().size();
			} catch (Exception e) {
			}
			return i;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getStoreProductChildCatList()
					.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Positions serve as ids; they stay valid only until the next reload swaps the list.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Reuses the recycled row and its holder when one is given, inflating and looking up
			// the views only for a new row.
			GroupHolder groupHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.activity_store_product_cat_parent_list_details, null);

				groupHolder = new GroupHolder();
				groupHolder.textClassName = (TextView) convertView
						.findViewById(R.id.text_class_name);
				groupHolder.btnClassModify = (Button) convertView
						.findViewById(R.id.btn_class_modify);
				groupHolder.btnClassDelete = (Button) convertView
						.findViewById(R.id.btn_class_detele);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}

			final StoreProductParentCat storeProductCat = list.get(groupPosition);
			groupHolder.textClassName
					.setText(storeProductCat.getParentCatName());
			// Non-focusable but clickable buttons react to their own taps without taking focus
			// away from the row.
			groupHolder.btnClassModify.setFocusable(false);
			groupHolder.btnClassModify.setClickable(true);
			groupHolder.btnClassDelete.setFocusable(false);
			groupHolder.btnClassDelete.setClickable(true);

			// Listeners are set again on every bind because a recycled row may now show another
			// category. Renaming a parent passes "0" as parentid, keeping it top level.
			groupHolder.btnClassModify
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							showUpdateStoreCatAlert(
									ctx,
									storeProductCat.getParentCatId() + "",
									storeProductCat.getParentCatName(),
									"0");
						}
					});

			groupHolder.btnClassDelete
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Deletes by the parent's id; the confirmation dialog asks before any
							// request is sent.
							showDeleteStoreCatAlert(
									ctx,
									storeProductCat.getParentCatId() + "");

						}
					});
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ItemHolder itemHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.activity_store_product_cat_child_list_details, null);
				itemHolder = new ItemHolder();
				itemHolder.textClassName = (TextView) convertView
						.findViewById(R.id.text_class_name);
				itemHolder.btnClassModify = (Button) convertView
						.findViewById(R.id.btn_class_modify);
				itemHolder.btnClassDelete = (Button) convertView
						.findViewById(R.id.btn_class_detele);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			// When the group's child list is empty, the row is returned without its text or
			// listeners being set.
			if (list.get(groupPosition).getStoreProductChildCatList().size() != 0) {
				final StoreProductChildCat storeProductCat = list.get(
						groupPosition).getStoreProductChildCatList()
						.get(childPosition);
				// The leading spaces indent child names under their parent.
				itemHolder.textClassName.setText("    "
						+ storeProductCat.getChildCatName());
				itemHolder.btnClassModify.setFocusable(false);
				itemHolder.btnClassModify.setClickable(true);
				itemHolder.btnClassDelete.setFocusable(false);
				itemHolder.btnClassDelete.setClickable(true);

				itemHolder.btnClassModify
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Passes the child's own id and name plus its parent's id, so a
								// rename keeps the child under the same parent.
								showUpdateStoreCatAlert(
										ctx,
										storeProductCat.getChildCatId() + "",
										storeProductCat.getChildCatName()
												+ "", storeProductCat
												.getParentCatId() + "");
							}
						});

				itemHolder.btnClassDelete
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showDeleteStoreCatAlert(
										ctx,
										storeProductCat.getChildCatId() + "");
							}
						});
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable; all interaction goes through the row buttons.
			return false;
		}

		class ItemHolder {
			public TextView textClassName;
			public Button btnClassModify;
			public Button btnClassDelete;
		}

		class GroupHolder {
			public TextView textClassName;
			public Button btnClassModify;
			public Button btnClassDelete;
		}

	}

	// Builds the add dialog: a name field plus a spinner whose first entry, with id 0, adds a
	// top-level category, and whose other entries place the new category under an existing parent.
	@SuppressLint("InflateParams")
	private void showAddStoreCatAlert() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.panel_store_product_cat_add, null);
		dlgAddStoreCat = new AlertDialog.Builder(this).create();
		dlgAddStoreCat.setView(view);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside an
		// AlertDialog.
		dlgAddStoreCat.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlgAddStoreCat.show();
		Window window = dlgAddStoreCat.getWindow();
		// Content is set again after show(), so the fields are looked up on the window, not on the
		// view inflated above.
		window.setContentView(R.layout.panel_store_product_cat_add);

		final EditText editAddStoreName = (EditText) window
				.findViewById(R.id.edit_add_store_name);

		// 父级分类选择
		final Spinner spinnerSelectStoreCatParent = (Spinner) window
				.findViewById(R.id.spinner_select_store_cat_parent);

		// The spinner list is the id-0 entry followed by the loaded parents. With parents A (id 5)
		// and B (id 9) it reads [new, A, B], and choosing position 2 sets spCat to B, so the
		// request sends parentid "9".
		spCat = new StoreProductParentCat();
		spCat.setParentCatId(0);
		spCat.setParentCatName("新增父分类");

		final List<StoreProductParentCat> sppCatList = new ArrayList<StoreProductParentCat>();
		sppCatList.add(spCat);
		sppCatList.addAll(storeProductParentCatList);
		String[] catname = new String[sppCatList.size()];
		for (int i = 0; i < sppCatList.size(); i++) {
			catname[i] = sppCatList.get(i).getParentCatName();
		}
		// 建立Adapter并且绑定数据源
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.my_spinner, catname);
		// 绑定 Adapter到控件
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSelectStoreCatParent.setAdapter(adapter);
		spinnerSelectStoreCatParent
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					// Only a selection changes spCat; with no change, the id-0 entry set above
					// stays, because the spinner starts at position 0.
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// 取得被选择的值，由于上面绑定了数据源，所以我们这里可以轻易的取得
						spCat = sppCatList.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		Button ok = (Button) window.findViewById(R.id.btn_exit_ensure);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyBoardCancle();
				dlgAddStoreCat.cancel();

				String strStoreName = editAddStoreName.getText().toString()
						.trim();
				if (strStoreName.equals("")) {
					CustomToast.showToast(context, "请输入分类名称", 2000);
				} else {
					keyBoardCancle();
					addStoreProductCat(strStoreName);
				}
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_exit_canel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgAddStoreCat.cancel();
			}
		});
	}

	// Rename dialog shared by parents and children: catid identifies the category, parentid is
	// sent unchanged, and the field is prefilled with the current name.
	@SuppressLint("InflateParams")
	private void showUpdateStoreCatAlert(Context ctx, final String catid,
			final String strStoreName, final String parentid) {
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.panel_store_product_cat_update, null);
		dlgUpdateStoreCat = new AlertDialog.Builder(this).create();
		dlgUpdateStoreCat.setView(view);
		dlgUpdateStoreCat.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlgUpdateStoreCat.show();
		Window window = dlgUpdateStoreCat.getWindow();
		window.setContentView(R.layout.panel_store_product_cat_update);
		final EditText editAddStoreName = (EditText) window
				.findViewById(R.id.edit_add_store_name);
		editAddStoreName.setText(strStoreName);
		Button ok = (Button) window.findViewById(R.id.btn_exit_ensure);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyBoardCancle();
				dlgUpdateStoreCat.cancel();
				String strupdateStoreName = editAddStoreName.getText()
						.toString().trim();
				if (strupdateStoreName.equals("")) {
					CustomToast.showToast(context, "请输入分类名称", 2000);
				} else {
					// Only a non-blank trimmed name is sent; catid and parentid come from the row
					// that opened the dialog.
					updateStoreProductCat(catid, strupdateStoreName, parentid);
				}
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_exit_canel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgUpdateStoreCat.cancel();
			}
		});

	}

	@SuppressLint("InflateParams")
	private void showDeleteStoreCatAlert(Context ctx, final String catid) {
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.panel_store_product_cat_delete, null);
		dlgDeleteStoreCat = new AlertDialog.Builder(this).create();
		dlgDeleteStoreCat.setView(view);
		dlgDeleteStoreCat.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlgDeleteStoreCat.show();
		Window window = dlgDeleteStoreCat.getWindow();
		window.setContentView(R.layout.panel_store_product_cat_delete);
		Button ok = (Button) window.findViewById(R.id.btn_exit_ensure);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgDeleteStoreCat.cancel();
				deleteStoreProductCat(catid);
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_exit_canel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgDeleteStoreCat.cancel();
			}
		});
	}

	// Sends a POST whose JSON body holds the parent id from spCat and the new name, for example
	// {"parentid":"0","catname":"Tea"} for a new top-level category.
	private void addStoreProductCat(String strStoreName) {
		addStoreProductCat = new AddStoreProductCat();
		String sessid = LHApplication.lhApplication.getsPReinstall()
				.getCurrentLoginInfo().getSessid();
		addStoreProductCat.addParam("sessid=" + sessid);

		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("parentid", spCat.getParentCatId() + "");
		map.put("catname", strStoreName);
		// Built from a string map, so the parent id goes out as a string such as "0", not a
		// number.
		JSONObject jsonObject = new JSONObject(map);

		LHApplication.lhApplication
				.getVolleyNetworkService()
				.commonRequestVolleyPost(context, addStoreProductCat,
						jsonObject, new VolleyRespCallBack() {

							@Override
							public void receiveData(String jsonData) {
								addStoreProductCat = new AddStoreProductCat(
										jsonData);
								if (addStoreProductCat.getResultCode() != 0) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											CustomToast.showToast(context,
													addStoreProductCat
															.getResultMsg(),
													2000);
										}
									});
								} else {
									// On success the raw reply is parsed again, and the list
									// reloads only when resultData holds a non-empty catid;
									// optString gives "" for a missing key. A missing resultData
									// throws, is printed, and skips the reload.
									try {
										JSONObject jsonObjRet = new JSONObject(
												jsonData);
										JSONObject jsonObjData = jsonObjRet
												.getJSONObject("resultData");

										String catidStr = jsonObjData
												.optString("catid");
										if (!catidStr.equals("")) {
											queryStoreProductCat();
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void poorNet() {

							}

							@Override
							public void error(String errorNo) {
							}
						});
	}

	// Sends parentid, catid and the new name as JSON; on success it reloads the list on the UI
	// thread and then confirms with a toast.
	private void updateStoreProductCat(String catid, String strStoreName,
			String parentid) {
		updateStoreProductCat = new UpdateStoreProductCat();
		String sessid = LHApplication.lhApplication.getsPReinstall()
				.getCurrentLoginInfo().getSessid();
		updateStoreProductCat.addParam("sessid=" + sessid);
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("parentid", parentid);
		map.put("catid", catid);
		map.put("catname", strStoreName);
		JSONObject jsonObject = new JSONObject(map);

		LHApplication.lhApplication
				.getVolleyNetworkService()
				.commonRequestVolleyPost(context, updateStoreProductCat,
						jsonObject, new VolleyRespCallBack() {

							@Override
							public void receiveData(String jsonData) {
								updateStoreProductCat = new UpdateStoreProductCat(
										jsonData);
								if (updateStoreProductCat.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast.showToast(
													context,
													updateStoreProductCat
															.getResultMsg(),
													2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											queryStoreProductCat();
											CustomToast.showToast(context,
													"修改成功！", 2000);
										}
									});

								}
							}

							@Override
							public void poorNet() {

							}

							@Override
							public void error(String errorNo) {
							}
						});
	}

	// Sends only the catid; on success it reloads, so the deleted row disappears, and confirms
	// with a toast.
	private void deleteStoreProductCat(String catid) {
		deleteStoreProductCat = new DeleteStoreProductCat();
		String sessid = LHApplication.lhApplication.getsPReinstall()
				.getCurrentLoginInfo().getSessid();
		deleteStoreProductCat.addParam("sessid=" + sessid);
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("catid", catid);
		JSONObject jsonObject = new JSONObject(map);

		LHApplication.lhApplication
				.getVolleyNetworkService()
				.commonRequestVolleyPost(context, deleteStoreProductCat,
						jsonObject, new VolleyRespCallBack() {

							@Override
							public void receiveData(String jsonData) {
								deleteStoreProductCat = new DeleteStoreProductCat(
										jsonData);
								if (deleteStoreProductCat.getResultCode() != 0) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast
													.showToast(
															context,
															deleteStoreProductCat
																	.getResultMsg(),
															2000);
										}
									});
								} else {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											queryStoreProductCat();
											CustomToast.showToast(context,
													"删除成功！", 2000);
										}
									});

								}
							}

							@Override
							public void poorNet() {

							}

							@Override
							public void error(String errorNo) {
							}
						});
	}

	// Hides the soft keyboard using the decor view's window token; peekDecorView returns null
	// before the decor exists, and then nothing is done.
	public void keyBoardCancle() {
		// 取消软键盘
		View view = this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the screen and consumes the event; repeated key events and
		// other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			StoreProductCatActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
