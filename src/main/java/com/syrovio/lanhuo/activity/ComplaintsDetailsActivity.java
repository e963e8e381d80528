/*
 * Shows one complaint, received through the launching Intent under the key "complaints", and lets
 * the seller answer it while it is still open. onCreate reads the extra and then calls initViews,
 * setDatas and setListeners in that order, because setData and the listeners use the views that
 * initViews looks up. The status field decides what is shown: 0 shows the stored agree or refuse
 * reply and hides the deal buttons, while 1 hides both replies and shows the buttons. Agree opens
 * an AlertDialog and refuse opens a PopupWindow at the bottom. Their buttons report back to the
 * shared onClick, whose cases for them dismiss the dialog or popup.
 */
package com.syrovio.lanhuo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.Complaints;
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * @Title:投诉详情
 * 
 */
public class ComplaintsDetailsActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener{
/**
 * Used as the Context when the refuse panel is inflated.
 */
private Context context = this;
/**
 * Assigned once in onCreate. setData calls its getters directly, so the screen needs the extra to
 * be present.
 */
private Complaints complaints;//查询返回的投诉商家

private TextView topTitleTextview;//标题
private ImageView leftButton;//返回

private TextView textComplaintsOrderId;//订单编号
private TextView textComplaintsOrderState;//订单状态
private TextView textComplaintsBuyersId;//买家账号
private TextView textComplaintsWhy;//投诉类型
private TextView textComplaintsReason;//投诉原因
private TextView textComplaintsDetailReason;//详细原因
private TextView textComplaintsTime;//时间

private RelativeLayout relativeLookOrder;//查看订单
private RelativeLayout relativeCallBuyerPhone;//联系买家

private LinearLayout linearAgreeContent;//同意布局
private LinearLayout linearRefuseContent;//拒绝布局
private LinearLayout linearPanelComplaintsDeal;//处理投诉

private Button btnComplaintsDealAgree;//同意按钮
private Button btnComplaintsDealRefuse;//拒绝按钮


/**
 * Replaced with a new dialog on every tap of agree; the text_notice_know case dismisses the latest
 * one.
 */
private AlertDialog alertDialogComplaintsDealAgree;//同意
/**
 * Replaced with a new popup on every tap of refuse; the submit and cancel cases dismiss the latest
 * one.
 */
private PopupWindow popupWindowDealRefuse;//拒绝

/**
 * Rebound to the input field of the newly inflated panel each time the refuse popup is built.
 */
private EditText editTextComplaintsReplyContent;//回复内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints_details);
		LHApplication.getInstance().addActivity(this);
		// The key must match the one the caller used, and the stored object must be a Complaints
		// or this cast throws.
		complaints =(Complaints)(getIntent().getSerializableExtra("complaints"));
		initViews();
		setDatas();
		setListeners();
	}


	@Override
	public void initViews() {
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		 
		textComplaintsOrderId = (TextView) findViewById(R.id.text_complaints_order_id);
		textComplaintsOrderState = (TextView) findViewById(R.id.text_complaints_order_state);
		textComplaintsBuyersId = (TextView) findViewById(R.id.text_complaints_buyers_id);
		textComplaintsWhy = (TextView) findViewById(R.id.text_complaints_why);
		textComplaintsReason = (TextView) findViewById(R.id.text_complaints_reason);
		textComplaintsDetailReason = (TextView) findViewById(R.id.text_complaints_detail_reason);
		textComplaintsTime = (TextView) findViewById(R.id.text_complaints_time);
		
		relativeLookOrder = (RelativeLayout) findViewById(R.id.relative_look_order);
		relativeCallBuyerPhone = (RelativeLayout) findViewById(R.id.relative_call_buyer_phone);
		
		linearAgreeContent = (LinearLayout) findViewById(R.id.linear_agree_content);
		linearRefuseContent = (LinearLayout) findViewById(R.id.linear_refuse_content);
		linearPanelComplaintsDeal = (LinearLayout) findViewById(R.id.linear_panel_complaints_deal);
		
		btnComplaintsDealAgree = (Button) findViewById(R.id.btn_complaints_deal_agree);
		btnComplaintsDealRefuse = (Button) findViewById(R.id.btn_complaints_deal_refuse);
	}


	@Override
	public void setDatas() {
		// The title comes from a string resource; setData then fills the fields that come from the
		// complaint.
		topTitleTextview.setText(R.string.pref_title_complaints_details);
		
		setData();
		
		
		
	}


	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		relativeLookOrder.setOnClickListener(this);
		relativeCallBuyerPhone.setOnClickListener(this);
		
		btnComplaintsDealAgree.setOnClickListener(this);
		btnComplaintsDealRefuse.setOnClickListener(this);
		
		
	}


	private void setData() {
		
		textComplaintsOrderId.setText("订单编号："+complaints.getComplaintsOrderId());
		textComplaintsBuyersId.setText("买家账号："+complaints.getComplaintsBuyersId());
		textComplaintsWhy.setText("投诉类型："+complaints.getComplaintsType());
		textComplaintsReason.setText("投诉原因："+complaints.getComplaintsReason());
		
		textComplaintsTime.setText("提交时间:"+complaints.getComplaintsTime());
		
		// Only 0 and 1 are handled. With any other status the state text is never set and all
		// three panels keep their layout visibility.
		if(complaints.getComplaintsStatues() ==0){
			
			textComplaintsOrderState.setText(Html.fromHtml("状态：<font color='#55ab26'>已处理</font>"));
			linearPanelComplaintsDeal.setVisibility(View.GONE);
			
			// The reply type picks the panel: 0 shows the agree content and 1 shows the refuse
			// content. Any other value leaves both panels as the layout declares them.
			if(complaints.getComplaintsReplyType() == 0){//同意
				linearAgreeContent.setVisibility(View.VISIBLE);
				linearRefuseContent.setVisibility(View.GONE);
			}else if(complaints.getComplaintsReplyType() == 1){
				linearAgreeContent.setVisibility(View.GONE);
				linearRefuseContent.setVisibility(View.VISIBLE);
			}
			
		}else if(complaints.getComplaintsStatues() == 1){
			textComplaintsOrderState.setText(Html.fromHtml("状态：<font color='#cc3433'>未处理</font>"));
			linearAgreeContent.setVisibility(View.GONE);
			linearRefuseContent.setVisibility(View.GONE);
			linearPanelComplaintsDeal.setVisibility(View.VISIBLE);
		}
		
		
		
		// Unlike the fields above, this one has no label prefix and is set whatever the status.
		textComplaintsDetailReason.setText(complaints.getComplaintsDetailReason());
		
		
	}


	@Override
	public void onClick(View v) {
		// A tap that CommonUtils reports as a fast repeat on the same view is dropped before any
		// case runs.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		switch (v.getId()){
			case R.id.title_left_btn:
				finish();
				break;
			
			case R.id.relative_look_order://查看订单
				break;
				
				
			case R.id.btn_complaints_deal_agree://同意
				showOrderAcceptAlert();
				break;
				
			case R.id.btn_complaints_deal_refuse://拒绝
				
				popupWindowComplaintsRefuse(v);
				break;
				
			// Views from panel_notice_red and the refuse panel share this switch, because both
			// builders register this activity as their click listener.
			case R.id.text_notice_know://同意确定
				alertDialogComplaintsDealAgree.dismiss();
				break;
				
			case R.id.btn_complaints_deal_submit://拒绝提交
				popupWindowDealRefuse.dismiss();
				break;
				
			case R.id.btn_complaints_deal_cannel://拒绝取消
				popupWindowDealRefuse.dismiss();
				
				break;
		
		}
		
	}
	
	
	private void showOrderAcceptAlert(){
		// show() comes first so the dialog's window is ready before its content is replaced with
		// panel_notice_red. The lookups that follow search that layout.
		alertDialogComplaintsDealAgree = new  AlertDialog.Builder(ComplaintsDetailsActivity.this).create();
		alertDialogComplaintsDealAgree.show();
		Window window = alertDialogComplaintsDealAgree.getWindow();
		window.setContentView(R.layout.panel_notice_red);

		TextView infoText1 =  (TextView)window.findViewById(R.id.text_info1);infoText1.setText("选择同意了买家的退款请求，");
		TextView infoText2 =  (TextView)window.findViewById(R.id.text_info2);  infoText2.setText("您确定吗？");
		TextView acceptOrderKnowText = (TextView)window.findViewById(R.id.text_notice_know);
		acceptOrderKnowText.setOnClickListener(this);
		
	}
	
	
	/**
	 *@Title:拒绝
	 *@param parent
	 */
	private void popupWindowComplaintsRefuse(View parent) {
		// The panel is inflated without a parent, so its size comes from the width and height
		// passed to the PopupWindow: full width, content height.
		View view = LayoutInflater.from(context).inflate(R.layout.panel_complaints_refuse_deal, null);
		
		editTextComplaintsReplyContent = (EditText)view.findViewById(R.id.edit_complaints_reply_content);
		
		// These ids must match the submit and cancel cases in onClick, because that is the only
		// place these clicks are handled.
		Button leftBtn = (Button)view.findViewById(R.id.btn_complaints_deal_submit);
		Button rightBtn = (Button)view.findViewById(R.id.btn_complaints_deal_cannel);

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		popupWindowDealRefuse = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindowDealRefuse.setOutsideTouchable(false);
		popupWindowDealRefuse.setTouchable(true);
		// Making the popup focusable lets the reply EditText take input and lets the content view
		// receive the Back key handled below.
		popupWindowDealRefuse.setFocusable(true);	
		popupWindowDealRefuse.setBackgroundDrawable(new ColorDrawable());// 要为popupWindow设置一个背景才有效
		// Returning false leaves every touch to the popup's normal handling.
		popupWindowDealRefuse.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                 event.getAction();
            return false;
      }
   });
	
		view.setOnKeyListener(new View.OnKeyListener() {			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isKeyBackEixt = false;
				
				// Back closes only the popup and consumes the key, so the activity's own onKeyDown
				// does not finish the screen.
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
					popupWindowDealRefuse.dismiss();
					isKeyBackEixt = true;
				}
				
				return isKeyBackEixt;
			}
		});
		
		// Without touch-mode focusability the content view cannot hold focus, and the key listener
		// would get no events.
		view.setFocusableInTouchMode(true);
		// The popup is anchored to the window that holds the tapped button, at its bottom edge
		// with no offset.
		popupWindowDealRefuse.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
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
