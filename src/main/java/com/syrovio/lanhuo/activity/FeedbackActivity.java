/*
 * Shows a screen with three tabs (news, comments and complaints) over one list view, swapping the
 * list's adapter and item-click handler whenever the radio group changes. Only the comments tab
 * loads data: queryCommentList posts a paged request and, on the UI thread, replaces or extends
 * commentList before binding a new adapter, and pull-to-refresh reuses it. The static SEARCH_TYPE
 * records the current tab as a string resource id, which pull-to-refresh checks and the search
 * panel shows as its title. Ticking news rows counts selections in checkNum and shows a bottom
 * delete panel while that count is above zero.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.adapter.CommentsAdapter;
import com.syrovio.lanhuo.adapter.ComplaintsAdapter;
import com.syrovio.lanhuo.adapter.NewsAdapter;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.Comments;
import com.syrovio.lanhuo.data.model.Complaints;
import com.syrovio.lanhuo.data.model.News;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetCommentList;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.syrovio.lanhuo.view.pullview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 反馈
 * 主要是显示评价列表、投诉列表、新的动态信息
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterLoadListener{
	/**
	 * Kept as a field so the anonymous listeners and runnables below can pass the activity as a
	 * Context.
	 */
	private Context context = this;

	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.title_btn_add_product)
	private ImageView addProductButton;
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.title_btn_search)
	private ImageView searchButton;
	@ViewInject(R.id.listview_complaints)
	private ListView listViewComplaints;
	private ComplaintsAdapter complaintsAdapter ;
	private List<Complaints> complaintList = new ArrayList<Complaints>();

	private PopupWindow popupWindowNewDelete;//新动态删除
	private PopupWindow popupWindowSearch;//搜索
	/**
	 * Raised and lowered by news row clicks and set to the list size by select-all; for example
	 * two ticks give 2, and unticking both brings it back to 0, which closes the delete panel.
	 */
	private int checkNum = 0; // >0,显示底部删除显示

	@ViewInject(R.id.sort_order_group)
	private RadioGroup mRadioGroup;

	@ViewInject(R.id.linear_news_delete)
	private LinearLayout linearNewsDelete;//动态删除

	private NewsAdapter newsAdapter;
	private List<News> newsList = new ArrayList<News>();

	private CommentsAdapter commentsAdapter;
	private List<Comments> commentList = new ArrayList<Comments>();

	@ViewInject(R.id.mPullRefreshView)
	private PullToRefreshView pullToRefreshView = null;
	/**
	 * Page asked for next: reset to 1 on the comments tab and on pull-down, raised by one on
	 * pull-up.
	 */
	private int currentPage = 1;
	private int pageSize = 10;

	/**
	 * Holds the request object, then the parsed response; the UI runnables read it after the
	 * callback swaps it in.
	 */
	GetCommentList getCommentList = null;
	private InputMethodManager inputManager;
	private int popupLocationOffsetHeight = 0;
	//记录当前的搜索类型
	private static int SEARCH_TYPE ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @ViewInject fields are assigned nowhere else in this class, so injection must run
		// before the setup calls below read them.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}
	@Override
	public void initViews() {

	}
	@Override
	public void setDatas() {
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//默认设置是显示的“动态”的内容
		topTitleTextview.setText(R.string.pref_title_news);
		// SEARCH_TYPE is static, so its value is shared by every instance of this activity; it
		// holds a string resource id that doubles as the tab marker.
		SEARCH_TYPE = R.string.pref_title_news;
	}
	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.GONE);
		addProductButton.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the search button's space in the title bar while hiding it.
		searchButton.setVisibility(View.INVISIBLE);

		addProductButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterLoadListener(this);
		pullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		pullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab builds a fresh adapter over its list field and installs an item
				// listener tagged with that tab's radio id, so clicks reach the matching branch.
				switch (checkedId) {
					case R.id.radio_btn_news:
						topTitleTextview.setText(R.string.pref_title_news);
						SEARCH_TYPE = R.string.pref_title_news;
						newsAdapter = new NewsAdapter(context, newsList);
						listViewComplaints.setAdapter(newsAdapter);
						//给动态项目添加点击事件
						listViewComplaints.setOnItemClickListener(new ComplaintsOnItemClickListener(R.id.radio_btn_news));
						break;
					case R.id.radio_btn_evaluation:
						topTitleTextview.setText(R.string.pref_title_comments);
						SEARCH_TYPE = R.string.pref_title_comments;
						commentsAdapter = new CommentsAdapter(context,commentList);
						listViewComplaints.setAdapter(commentsAdapter);
						//给选项项目添加点击事件
						listViewComplaints.setOnItemClickListener(new ComplaintsOnItemClickListener(R.id.radio_btn_evaluation));
						//加载店铺的评论
						currentPage = 1;
						// Switching to comments always starts from page 1, so the response
						// replaces commentList rather than extending it.
						queryCommentList(currentPage, pageSize);
						break;
					case R.id.radio_btn_complaints:
						topTitleTextview.setText(R.string.pref_title_complaints);
						SEARCH_TYPE = R.string.pref_title_complaints;
						complaintsAdapter = new ComplaintsAdapter(context, complaintList);
						listViewComplaints.setAdapter(complaintsAdapter);
						//给投诉项目添加点击事件
						listViewComplaints.setOnItemClickListener(new ComplaintsOnItemClickListener(R.id.radio_btn_complaints));
						break;
					default:
						break;
				}
			}
		});
		// The news tab is bound here at start without any radio change, matching the title set in
		// setDatas.
		newsAdapter = new NewsAdapter(context, newsList);
		listViewComplaints.setAdapter(newsAdapter);
		//给动态项目添加点击事件
		listViewComplaints.setOnItemClickListener(new ComplaintsOnItemClickListener(R.id.radio_btn_news));
	}
	@Override
	public void onClick(View v) {
		// A tap that CommonUtils reports as too soon after the last one is dropped, so one double
		// tap opens only one panel or scanner screen.
		if (CommonUtils.isViewFastDoubelClicked(v)) {// 防止快速双击事件
			return;
		}
		switch (v.getId()) {
			case R.id.title_btn_search: //搜索
				searchPanle(v,SEARCH_TYPE);
				break;
			case R.id.title_btn_add_product: //添加产品

				Intent intent1 = new Intent();
				intent1.setClass(this, BarcodeScannActivity.class);
				startActivity(intent1);
				break;

		}
	}

	/**
	 * 评价发送网络请求
	 */
	private void queryCommentList(int currentPage ,int pageSize){
		// A new request object is built per call; the session id goes in as a parameter, and page
		// and pagesize go in the JSON body as strings, e.g. page 2 gives page=2, pagesize=10.
		getCommentList = new GetCommentList();
		getCommentList.addParam("sessid="+LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
		Map<String, String> bizParams = new HashMap<String, String>();
		bizParams.put("page", currentPage + "");
		bizParams.put("pagesize", pageSize + "");
		JSONObject jsonParam = new JSONObject(bizParams);

		LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(context,
				getCommentList, jsonParam,new VolleyRespCallBack() {
					@Override
					public void receiveData(String dataString) {
						// The currentPage read below is this call's argument, not the field, so
						// the page that was asked for decides whether the list is replaced or
						// extended.
						getCommentList = new GetCommentList(dataString);
						// A nonzero result code is shown as a toast with the server message and
						// the list is left as it was.
						if(getCommentList.getResultCode()!=0){
							runOnUiThread(new Runnable() {
								public void run() {
									CustomToast.showToast(context,getCommentList.getResultMsg(),2000);
									getCommentList = null;
								}
							});
						}else{
							// List and adapter changes are posted to the UI thread, where view
							// changes must happen.
							runOnUiThread(new Runnable() {
								public void run() {
									// Page 1 replaces the list and a later page is appended (an empty one leaves it),
									// so later item clicks read the same list the new adapter displays.
									if (currentPage == 1) {
										commentList = getCommentList.getCommentList();
									} else if (getCommentList.getCommentList().size() == 0) {
										// An empty later page only shows a toast; the currentPage
										// field keeps the page number that was asked for.
										CustomToast.showToast(context, "没数据了！", 2000);
										return;
									} else {
										commentList.addAll(getCommentList.getCommentList());
									}
									// A new adapter is bound over commentList, which after page 1
									// is the response's own list.
									commentsAdapter = new CommentsAdapter(context,commentList);
									listViewComplaints.setAdapter(commentsAdapter);
								}
							});
						}
					}
					// Errors and a poor network are ignored, so the list stays as it was.
					@Override
					public void error(String error) {
					}
					@Override
					public void poorNet() {
					}
				});
	}

	private void dataChanged() {
		// Redraws the news rows so selections changed in the shared map show up.
		newsAdapter.notifyDataSetChanged();
	}

	/**
	 * 新动态删除面板
	 */
	private void newDeletePanle(View v, final List<News> newsList) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.panel_news_delete, null);
		// The click listener makes the panel root clickable, so taps on its background are taken
		// by the panel rather than passing through.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 全选按钮
		Button leftBtn = (Button) view.findViewById(R.id.btn_news_all_choose);
		// 删除按钮
		Button rightBtn = (Button) view.findViewById(R.id.btn_news_choosed_del);

		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks positions 0 to size minus 1 as selected in NewsAdapter's shared map and
				// sets checkNum to the size, so 5 news items give 5.
				for (int i = 0; i < newsList.size(); i++) {
					NewsAdapter.getIsSelected().put(i, true);
				}
				checkNum = newsList.size();
				dataChanged();
			}
		});


		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				for(int i = 0 ;i<newsList.size();i++){
					// Builds a comma-ended string of selected ids, e.g. ids 3 and 7 give 3,7, and
					// only shows it in a toast.
					if (NewsAdapter.getIsSelected().get(i)) {
						sb.append(newsList.get(i).getId()+",");
					}
				}
				CustomToast.showToast(context, "已经选择："+sb.toString(),2000);
			}
		});

		// Each call builds a new window, full width and as tall as its content, shown at the
		// bottom of the screen.
		popupWindowNewDelete = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindowNewDelete.setOutsideTouchable(true);
		popupWindowNewDelete.setTouchable(true);
		popupWindowNewDelete.setFocusable(true);
		popupWindowNewDelete
				.setBackgroundDrawable(new ColorDrawable());
		popupWindowNewDelete.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Back closes the panel and is reported as handled; setFocusableInTouchMode below
				// lets the root view receive the key.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindowNewDelete.dismiss();
					flag = true;
				}
				return flag;
			}
		});
		view.setFocusableInTouchMode(true);
		popupWindowNewDelete.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 搜索面板
	 */
	private void searchPanle(View v,int resid) {
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//设置位置偏移值
		popupLocationOffsetHeight = LanHuoUtil.getStatusBarHeight(context);

		View view = LayoutInflater.from(context).inflate(R.layout.panel_search, null);
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.linearLayout_search);

		LinearLayout btnContent = new LinearLayout(context);
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, popupLocationOffsetHeight);
		// addView appends the strip after the layout's existing children, full width and as tall
		// as the status bar.
		linear.addView(btnContent, paramsLeft);

		TextView textSearchName = (TextView) view.findViewById(R.id.top_title_textview);
		// The title is the resource id passed in, which is SEARCH_TYPE, so it names the current
		// tab.
		textSearchName.setText(resid);

		final EditText editSearchContent = (EditText)view.findViewById(R.id.edit_search_content);
		editSearchContent.setFocusable(true);

		ImageView btnSearch = (ImageView)view.findViewById(R.id.title_btn_search);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search button only echoes the typed text in a toast.
				CustomToast.showToast(context, editSearchContent.getText().toString(),2000);
			}
		});
		// A tap on the panel root hides the keyboard first, then closes the panel.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				inputManager.hideSoftInputFromWindow(editSearchContent.getWindowToken() ,0);
				popupWindowSearch.dismiss();
			}
		});

		popupWindowSearch = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// INPUT_METHOD_NEEDED lets the keyboard show over this window while the text field has
		// focus.
		popupWindowSearch.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindowSearch.setOutsideTouchable(false);
		popupWindowSearch.setTouchable(true);
		popupWindowSearch.setFocusable(true);
		popupWindowSearch
				.setBackgroundDrawable(new ColorDrawable(0x99000000));


		inputManager.showSoftInputFromInputMethod(editSearchContent.getWindowToken(), 0);
		editSearchContent.setFocusable(true);

		popupWindowSearch.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						//关闭搜索面板
						popupWindowSearch.dismiss();
						flag = true;
					}
				return flag;
			}
		});

		view.setFocusableInTouchMode(true);
		popupWindowSearch.showAtLocation(v, Gravity.TOP, 0, 0);
	}

	class ComplaintsOnItemClickListener implements AdapterView.OnItemClickListener{
		/**
		 * Radio id of the tab this listener was built for; it picks the branch in onItemClick.
		 */
		private int radioType ;
		private ComplaintsOnItemClickListener(int type){
			this.radioType = type;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (radioType == R.id.radio_btn_news) {// 新动态项目添加点击事件
				// The row's tag is cast to NewsAdapter's ViewHolder, so this branch relies on rows
				// built by NewsAdapter.
				NewsAdapter.ViewHolder holder = (NewsAdapter.ViewHolder) view.getTag();
				holder.checkBox.toggle();
				NewsAdapter.getIsSelected().put(position, holder.checkBox.isChecked());
				if (holder.checkBox.isChecked()== true) {
					checkNum++;
				} else {
					checkNum--;
				}
				// 数量为0的时候，下面隐藏。。。。大于0下面显示
				if (checkNum == 0) {// 隐藏popupWindowNewDelete
					if(popupWindowNewDelete != null){
						popupWindowNewDelete.dismiss();
					}
				} else {// 显示popupWindowNewDelete
					// Each click that leaves a nonzero count builds and shows a new delete panel
					// over the whole news list.
					newDeletePanle(view,newsList);
				}
			} else if (radioType == R.id.radio_btn_evaluation) {// 选项项目添加点击事件
				// position indexes commentList directly, the same list the comments adapter was
				// built over.
				Comments comments = commentList.get(position);
				Intent intent = new Intent(context, CommentsDetailsActivity.class);

				Bundle bundle = new Bundle();
				// The comment reaches CommentsDetailsActivity as a Serializable extra under the
				// key comments; complaints below use the key complaints.
				bundle.putSerializable("comments", comments);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (radioType == R.id.radio_btn_complaints) {// 投诉项目添加点击事件
				Complaints complaints = complaintList.get(position);

				Intent intent = new Intent(context, ComplaintsDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("complaints", complaints);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {// 下拉刷新
		// On the comments tab the comments are loaded again from page 1; news and complaints have no source.
		if (SEARCH_TYPE == R.string.pref_title_comments) {
			currentPage = 1;
			queryCommentList(currentPage, pageSize);
		}
		// The spinner is stopped right after the request is issued, on every tab, not when the
		// reply arrives.
		pullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {// 加载更多
		// On the comments tab the next page is asked for and appended.
		if (SEARCH_TYPE == R.string.pref_title_comments) {
			// For example after the first page, a pull-up asks for page 2 with 10 items.
			currentPage = currentPage + 1;
			queryCommentList(currentPage, pageSize);
		}
		pullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){// 捕获物理按键事件
			// Back is reported as not handled and super is skipped, so Activity's own back
			// handling in onKeyDown does not run for it; other keys go to super.
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
}
